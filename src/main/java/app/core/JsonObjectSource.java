package app.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a class to a {@link JSONObject}.
 */
public interface JsonObjectSource {
    /**
     * Creates a {@link JSONObject} from this instance.
     * @return JSONObject object form this instance.
     * @throws JSONException in case of a serialization error.
     */
    @NonNull
    JSONObject toJson() throws JSONException;
}
