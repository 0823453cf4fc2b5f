// Stand-in for the data-transport library's guarded executor: only its unit-of-work interface.
package v2;

public class b {
    public interface a_2 {
        Object execute();
    }
}
