package com.app.earncashmoney.ui;

import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import n2.HeaderUtils;

import org.json.JSONObject;

import r.p_2;

import s.h;

import k.SignatureUtils;

import unnamed.StringHelper;

/**
 * Request that sends the given JSON body and attaches the shared signed header set built in k().
 * The activity argument is not used.
 */
public class SignedJsonRequest extends h {

    public SignedJsonRequest(final MainActivity activity, int requestMethod, String requestURL, JSONObject body, p_2.b responseListener, p_2.a_2 errorListener) {
        super(requestMethod, requestURL, body, responseListener, errorListener);

    }

    @Override
    public Map<String, String> k() {
        final HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = StringHelper.startBuilder("Bearer ");
        HeaderUtils.putHeaders(Auth.prefs, builder, headers, "Authorization", "pkgName", "com.example.offerapp");
        // The hash signs "com.example.offerapp:1054", which is the package string, a colon and the
        // 1054 given to putVersionCode. Keep both numbers equal.
        headers.put("hash", undefman.sign(SignatureUtils.putVersionCode(1054, headers, "versionCode", "YOUR_SIGNING_KEY"), "com.example.offerapp".concat(":").concat(String.valueOf(1054))));
        return headers;
    }


}
