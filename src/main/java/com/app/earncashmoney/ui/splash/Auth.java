package com.app.earncashmoney.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.undefman;

import app.auth.AdIdRunnable;
import app.callbacks.DispatchClickListener;
import app.offers.OffersFragment;

import ga.ToastHelper;

import java.security.SecureRandom;

import net.greward.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import ui.RequestQueueProvider;

/**
 * Sign-in screen, and the signed-in user's state that the other screens read.
 */
public class Auth extends AppCompatActivity implements Response.Listener<JSONObject> {
    /** The "prefs" file: "token", "email" and the pending-offer state. */
    public static SharedPreferences preferences;
    public static String account;
    public static int userId;
    public static int balance;
    /** -1 needs a face scan, -2 or less is pending or refused. */
    public static int verificationStatus;
    public static int paypalRate1;
    public static int paypalRate2;
    public static int paypalRate3;
    public static int paypalRate4;
    public static int paypalRate5;
    public static int paypalRate6;
    public static boolean paypal02Disabled;
    public static String refCode;
    public static String userEmail;
    public static String countryCode;
    /** Sent as "rnd" with the redeem requests and folded into their "asha". */
    public static int randomNumber;
    public static boolean alreadyInvited;
    public static int totalFriends;
    public static int verifiedFriends;
    public static boolean offersEnabled;
    public static boolean isOffline;
    /** The face-scan SDK key the server hands out. */
    public static String pendingToken;
    /** The body of the integrity nonce request; that request is a GET, so none is set. */
    public static JSONObject requestPayload;
    public static boolean active;

    public Button loginButton;
    public EditText emailInput;

    /**
     * Target of the sign-in button's click (DispatchClickListener kind 3), and the sign-in
     * request's error listener, which gives the button back for another try.
     */
    public static class AuthRetryHandler implements Response.ErrorListener {
        public final Auth auth;

        public AuthRetryHandler(Auth auth) {
            this.auth = auth;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastHelper.error(auth, auth.getString(R.string.msg_network_error)).show();
            auth.restoreButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        emailInput = findViewById(R.id.email_input);
        emailInput.setText(preferences.getString("email", ""));
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new DispatchClickListener(new AuthRetryHandler(this), 3));
    }

    public void restoreButton() {
        loginButton.setText(R.string.sign_in);
        loginButton.setEnabled(true);
    }

    /**
     * Run by AdIdRunnable once MainActivity.advertisingId is known.
     */
    public void signIn() {
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty()) {
            ToastHelper.error(this, R.string.enter_email).show();
            restoreButton();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("adid", MainActivity.advertisingId);
            body.put("pkgName", "net.greward.app");
            body.put("versionCode", 1054);
        } catch (JSONException e) {
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, undefman.apiUrl("login"), body, this, new AuthRetryHandler(this));
        request.setRetryPolicy(undefman.retryPolicy());
        RequestQueueProvider.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onResponse(JSONObject reply) {
        try {
            if (reply.getInt("success") == 1 && reply.getInt("status") == 200) {
                preferences.edit().putString("token", reply.getString("token"))
                        .putString("email", emailInput.getText().toString().trim()).apply();
                readUser(reply.getJSONObject("user"));
                randomNumber = new SecureRandom().nextInt(Integer.MAX_VALUE);
                active = true;
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }
            ToastHelper.error(this, reply.optString("message", getString(R.string.error))).show();
        } catch (JSONException e) {
            ToastHelper.error(this, R.string.error_reading_response_from_server).show();
        }
        restoreButton();
    }

    /**
     * Takes the "user" object of a login or userinfo reply; its keys are these fields' names.
     */
    public static void readUser(JSONObject user) {
        account = user.optString("account", account);
        userId = user.optInt("userId", userId);
        balance = user.optInt("balance", balance);
        verificationStatus = user.optInt("verificationStatus", verificationStatus);
        paypalRate1 = user.optInt("paypalRate1", paypalRate1);
        paypalRate2 = user.optInt("paypalRate2", paypalRate2);
        paypalRate3 = user.optInt("paypalRate3", paypalRate3);
        paypalRate4 = user.optInt("paypalRate4", paypalRate4);
        paypalRate5 = user.optInt("paypalRate5", paypalRate5);
        paypalRate6 = user.optInt("paypalRate6", paypalRate6);
        paypal02Disabled = user.optBoolean("paypal02Disabled", paypal02Disabled);
        refCode = user.optString("refCode", refCode);
        userEmail = user.optString("userEmail", userEmail);
        countryCode = user.optString("countryCode", countryCode);
        alreadyInvited = user.optBoolean("alreadyInvited", alreadyInvited);
        totalFriends = user.optInt("totalFriends", totalFriends);
        verifiedFriends = user.optInt("verifiedFriends", verifiedFriends);
        offersEnabled = user.optBoolean("offersEnabled", offersEnabled);
        isOffline = user.optBoolean("isOffline", isOffline);
        pendingToken = user.optString("pendingToken", pendingToken);
        OffersFragment.userId = undefman.encode(account).concat("_").concat(String.valueOf(userId));
    }
}
