/*
 * Holds shared sentinel values: an Entry with an empty key and the lowest long, and a CoreUtils
 * built from the lowest long.
 */
package app.core;

import common.CoreUtils;

public class SentinelValues {

    public static final Entry EMPTY_ENTRY = new Entry("", Long.MIN_VALUE);
    public static final CoreUtils MIN_TIME = new CoreUtils(Long.MIN_VALUE);

    public SentinelValues(Entry empty) {
        // Compared by reference, so only the EMPTY_ENTRY instance itself passes, and any other
        // Entry throws AssertionError.
        if (empty != EMPTY_ENTRY) {
            throw new AssertionError("nope");
        }
    }
}
