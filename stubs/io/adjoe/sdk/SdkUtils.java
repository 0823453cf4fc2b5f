// Stand-in for the Adjoe SDK's device helpers.
package io.adjoe.sdk;

import android.os.Environment;
import android.os.StatFs;

public final class SdkUtils {
    private SdkUtils() {}

    /** Bytes still free on the data partition. */
    public static long getFreeStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
