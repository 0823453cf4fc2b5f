package app.redeem;

import android.content.DialogInterface;
import android.os.Handler;

import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import org.json.JSONObject;

/**
 * Sends the redeem request when the dialog closes. Order and cost are fixed when the listener is
 * created.
 */
public final class RedeemOnDismiss implements DialogInterface.OnDismissListener {
    public final int $cost;
    public final int $order;
    public final RedeemFragment owner;

    public RedeemOnDismiss(RedeemFragment redeemFragment, int i, int i2) {
        this.owner = redeemFragment;
        this.$order = i;
        this.$cost = i2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        RedeemFragment redeemFragment = this.owner;
        int i = this.$order;
        int i2 = this.$cost;
        Handler handler = RedeemFragment.messageHandler;
        String str = undefman.TAG;
        // A PayPal address was entered in the dialog, so send the redeem request
        if (!redeemFragment.paypalEmail.equals("")) {
            redeemFragment.dingWorkingText.setVisibility(0);
            String str2 = redeemFragment.paypalEmail;
            String url = undefman.apiUrl("redeem");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", 3);
                jSONObject.put("order", i);
                jSONObject.put("tango", "TANGO_123_ABC");
                jSONObject.put("cost", i2);
                jSONObject.put("recipient", str2);
                // The timestamp is in whole seconds, e.g. 123456789 ms becomes 123456.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                jSONObject.put("timestamp", currentTimeMillis);
                // The hash inputs must match the type, order, tango, cost, recipient and timestamp
                // put above, as decimal strings and in this order. Changing one without the other
                // breaks the match.
                // The key is the user's own session token, known only to this user and the server,
                // so the app carries no signing secret.
                jSONObject.put("hash", undefman.createHash(undefman.getToken(Auth.preferences).getBytes(), "3", String.valueOf(i), "TANGO_123_ABC", String.valueOf(i2), str2, String.valueOf(currentTimeMillis)));
                jSONObject.put("usb_debugging", undefman.isUsbDebugging(redeemFragment.appContext) ? 1 : 0);
                jSONObject.put("isPlugged", undefman.isPlugged(redeemFragment.appContext));
                jSONObject.put("batt_percentage", undefman.batteryPercentage(redeemFragment.appContext));
                jSONObject.put("rb1", undefman.getRb1(redeemFragment.appContext));
                jSONObject.put("rb2", undefman.getRb2(redeemFragment.appContext));
                jSONObject.put("rnd", String.valueOf(Auth.randomNumber));
                jSONObject.put("asha", undefman.getAsha(redeemFragment.appContext, String.valueOf(Auth.randomNumber)));
            } catch (Exception unused) {
                String str3 = undefman.TAG;
            }
            SignedRequestAlt signedRequestAlt = new SignedRequestAlt(redeemFragment, 1, url, jSONObject, new ResultCallback(redeemFragment, 2), new ResponseCallbacks(redeemFragment, 1));
            // This tag is the same string passed to requestQueue.cancelAll below. Keep the two equal.
            signedRequestAlt.setTag("paypal");
            redeemFragment.requestQueue.stop();
            redeemFragment.requestQueue.cancelAll("paypal");
            signedRequestAlt.setRetryPolicy(undefman.retryPolicy());
            redeemFragment.requestQueue.add(signedRequestAlt);
            redeemFragment.requestQueue.start();
        }
    }
}
