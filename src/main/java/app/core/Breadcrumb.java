/*
 * Models one log breadcrumb and serializes it to JSON; subclasses change only the type string
 * through getType(), which toJson() reads on each call. message and data stay mutable after
 * construction, so toJson() reflects whatever was set before it runs.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Breadcrumb implements JsonObjectSource {
	@Nullable public String message;
	@NonNull public final String category;
	@NonNull public final LogLevel level;
	@NonNull public final HashMap data=new HashMap();
	/**
	 * Whole seconds since the epoch, fixed at construction; integer division turns 12,345 ms into
	 * 12.
	 */
	public final long timestamp=System.currentTimeMillis()/1000L;

	public Breadcrumb(@NonNull String category, @NonNull LogLevel level) {
		this.category=category;
		this.level=level;
	}

	@Override
	public final JSONObject toJson() throws JSONException {
		// data is first written as JSON null so the key is always present; a non-empty map
		// overwrites it below.
		final JSONObject result=new JSONObject()
				.put("type", getType())
				.put("category", category)
				.put("timestamp", timestamp)
				.put("data", JSONObject.NULL);
		String message=this.message;
		if (!JsonUtils.isStringEmpty(message))
			result.put("message", message);
		HashMap data=this.data;
		if (!JsonUtils.isMapEmpty(data))
			result.put("data", JsonUtils.toJsonObject(data));
		LogLevel level=this.level;
		if (level != null)
			result.put("level", level.toString());
		return result;
	}
	/**
	 * Adds entries to the existing map, so a repeated key takes the new value; a null map is
	 * ignored, and returning this lets a caller chain straight into addBreadcrumb.
	 */
	public final Breadcrumb withData(Map<String, String> data) {
		if (data!=null)
			this.data.putAll(data);
		return this;
	}
	@NonNull public String getType() { return "default"; }
}
