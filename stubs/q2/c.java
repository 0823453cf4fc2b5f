// Stand-in for the data-transport library's dropped-event record: only its reasons.
package q2;

public class c {
    public enum a_2 {
        INVALID_PAYLOD
    }
}
