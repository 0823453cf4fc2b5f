/*
 * Runs on the Looper it is given and sends one authenticated GET to the "playintecheck_nonce"
 * endpoint for each message it handles, with Auth.requestPayload as the body. The message's what
 * value is passed to ResultCallback along with the reply, and ListReplyCallback with code 2
 * receives errors. The activity field supplies the context used to reach the request queue, and
 * SaveResultListener reads the same field for its own request.
 */
package com.app.earncashmoney.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import headers.HeaderUtils;

import signing.SignatureUtils;

import app.callbacks.ListReplyCallback;
import app.callbacks.ResultCallback;

import ui.RequestQueueProvider;

/**
 * handler class for nonce processing.
 */
public class NonceHandler extends Handler {

    /**
     * This is the message code for a nonce request. handleMessage does not compare against it, so
     * a message with any what value starts a request.
     */
    public static final int MSG_NONCE = 0x0;

    public final MainActivity activity;

    public NonceHandler(MainActivity mainActivity, Looper looper) {
        super(looper);
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);

        // Because the tag is read before the request is built, each queued message keeps its own
        // tag in its ResultCallback.
        int tag = msg.what;

        JsonObjectRequest nonceRequest = new JsonObjectRequest(Request.Method.GET,
                undefman.apiUrl("playintecheck_nonce"),
                Auth.requestPayload,
                new ResultCallback(this, tag, 2),
                new ListReplyCallback(this, 2)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                // HeaderUtils fills in the bearer authorization and package name headers from
                // Auth.preferences. The "hash" header is then keyed with the string that
                // SignatureUtils.putVersionCode returns, which also receives this map, and is
                // computed over "com.example.offerapp:1054".
                HeaderUtils.putHeaders(Auth.preferences, builder, headers, "Authorization", "pkgName", "com.example.offerapp");
                headers.put("hash", undefman.createHash(SignatureUtils.putVersionCode(1054, headers, "versionCode", "YOUR_SIGNING_KEY").getBytes(), "com.example.offerapp".concat(":").concat(String.valueOf(1054))));
                return headers;
            }
        };

        // The request goes on the queue that RequestQueueProvider returns for the activity's
        // context, not on a queue owned by this handler.
        RequestQueueProvider.getInstance(this.activity.context).addToRequestQueue(nonceRequest);
    }
}
