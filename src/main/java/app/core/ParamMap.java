/*
 * Builds a map of string parameters. Each put stores the value's toString form, so put("count", 3)
 * stores "3" and a null value is stored as the text "null". Keys that JsonUtils.isStringEmpty
 * rejects are dropped. merge copies another map's entries over this one, so its values win on
 * equal keys, and toMap hands out a copy.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap {

	@NonNull
	public final HashMap<String, String> values;

	public ParamMap() {
		this.values = new HashMap<>();
	}

	public ParamMap(ParamMap params) {
		this.values = new HashMap<>();
		this.values.putAll(params.values);
	}

	public ParamMap(Map<String, Object> params) {
		this.values = new HashMap<>();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public final ParamMap merge(ParamMap other) {
		if (other != null && other.values != null) {
			for (Map.Entry<String, String> entry : other.values.entrySet()) {
				put(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}

	public final ParamMap put(String key, Object value) {
		if (!JsonUtils.isStringEmpty(key)) {
			this.values.put(key, value != null ? value.toString() : "null");
		}
		return this;
	}

	public final Map<String, String> toMap() {
		return new HashMap<>(values);
	}
}
