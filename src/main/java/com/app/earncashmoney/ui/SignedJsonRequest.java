/*
 * Sends the caller's JSON body with the caller's method, URL and listeners. It differs from
 * SignedGetRequest only in passing that body through instead of null.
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

/**
 * Request that sends the given JSON body and attaches the shared signed header set built in getHeaders().
 * The activity argument is not used.
 */
public class SignedJsonRequest extends JsonObjectRequest {

    public SignedJsonRequest(final MainActivity activity, int requestMethod, String requestURL, JSONObject body, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // JsonObjectRequest serializes the body as the request payload. A null body sends no
        // payload.
        super(requestMethod, requestURL, body, responseListener, errorListener);

    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are rebuilt on every call, so a change to the token in Auth.preferences
        // takes effect on the next send. The hash covers "com.example.offerapp:1054" and is keyed
        // with the string that SignatureUtils.putVersionCode returns after it has been given this
        // map.
        final HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        HeaderUtils.putHeaders(Auth.preferences, builder, headers, "Authorization", "pkgName", "com.example.offerapp");
        headers.put("hash", undefman.createHash(SignatureUtils.putVersionCode(1054, headers, "versionCode", "YOUR_SIGNING_KEY").getBytes(), "com.example.offerapp".concat(":").concat(String.valueOf(1054))));
        return headers;
    }


}
