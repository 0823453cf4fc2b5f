// Stand-in for an SDK helper reached only from an unused callback branch.
package k0;

public final class j {
    private j() {}

    public static void i(Object value) {
    }
}
