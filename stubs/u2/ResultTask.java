// Stand-in for the data-transport library's guarded unit of work.
package u2;

public interface ResultTask {
    Object compute();
}
