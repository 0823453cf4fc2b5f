/*
 * Describes the SDK itself as JSON: toJson returns a new object with the fixed name and version
 * strings from the two constants.
 */
package app.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfo implements JsonObjectSource {

    private static final String SDK_NAME = "adjoe.java.android";
    private static final String SDK_VERSION = "1.0.0";

    @Override
    @NonNull
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("name", SDK_NAME)
                .put("version", SDK_VERSION);
    }
}
