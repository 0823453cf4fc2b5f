/*
 * Serializes to a one-key JSON object, with the text sent unchanged; for example, "Disk full"
 * becomes {"formatted":"Disk full"}.
 */
package app.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event message holding only already formatted text.
 */
public final class Message implements JsonObjectSource {
	public final @NonNull String formatted;

	public Message(@NonNull String formatted) {
		this.formatted = formatted;
	}

	@NonNull @Override public final JSONObject toJson() throws JSONException {
		return new JSONObject().put("formatted", this.formatted);
	}
}
