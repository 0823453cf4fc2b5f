package app.coins;

import java.util.function.BiFunction;

// Increments the hit count of a key, starting at 1; used with Map.compute.
public final class CoinCountAccumulator implements BiFunction {
    public static final CoinCountAccumulator INSTANCE = new CoinCountAccumulator();

    @Override
    public final Object apply(Object k, Object v) {
        String key = (String) k;
        Integer count = (Integer) v;
        // A missing key starts at 1. Otherwise the count goes up by one, so 2 becomes 3.
        return count != null ? 1 + count.intValue() : 1;
    }
}
