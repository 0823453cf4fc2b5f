/*
 * Holds the parts of an HTTP request as mutable public fields. Null headers or params become empty
 * HashMaps, so later lookups need no null checks. The body stays null until it is set, and
 * cacheable starts as true.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class Request {
    public String url;
    public String method;
    public Map<String, String> headers;
    @Nullable public String body;
    public Map<String, String> params;

    public boolean cacheable = true;

    public Request(String url, String method, Map<String, String> headers, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.headers = headers != null ? headers : new HashMap<>();
        this.params = params != null ? params : new HashMap<>();
    }

}
