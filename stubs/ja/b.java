// Stand-in for the Adjoe protection SDK's exception.
package ja;

public class b extends Exception {
    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
