/*
 * Handles taps by type. Types 0, 1 and 2 open the PayPal dialog for options 2, 4 and 6 with their
 * Auth rates, and any other type submits a referral code. The referral path runs only while
 * Auth.alreadyInvited is false and posts the code to the referral endpoint under the tag ref.
 * ResponseCallbacks type 0 handles the reply and sets alreadyInvited on success.
 */
package app.redeem;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.volley.Request;
import com.app.earncashmoney.undefman;

import net.greward.app.R;

import org.json.JSONObject;

public final class ReferralClickListener implements View.OnClickListener {
    public final int type;
    public final RedeemFragment owner;

    public ReferralClickListener(RedeemFragment redeemFragment, int type) {
        this.type = type;
        this.owner = redeemFragment;
    }

    @Override
    public final void onClick(View view) {
        HeaderedJsonRequest request;
        RedeemFragment redeemFragment = this.owner;
        switch (this.type) {
            case 0:
                redeemFragment.showPaypalDialog(2, com.app.earncashmoney.ui.splash.Auth.paypalRate2);
                return;
            case 1:
                redeemFragment.showPaypalDialog(4, com.app.earncashmoney.ui.splash.Auth.paypalRate4);
                return;
            case 2:
                redeemFragment.showPaypalDialog(6, com.app.earncashmoney.ui.splash.Auth.paypalRate6);
                return;
            default:
                // When the user is already invited, the tap does nothing and the button is left as
                // it is.
                if (!com.app.earncashmoney.ui.splash.Auth.alreadyInvited) {
                    redeemFragment.refSubmitButton.setEnabled(false);
                    redeemFragment.refCodeInput.clearFocus();
                    redeemFragment.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    String refCode = redeemFragment.refCodeInput.getText().toString().trim();
                    // The user's own referral code is not accepted
                    if (!refCode.equals("") && !refCode.equals(com.app.earncashmoney.ui.splash.Auth.refCode)) {
                        // The code is saved before the request is sent, so it is kept even if the
                        // server rejects it.
                        com.app.earncashmoney.ui.splash.Auth.preferences.edit().putString("refcode", refCode).apply();
                        redeemFragment.requestUrl = undefman.apiUrl("referral");
                        JSONObject body = new JSONObject();
                        try {
                            body.put("refby", refCode);
                        } catch (Exception unused) {
                        }
                        // The request is also stored on the fragment as pendingRequest, replacing
                        // any earlier one.
                        redeemFragment.pendingRequest = request = new HeaderedJsonRequest(redeemFragment, Request.Method.POST, redeemFragment.requestUrl, body, new ResponseCallbacks(redeemFragment, 0), new ResultCallback(redeemFragment, 0));
                        // This tag must match the string passed to requestQueue.cancelAll below.
                        request.setTag("ref");
                        // The queue is stopped, earlier requests tagged ref are cancelled, and the
                        // new one is added before start(), so only the newest ref request is left
                        // to dispatch.
                        redeemFragment.requestQueue.stop();
                        redeemFragment.requestQueue.cancelAll("ref");
                        request.setRetryPolicy(undefman.retryPolicy());
                        redeemFragment.requestQueue.add(request);
                        redeemFragment.requestQueue.start();
                    } else {
                        // For an empty code or the user's own code, the button stays disabled for
                        // two seconds, and then EnableButtonRunnable re-enables it on the main
                        // thread.
                        ga.ToastHelper.error(redeemFragment.appContext, R.string.plz_enter_valid_refcode).show();
                        new Handler(Looper.getMainLooper()).postDelayed(new EnableButtonRunnable(redeemFragment, 0), 2000L);
                    }
                }
                return;
        }
    }
}
