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
 * Same headers as SignedJsonRequest, but never sends a body: the body argument is dropped and null
 * is passed on.
 */
public class SignedGetRequest extends h {

    public SignedGetRequest(MainActivity activity, int requestMethod, String requestURL, JSONObject body, p_2.b responseListener, p_2.a_2 errorListener) {
        super(requestMethod, requestURL, null, responseListener, errorListener);

    }

    @Override
    public Map<String, String> k() {
        final HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = StringHelper.startBuilder("Bearer ");
        HeaderUtils.putHeaders(Auth.prefs, builder, headers, "Authorization", "pkgName", "com.example.offerapp");
        // Hash input is "com.example.offerapp:1054". Keep this 1054 equal to the versionCode
        // value.
        headers.put("hash", undefman.sign(SignatureUtils.putVersionCode(1054, headers, "versionCode", "YOUR_SIGNING_KEY"), "com.example.offerapp".concat(":").concat(String.valueOf(1054))));
        return headers;
    }

}
