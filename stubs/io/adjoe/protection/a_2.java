// Stand-in for the Adjoe protection SDK's state and error reporting: no protection server, errors go to the log.
package io.adjoe.protection;

import android.content.Context;
import android.util.Log;

public final class a_2 {
    public static String b_4;
    public static boolean i_3 = true;
    public static final ErrorReporter a = new ErrorReporter();

    private a_2() {}

    /** Registers the device token; the stand-in has no server, so it only keeps it. */
    public static void d(Context context, String token) {
        b_4 = token;
    }

    public static void e(Throwable error) {
        Log.w("AdjoeProtection", error.getMessage(), error);
    }

    /** Reports an SDK error together with its callback info. */
    public static class ErrorReporter {
        public void b(String event, f.b info, Throwable error) {
            Log.w("AdjoeProtection", event, error);
        }
    }
}
