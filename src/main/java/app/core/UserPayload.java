/*
 * Builds the user part of a JSON payload. The id and username are read once, through val$a.c on
 * the options cast to y1_2$a, with "unknown" passed as the second argument. toJson writes them
 * followed by each extras entry.
 */
package app.core;

import androidx.annotation.NonNull;

import io.adjoe.sdk.y1_2$a;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPayload implements JsonObjectSource {
    public final String id;
    public final String username;
    public final HashMap<String, Object> extras = new HashMap<>();

    public UserPayload(EventOptions options) {
        y1_2$a eventOptions = (y1_2$a) options;
        id = eventOptions.val$a.c("f", "unknown");
        username = eventOptions.val$a.c("c", "unknown");
    }

    @Override
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("id", id);
        result.put("username", username);

        // Extras are written last, so an extra keyed "id" or "username" replaces that value.
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
