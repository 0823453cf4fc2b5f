// Stand-in for the data-transport library's transport context.
package n2;

public class l_2 {
}
