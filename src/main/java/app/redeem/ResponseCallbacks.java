package app.redeem;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import app.callbacks.NoActionErrorListener;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import dev.shreyaspatil.MaterialDialog.interfaces.OnCancelListener;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import net.greward.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type only matters in d(). Case 0 handles the referral reply and records "invited". Any other
 * value handles the order reply and resets the order button.
 */
public final class ResponseCallbacks implements Response.Listener, Response.ErrorListener, AbstractDialog.OnClickListener, OnCancelListener {
    public final RedeemFragment owner;
    public final int type;

    public ResponseCallbacks(RedeemFragment redeemFragment, int i) {
        this.type = i;
        this.owner = redeemFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.unusedFlag = false;
        String str = undefman.TAG;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // This flag is true here and false in onCancel(). FaceTecCallback.onDismiss only starts the
        // face scan when it reads true.
        this.owner.unusedFlag = true;
        dialog.dismiss();
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        RedeemFragment redeemFragment = this.owner;
        Handler handler = RedeemFragment.messageHandler;
        requestError.toString();
        String str = undefman.TAG;
        NetworkResponse networkResponse = requestError.networkResponse;
        // A null response is skipped first. Only 429 (Too Many Requests) gets its own message.
        if (networkResponse != null && networkResponse.statusCode == 429) {
            ga.ToastHelper.error(redeemFragment.appContext, R.string.slow_down).show();
        }
        // Hidden on every error, so the working text that RedeemOnDismiss makes visible doesn't
        // stay on screen.
        redeemFragment.dingWorkingText.setVisibility(4);
    }

    @Override
    public final void onResponse(Object obj) {
        Object obj2;
        switch (this.type) {
            case 0:
                RedeemFragment redeemFragment = this.owner;
                JSONObject jSONObject = (JSONObject) obj;
                Handler handler = RedeemFragment.messageHandler;
                jSONObject.toString();
                String str = undefman.TAG;
                try {
                    // Both success == 1 and status == 201 are required. Any other pair shows the
                    // server message as an error. A missing key throws JSONException, which is
                    // caught below.
                    if (jSONObject.getInt("success") == 1 && jSONObject.getInt("status") == 201) {
                        MainActivity.refreshUserInfo(0, redeemFragment.appContext);
                        // ReferralClickListener ignores submit clicks while this is true, so a
                        // second referral can't be sent.
                        Auth.alreadyInvited = true;
                        SharedPreferences.Editor edit = Auth.preferences.edit();
                        edit.putBoolean("invited", true).apply();
                        Context context = redeemFragment.appContext;
                        Typeface typeface = ga.ToastHelper.typeface;
                        ga.ToastHelper.custom(context, jSONObject.getString("message"), AppCompatResources.getDrawable(context, R.drawable.ic_check_white_24dp), ContextCompat.getColor(context, R.color.successColor), ContextCompat.getColor(context, R.color.defaultTextColor), 0, true, true).show();
                    } else {
                        ga.ToastHelper.error(redeemFragment.appContext, jSONObject.getString("message"), 1).show();
                    }
                    return;
                } catch (JSONException e) {
                    Context context2 = redeemFragment.appContext;
                    ga.ToastHelper.error(context2, "Oops! " + e.getLocalizedMessage(), 1).show();
                    return;
                }
            default:
                RedeemFragment redeemFragment2 = this.owner;
                JSONObject jSONObject2 = (JSONObject) obj;
                Handler handler2 = RedeemFragment.messageHandler;
                TextAlignment dialogGravity = TextAlignment.CENTER;
                jSONObject2.toString();
                String str2 = undefman.TAG;
                try {
                    int i = jSONObject2.getInt("success");
                    int i2 = jSONObject2.getInt("status");
                    // The title depends only on success. The dialog is shown either way.
                    if (i == 1) {
                        obj2 = redeemFragment2.appContext.getString(R.string.succeed);
                    } else {
                        obj2 = redeemFragment2.appContext.getString(R.string.notification);
                    }
                    String string = jSONObject2.getString("message");
                    // Statuses 200 to 202 count as accepted and set the review prompt flag. Any
                    // other status is appended to the message, e.g. "Limit reached" with 409
                    // becomes "Limit reached code: 409".
                    if (i2 != 200 && i2 != 201 && i2 != 202) {
                        string = string.concat(" code: ".concat(String.valueOf(i2)));
                    } else {
                        Auth.preferences.edit().putBoolean("go_ask_for_review", true).apply();
                    }
                    // The optional suggestion goes after a blank line.
                    if (jSONObject2.has("suggestion")) {
                        string = string + "\n\n" + jSONObject2.getString("suggestion");
                    }
                    Context context3 = redeemFragment2.appContext;
                    Activity activity = (Activity) context3;
                    String okText = context3.getString(com.tapjoy.sdk.R.string.ok);
                    NoActionErrorListener okListener = NoActionErrorListener.ORDER_REPLY_OK;
                    new MaterialDialog.Builder(activity)
                            .setTitle((String) obj2, dialogGravity)
                            .setMessage(string, dialogGravity)
                            .setCancelable(false)
                            .setPositiveButton(okText, R.drawable.ic_check_white_24dp, okListener)
                            .build().show();
                    MainActivity.refreshUserInfo(0, redeemFragment2.appContext);
                } catch (Exception unused2) {
                    ga.ToastHelper.error(redeemFragment2.appContext, R.string.error_reading_response_from_server).show();
                }
                // Runs on both the success path and the error path.
                redeemFragment2.tangoOrderButton.setText(redeemFragment2.appContext.getString(R.string.order_now));
                redeemFragment2.tangoNoteView.setVisibility(4);
                return;
        }
    }
}
