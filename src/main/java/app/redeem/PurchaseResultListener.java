package app.redeem;

import android.app.Activity;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;

import net.greward.app.R;

import org.json.JSONObject;

/**
 * Callback handler for top-up purchase responses.
 */
public final class PurchaseResultListener implements r.p_2.b, da.c.a_2 {

    public final RedeemFragment.TopUpErrorHandler owner;

    public PurchaseResultListener(RedeemFragment.TopUpErrorHandler owner) {
        this.owner = owner;
    }

    /**
     * Dialog action: marks the fragment busy, then dismisses the dialog.
     */
    @Override
    public void b(ea.a_2 dialog, int actionId) {
        owner.fragment.dingBusy = true;
        ((da.c) dialog).a();
    }

    @Override
    public void d(Object response) {
        JSONObject data = (JSONObject) response;

        try {
            int success = data.getInt("success");
            int status = data.getInt("status");

            String title = (success == 1)
                    ? owner.fragment.appContext.getString(R.string.succeed)
                    : owner.fragment.appContext.getString(R.string.notification);

            String msg = data.getString("message");
            // Statuses 200–202 set the review-prompt flag; other statuses are appended to the
            // message. Signed-in state is not touched here.
            if (status == 200 || status == 201 || status == 202) {
                Auth.prefs.edit().putBoolean("go_ask_for_review", true).apply();
            } else {
                msg = msg + " code: " + status;
            }

            if (data.has("suggestion")) {
                msg = msg + "\n\n" + data.getString("suggestion");
            }

            new da.d_2(
                    (Activity) owner.fragment.appContext,
                    new a4.o_2(title, fa.c.CENTER, 7),
                    new fa.b.b_2(msg, fa.c.CENTER),
                    false,
                    new fa.a_2(owner.fragment.appContext.getString(com.tapjoy.sdk.R.string.ok), R.drawable.ic_check_white_24dp,
                            (dialog, which) -> ((da.c) dialog).a()),
                    null,
                    -111,
                    null,
                    null
            ).b();

            // Reached only if every field parsed and the dialog was built.
            MainActivity.refreshBalance(0, owner.fragment.appContext);
        } catch (Exception e) {
            ga.a_2.b(owner.fragment.appContext, R.string.error_reading_response_from_server).show();
        }

        // Runs on every outcome, including parse errors, so the top-up controls are always
        // restored.
        RedeemFragment f = owner.fragment;
        f.dingTopupButton.setEnabled(true);
        f.dingProductSpinner.setEnabled(true);
        f.dingTopupButton.setText(f.appContext.getString(R.string.topup));
    }
}
