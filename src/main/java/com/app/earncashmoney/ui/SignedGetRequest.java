/*
 * A JsonObjectRequest that uses the caller's method, URL and listeners and adds the signed header
 * set. The body and activity arguments are accepted but not passed on, so the request is always
 * built with a null body.
 */
package com.app.earncashmoney.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import headers.HeaderUtils;

import org.json.JSONObject;

import signing.SignatureUtils;

public class SignedGetRequest extends JsonObjectRequest {

    public SignedGetRequest(MainActivity activity, int requestMethod, String requestURL, JSONObject body, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Passing null here means JsonObjectRequest writes no request body, whatever body the
        // caller gave.
        super(requestMethod, requestURL, null, responseListener, errorListener);

    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call. HeaderUtils adds the bearer authorization and package
        // name, and the hash is then computed over "com.example.offerapp:1054". Its key is the
        // string that SignatureUtils.putVersionCode returns after it receives this map.
        final HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        HeaderUtils.putHeaders(Auth.preferences, builder, headers, "Authorization", "pkgName", "com.example.offerapp");
        headers.put("hash", undefman.createHash(SignatureUtils.putVersionCode(1054, headers, "versionCode", "YOUR_SIGNING_KEY").getBytes(), "com.example.offerapp".concat(":").concat(String.valueOf(1054))));
        return headers;
    }

}
