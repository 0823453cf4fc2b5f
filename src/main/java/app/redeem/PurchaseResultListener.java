/*
 * Serves as a dialog button listener and as the reply listener for a top-up purchase, reaching the
 * fragment through the TopUpErrorHandler owner. onClick records that the user agreed and closes
 * the dialog. onResponse shows a dialog built from the reply and sets the review-prompt preference
 * when status is 200, 201 or 202. It then refreshes the user info. After the reply is handled or
 * its parsing fails, the top-up button and product spinner are re-enabled.
 */
package app.redeem;

import android.app.Activity;

import com.android.volley.Response;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import net.greward.app.R;

import org.json.JSONObject;

/**
 * Callback handler for top-up purchase responses.
 */
public final class PurchaseResultListener implements Response.Listener, AbstractDialog.OnClickListener {

    public final TopUpErrorHandler owner;

    public PurchaseResultListener(TopUpErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int actionId) {
        // The flag is set before dismissing, so it is already true by the time the dialog closes.
        owner.fragment.topUpAgreed = true;
        dialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject data = (JSONObject) response;

        try {
            int success = data.getInt("success");
            int status = data.getInt("status");

            // The title depends only on success and the review flag only on status: success 0 with
            // status 200 shows the Notification title and still sets go_ask_for_review.
            String title = (success == 1)
                    ? owner.fragment.appContext.getString(R.string.succeed)
                    : owner.fragment.appContext.getString(R.string.notification);

            String msg = data.getString("message");
            if (status == 200 || status == 201 || status == 202) {
                Auth.preferences.edit().putBoolean("go_ask_for_review", true).apply();
            } else {
                msg = msg + " code: " + status;
            }

            if (data.has("suggestion")) {
                msg = msg + "\n\n" + data.getString("suggestion");
            }

            // If appContext is not an Activity the cast throws, and the catch shows the error
            // toast instead.
            new MaterialDialog.Builder((Activity) owner.fragment.appContext)
                    .setTitle(title, TextAlignment.CENTER)
                    .setMessage(msg, TextAlignment.CENTER)
                    .setCancelable(false)
                    .setPositiveButton(owner.fragment.appContext.getString(R.string.ok), R.drawable.ic_check_white_24dp,
                            (dialog, which) -> dialog.dismiss())
                    .build().show();

            // Skipped if anything above threw.
            MainActivity.refreshUserInfo(0, owner.fragment.appContext);
        } catch (Exception e) {
            ga.ToastHelper.error(owner.fragment.appContext, R.string.error_reading_response_from_server).show();
        }

        // Runs after the try/catch, so the controls are restored even when the reply could not be
        // read.
        RedeemFragment f = owner.fragment;
        f.dingTopupButton.setEnabled(true);
        f.dingProductSpinner.setEnabled(true);
        f.dingTopupButton.setText(f.appContext.getString(R.string.topup));
    }
}
