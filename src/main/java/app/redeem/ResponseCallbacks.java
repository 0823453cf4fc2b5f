/*
 * Acts as Volley listener and error listener for RedeemFragment, and as the button and cancel
 * listener of the face-scan dialog. On the dialog side, a button press sets faceScanConfirmed and
 * dismisses, while a cancel clears the flag. Errors show a slow-down toast for HTTP 429 and hide
 * the PayPal working text. JSON replies take one of two paths: the referral path refreshes user
 * info and shows a success toast, and the order path shows a non-cancelable result dialog.
 */
package app.redeem;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;

import app.callbacks.NoActionListener;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import dev.shreyaspatil.MaterialDialog.interfaces.OnCancelListener;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import net.greward.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type only matters in onResponse(). Case 0 handles the referral reply and records "invited".
 * Any other value handles the order reply and resets the order button.
 */
public final class ResponseCallbacks implements Response.Listener, Response.ErrorListener, AbstractDialog.OnClickListener, OnCancelListener {
    public final RedeemFragment owner;
    public final int type;

    public ResponseCallbacks(RedeemFragment redeemFragment, int type) {
        this.type = type;
        this.owner = redeemFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel never passes through the button, so the flag is cleared and
        // FaceTecCallback.onDismiss does not start the scan.
        this.owner.faceScanConfirmed = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This flag is true here and false in onCancel(). FaceTecCallback.onDismiss only starts the
        // face scan when it reads true.
        this.owner.faceScanConfirmed = true;
        // Dismissal comes after the flag is set, so the dismiss listener reads the new value.
        dialog.dismiss();
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        RedeemFragment redeemFragment = this.owner;
        // networkResponse is null for errors with no HTTP reply, such as timeouts, so it is
        // checked before the status is read.
        NetworkResponse networkResponse = requestError.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 429) {
            ga.ToastHelper.error(redeemFragment.appContext, R.string.slow_down).show();
        }
        // Hidden for every error, not only 429, so the working text does not stay visible after a
        // failed request.
        redeemFragment.paypalWorkingText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onResponse(Object response) {
        String title;
        switch (this.type) {
            case 0:
                RedeemFragment redeemFragment = this.owner;
                JSONObject referralReply = (JSONObject) response;
                try {
                    // Only success 1 with status 201 counts; success 1 with status 200, for
                    // example, falls to the else branch and shows the server's message as an
                    // error.
                    if (referralReply.getInt("success") == 1 && referralReply.getInt("status") == 201) {
                        // Both the static flag and the stored invited preference are set, so
                        // ReferralClickListener ignores further submissions during this run.
                        MainActivity.refreshUserInfo(0, redeemFragment.appContext);
                        Auth.alreadyInvited = true;
                        SharedPreferences.Editor edit = Auth.preferences.edit();
                        edit.putBoolean("invited", true).apply();
                        Context context = redeemFragment.appContext;
                        ga.ToastHelper.custom(context, referralReply.getString("message"), AppCompatResources.getDrawable(context, R.drawable.ic_check_white_24dp), ContextCompat.getColor(context, R.color.successColor), ContextCompat.getColor(context, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
                    } else {
                        ga.ToastHelper.error(redeemFragment.appContext, referralReply.getString("message"), Toast.LENGTH_LONG).show();
                    }
                    return;
                } catch (JSONException e) {
                    // A missing success, status or message field ends here, and the toast shows
                    // the parser's message.
                    ga.ToastHelper.error(redeemFragment.appContext, "Oops! " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                RedeemFragment fragment = this.owner;
                JSONObject orderReply = (JSONObject) response;
                TextAlignment dialogGravity = TextAlignment.CENTER;
                try {
                    // success only picks the title: 1 gives the succeed string and any other value
                    // gives notification.
                    int success = orderReply.getInt("success");
                    int status = orderReply.getInt("status");
                    if (success == 1) {
                        title = fragment.appContext.getString(R.string.succeed);
                    } else {
                        title = fragment.appContext.getString(R.string.notification);
                    }
                    String message = orderReply.getString("message");
                    // Status 200, 201 or 202 counts as accepted and sets go_ask_for_review; any
                    // other status is appended, so message "Failed" with status 409 becomes
                    // "Failed code: 409".
                    if (status != 200 && status != 201 && status != 202) {
                        message = message.concat(" code: ".concat(String.valueOf(status)));
                    } else {
                        Auth.preferences.edit().putBoolean("go_ask_for_review", true).apply();
                    }
                    // An optional suggestion is added after a blank line.
                    if (orderReply.has("suggestion")) {
                        message = message + "\n\n" + orderReply.getString("suggestion");
                    }
                    Context context = fragment.appContext;
                    // The dialog builder needs an Activity, so appContext must be one or this cast
                    // throws and the catch shows the read error.
                    Activity activity = (Activity) context;
                    String okText = context.getString(R.string.ok);
                    NoActionListener okListener = NoActionListener.ORDER_REPLY_OK;
                    // With setCancelable(false), the OK button is the only way to close the result
                    // dialog.
                    new MaterialDialog.Builder(activity)
                            .setTitle(title, dialogGravity)
                            .setMessage(message, dialogGravity)
                            .setCancelable(false)
                            .setPositiveButton(okText, R.drawable.ic_check_white_24dp, okListener)
                            .build().show();
                    // User info is refreshed only after the dialog is shown; a parse failure skips
                    // both.
                    MainActivity.refreshUserInfo(0, fragment.appContext);
                } catch (Exception unused2) {
                    ga.ToastHelper.error(fragment.appContext, R.string.error_reading_response_from_server).show();
                }
                // The label and note reset after every reply, parsed or not; error responses go to
                // onErrorResponse, which leaves them unchanged.
                fragment.tangoOrderButton.setText(fragment.appContext.getString(R.string.order_now));
                fragment.tangoNoteView.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
