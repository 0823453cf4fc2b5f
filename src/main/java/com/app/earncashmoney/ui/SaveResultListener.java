/*
 * When an integrity token task finishes, takes either its token or the failure's message and posts
 * it to "playintecheck_save". The JSON body combines the user's id and email, the key and what
 * values given to the constructor, a timestamp in seconds and an error flag. The body also carries
 * a hash over "uid_what_key_time", keyed with the bytes of the value undefman.getToken reads from
 * Auth.preferences. The request carries the same signed headers as the other requests. Replies go
 * to NoActionListener.INTEGRITY_SAVE_REPLY and errors go to ListReplyCallback with code 3.
 */
package com.app.earncashmoney.ui;

import app.callbacks.ListReplyCallback;
import app.callbacks.NoActionListener;
import app.integrity.TokenResult;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import headers.HeaderUtils;

import org.json.JSONException;
import org.json.JSONObject;

import signing.SignatureUtils;

import ui.RequestQueueProvider;

/**
 * Posts the outcome of an integrity token task to "playintecheck_save", signed with the key and what given by
 * the caller.
 */
public class SaveResultListener implements OnCompleteListener<TokenResult> {

    /**
     * This field is used only to reach its activity's context for the request queue.
     */
    public final NonceHandler handler;
    private final String key;
    private final int what;

    public SaveResultListener(NonceHandler handler, String key, int what) {
        this.handler = handler;
        this.key = key;
        this.what = what;
    }

    @Override
    public void onComplete(@NonNull Task<TokenResult> task) {
        String token;
        boolean error = false;

        // getResult() throws when the task failed or was cancelled. A failure is therefore still
        // sent: token holds the exception's message and error becomes true.
        try {
            token = task.getResult().token();
        } catch (Exception e) {
            token = e.getLocalizedMessage();
            error = true;
        }


        JSONObject jso = new JSONObject();
        try {
            // The time is in whole seconds. The same value is written to "time" and into the
            // hashed string, so the two must stay in step.
            long now = System.currentTimeMillis() / 1000;

            jso.put("uid", Auth.userId);
            jso.put("email", Auth.userEmail);
            jso.put("key", key);
            jso.put("token", token);
            jso.put("time", now);
            jso.put("error", error);
            jso.put("what", what);

            // Fields are joined with underscores in the order uid, what, key, time. For example,
            // uid 42, what 1, key "k" and time 1000 give "42_1_k_1000". Changing this order or
            // separator changes the hash.
            final String flatten = Auth.userId + "_" + what + "_" + key + "_" + now;

            // Keyed with the user's session token, not a secret held in the app.
            byte[] secret = undefman.getToken(Auth.preferences).getBytes();
            // The hash is computed over the flattened string, not over the JSON body, so body
            // fields other than uid, what, key and time are not covered by it.
            String toHash = undefman.createHash(secret, flatten);

            jso.put("hash", toHash);

        } catch (JSONException e) {
        }

        // The request is sent even if a JSONException stopped building the body part way through.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                undefman.apiUrl("playintecheck_save"), jso,
                NoActionListener.INTEGRITY_SAVE_REPLY,
                new ListReplyCallback(this, 3)
        ) {
            @Override
            public Map<String, String> getHeaders() {

                final HashMap<String, String> headers = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                HeaderUtils.putHeaders(Auth.preferences, builder, headers, "Authorization", "pkgName", "com.example.offerapp");
                // The headers match those of SignedJsonRequest: bearer authorization, package
                // name, and a hash over "com.example.offerapp:1054" keyed by the string that
                // SignatureUtils.putVersionCode returns.
                headers.put("hash", undefman.createHash(SignatureUtils.putVersionCode(1054, headers, "versionCode", "YOUR_SIGNING_KEY").getBytes(), "com.example.offerapp".concat(":").concat(String.valueOf(1054))));
                return headers;
            }
        };

        // The request goes on the queue that RequestQueueProvider returns for the handler's
        // activity context.
        RequestQueueProvider.getInstance(handler.activity.context).addToRequestQueue(request);


    }
}
