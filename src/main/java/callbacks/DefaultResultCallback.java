/*
 * Logs a sent report at debug level and a failure at error level with its stack trace, under one
 * fixed tag; nothing is retried.
 */
package callbacks;

import android.util.Log;

import app.core.HttpResult;
import app.core.ResultCallback;

/**
 * Callback for fire-and-forget reports: the outcome is only logged.
 */
public final class DefaultResultCallback implements ResultCallback {
    @Override
    public void onResult(HttpResult result) {
        Log.d("SdkSentry", "Report sent: " + result);
    }

    @Override
    public void onError(Exception e) {
        Log.e("SdkSentry", "Report not sent", e);
    }
}
