/*
 * Acts as both the error and the success listener for the fragment's requests. kind selects only
 * the error branch. Kind 0 toasts on a 429 and schedules EnableButtonRunnable. Kind 1 restores the
 * check button. Every other kind resets the order button and hides the note. onResponse ignores
 * kind: it sets Auth.paypal02Disabled from success and status, restores the paypal image on
 * failure, shows a result dialog, refreshes user info and finally hides paypalWorkingText.
 */
package app.redeem;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import net.greward.app.R;

import org.json.JSONObject;

/**
 * Handles the responses and errors of the fragment's requests.
 */
public final class ResultCallback implements Response.ErrorListener, Response.Listener {

    /**
     * 0 and 1 have their own error branches; 2 and every other value share the default branch.
     */
    public final int kind;
    public final RedeemFragment host;

    public ResultCallback(RedeemFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 0: {
                RedeemFragment f = host;
                // networkResponse is null when no HTTP reply arrived, for example on a timeout, so
                // only a real 429 reply shows the toast.
                NetworkResponse networkResponse = error.networkResponse;
                // 429: too many requests
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    ga.ToastHelper.error(f.appContext, R.string.slow_down).show();
                }
                // Kind 0 always posts EnableButtonRunnable with kind 1 two seconds later on the main
                // looper, whatever the error was.
                new Handler(Looper.getMainLooper()).postDelayed(new EnableButtonRunnable(f, 1), 2000L);
                break;
            }
            case 1: {
                RedeemFragment f = host;
                // Restored before the 429 test, so the check button comes back on every error.
                f.dingCheckButton.setEnabled(true);
                f.dingCheckButton.setText(f.appContext.getString(R.string.check));
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    ga.ToastHelper.error(f.appContext, R.string.slow_down).show();
                }
                break;
            }
            // Kind 2 falls into default, so unknown kinds get the same reset.
            case 2:
            default: {
                RedeemFragment f = host;
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.statusCode == 429) {
                    ga.ToastHelper.error(f.appContext, R.string.slow_down).show();
                }
                f.tangoOrderButton.setText(f.appContext.getString(R.string.order_now));
                // INVISIBLE hides the note but keeps its layout space.
                f.tangoNoteView.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        RedeemFragment f = host;
        JSONObject data = (JSONObject) response;

        try {
            int success = data.getInt("success");
            // Set before status is read, and the status branch can override it: success 1 with
            // status 400 ends false, success 0 with status 200 ends true.
            if (success == 1) {
                Auth.paypal02Disabled = true;
            }

            int status = data.getInt("status");
            String title = (success == 1)
                    ? f.appContext.getString(R.string.succeed)
                    : f.appContext.getString(R.string.notification);

            String msg = data.getString("message");
            if (status == 200 || status == 201 || status == 202) {
                Auth.paypal02Disabled = true;
                Auth.preferences.edit().putBoolean("go_ask_for_review", true).apply();
            } else {
                // On a non-2xx status the paypal image goes back to full opacity with the paypal02
                // drawable and the flag is cleared.
                f.paypalImage.setAlpha(1.0f);
                f.paypalImage.setImageDrawable(AppCompatResources.getDrawable(f.appContext, R.drawable.paypal02));
                Auth.paypal02Disabled = false;
                msg = msg + " code: " + status;
            }

            if (data.has("suggestion")) {
                msg = msg + "\n\n" + data.getString("suggestion");
            }

            // A non-Activity appContext makes this cast throw, which the catch turns into the
            // error toast.
            new MaterialDialog.Builder((Activity) f.appContext)
                    .setTitle(title, TextAlignment.CENTER)
                    .setMessage(msg, TextAlignment.CENTER)
                    .setCancelable(false)
                    .setPositiveButton(f.appContext.getString(R.string.ok), R.drawable.ic_check_white_24dp,
                            (dialog, which) -> dialog.dismiss())
                    .build().show();

            MainActivity.refreshUserInfo(0, f.appContext);
        } catch (Exception e) {
            ga.ToastHelper.error(f.appContext, R.string.error_reading_response_from_server).show();
        }

        // Hidden after both the normal path and the catch.
        f.paypalWorkingText.setVisibility(View.INVISIBLE);
    }
}
