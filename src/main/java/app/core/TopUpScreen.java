/*
 * Computes the process start once, in the constructor, as a UTC timestamp string; every later
 * toJson call reuses that same string alongside the fixed identifier.
 */
package app.core;

import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App context of a report: the app's package and when its process started.
 */
public final class TopUpScreen implements JsonObjectSource {
    @NonNull
    public final String identifier = "net.greward.app";
    @NonNull
    public final String startTime;

    public TopUpScreen(@NonNull EventOptions options) {
        // Wall-clock now minus the time since the process started.
        long start = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
        // Locale.ROOT keeps the digits ASCII, and the UTC zone makes the literal Z true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.startTime = format.format(new Date(start));
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("app_identifier", identifier)
                .put("app_start_time", startTime);
    }
}
