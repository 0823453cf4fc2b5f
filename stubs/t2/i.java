// Stand-in for the data-transport library's uploader: only the parts the app's callbacks reach.
package t2;

import n2.l_2;

public class i {
    public Store c;
    public Scheduler d;
    public Metrics i;

    public interface Store {
        Object T(l_2 context);

        Object Y(l_2 context);

        void H(Iterable<?> events);
    }

    public interface Scheduler {
        void b(l_2 context, int attempt);
    }

    public interface Metrics {
        void u(int count, q2.c.a_2 reason, String logSource);
    }
}
