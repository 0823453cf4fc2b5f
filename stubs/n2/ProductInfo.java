// Stand-in for the data-transport library's stored transport context.
package n2;

public class ProductInfo {
}
