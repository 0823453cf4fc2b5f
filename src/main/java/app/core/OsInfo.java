/*
 * Captures operating-system details for a JSON payload: the release version and build ID from
 * Build, the kernel version from the os.version system property, and a rooted flag copied from the
 * options. toJson writes only the fields that are present.
 */
package app.core;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adjoe.sdk.y1_2$a;

import org.json.JSONException;
import org.json.JSONObject;

public final class OsInfo implements JsonObjectSource {
    @Nullable
    public final String version = Build.VERSION.RELEASE;
    @Nullable
    public final String build = Build.ID;
    @Nullable
    public final String kernelVersion;
    @Nullable
    public final Boolean rooted;

    public OsInfo(@NonNull EventOptions options) {
        String kernel;
        // getProperty can throw, for example a SecurityException, and in that case the kernel
        // version is left null.
        try {
            kernel = System.getProperty("os.version");
        } catch (Exception e) {
            kernel = null;
        }

        this.kernelVersion = kernel;
        // The options must be a y1_2$a, or this cast throws ClassCastException.
        this.rooted = ((y1_2$a) options).val$f;
    }

    @Override
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        if (!JsonUtils.isStringEmpty("Android")) {
            result.put("name", "Android");
        }
        if (!JsonUtils.isStringEmpty(version)) {
            result.put("version", version);
        }
        if (!JsonUtils.isStringEmpty(build)) {
            result.put("build", build);
        }
        if (!JsonUtils.isStringEmpty(kernelVersion)) {
            result.put("kernel_version", kernelVersion);
        }
        // Rooted is left out of the JSON when it is null, rather than written as false.
        if(rooted != null) {
        	result.put("rooted", rooted);
        }
        return result;
    }

}
