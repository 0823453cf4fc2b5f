/*
 * Serializes report events and posts them without waiting, and converts maps and collections into
 * org.json trees. sendReport calls postJson, which hands the request to HttpClient.requestAsync
 * with a DefaultResultCallback. toJsonArray and toJsonObject call each other for nested maps and
 * collections. Both check value types in the same fixed order and fall back to toString().
 */
package app.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.DefaultResultCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static void sendReport(Event event) {
        // Any failure, including a serialization error from event.toJson(), is swallowed, so
        // logging never throws to its caller.
        try {
            JSONObject json = event.toJson();
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Content-Type", "application/json");
            // Sends no query parameters, and Content-Type is the only header.
            postJson(json, Collections.emptyMap(), headers);
        } catch (Exception e) {
            //ignore
        }
    }

    public static void postJson(JSONObject json, Map<String, String> params, Map<String, String> headers) {
        Log.d("SdkSentry", "HTTP POST " + "https://prod.reporting.example/v1/frontend-error/sentry" + " with JSON body " + json);
        String data = json.toString();

        // Posts to a fixed reporting endpoint, with the JSON text as the request body.
        Request request = new Request("https://prod.reporting.example/v1/frontend-error/sentry", "POST", headers, params);
        request.body = data;

        try {
            HttpClient.requestAsync(request, new DefaultResultCallback());
        } catch (Exception e) {
            Log.e("SdkSentry", "Exception while making network request.", e);
        }
    }

    public static boolean isStringEmpty(@Nullable String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isMapEmpty(@Nullable Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> JSONArray toJsonArray(@NonNull Collection<T> list) throws JSONException {
        JSONArray arr = new JSONArray();
        // Maps and collections are checked before the JSON source interfaces, so an item that is
        // both is treated as a map or collection.
        for (Object item : list) {
            if (item instanceof Map<?, ?>) {
                arr.put(JsonUtils.toJsonObject((Map<?, ?>) item));
            } else if (item instanceof Collection<?>) {
                arr.put(JsonUtils.toJsonArray((Collection<?>) item));
            } else if (item instanceof JsonObjectSource) {
                arr.put(((JsonObjectSource) item).toJson());
            } else if (item instanceof JsonArraySource) {
                arr.put(((JsonArraySource) item).toJson());
            } else if (item instanceof JSONObject || item instanceof JSONArray) {
                arr.put(item);
            } else if (item instanceof Integer) {
                // Boxed numbers and booleans are unboxed so they are stored as JSON primitives
                // rather than strings.
                arr.put((int) item);
            } else if (item instanceof Long) {
                arr.put((long) item);
            } else if (item instanceof Boolean) {
                arr.put((boolean) item);
            } else if (item instanceof Float) {
                arr.put((float) item);
            } else if (item instanceof Double) {
                arr.put((double) item);
            } else {
                // Anything else is stored as its toString(), e.g. an enum becomes its name.
                arr.put(item.toString());
            }
        }
        return arr;
    }

    public static JSONObject toJsonObject(@NonNull Map<?, ?> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys are always stringified, e.g. an Integer key 5 becomes "5".
            String k = entry.getKey().toString();
            Object v = entry.getValue();

            if (v instanceof Map<?, ?>) {
                json.put(k, JsonUtils.toJsonObject((Map<?, ?>) v));
            } else if (v instanceof List<?>) {
                json.put(k, JsonUtils.toJsonArray((List<?>) v));
            } else if (v instanceof JsonObjectSource) {
                json.put(k, ((JsonObjectSource) v).toJson());
            } else if (v instanceof JsonArraySource) {
                json.put(k, ((JsonArraySource) v).toJson());
            } else if (v instanceof JSONObject || v instanceof JSONArray) {
                json.put(k, v);
            } else if (v instanceof Integer) {
                json.put(k, (int) v);
            } else if (v instanceof Long) {
                json.put(k, (long) v);
            } else if (v instanceof Boolean) {
                json.put(k, (boolean) v);
            } else if (v instanceof Float) {
                json.put(k, (float) v);
            } else if (v instanceof Double) {
                json.put(k, (double) v);
            } else {
                json.put(k, v.toString());
            }
        }
        return json;
    }
}
