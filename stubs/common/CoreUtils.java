// Stand-in for the ad SDK's core helper: a time value and the main-thread runner.
package common;

import android.os.Handler;
import android.os.Looper;

public class CoreUtils {
    public final long time;

    public CoreUtils(long time) {
        this.time = time;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
