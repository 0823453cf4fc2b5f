// Stand-in for the data-transport library's start-up sync: the stored contexts and their scheduler.
package t2;

import n2.ProductInfo;

public class SyncTask {
    public Source source;
    public Handler handler;

    public interface Source {
        Iterable<ProductInfo> getAll();
    }

    public interface Handler {
        void handle(ProductInfo context, int attempt);
    }
}
