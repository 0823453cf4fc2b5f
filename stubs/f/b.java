// Stand-in for the Adjoe protection SDK's callback info, passed along with its error reports.
package f;

public class b {
}
