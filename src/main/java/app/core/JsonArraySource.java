package app.core;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Converts a class to a {@link JSONArray}.
 */
public interface JsonArraySource {
    /**
     * Creates a {@link JSONArray} from this instance.
     * @return JSONArray object form this instance.
     * @throws JSONException in case of a serialization error.
     */
    @NonNull
    JSONArray toJson() throws JSONException;
}
