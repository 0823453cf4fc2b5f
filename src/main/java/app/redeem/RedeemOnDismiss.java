package app.redeem;

import android.content.DialogInterface;
import android.view.View;

import com.android.volley.Request;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import org.json.JSONObject;

/**
 * Sends the redeem request when the dialog closes. Order and cost are fixed when the listener is
 * created.
 */
public final class RedeemOnDismiss implements DialogInterface.OnDismissListener {
    public final int cost;
    public final int order;
    public final RedeemFragment owner;

    public RedeemOnDismiss(RedeemFragment redeemFragment, int order, int cost) {
        this.owner = redeemFragment;
        this.order = order;
        this.cost = cost;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        RedeemFragment redeemFragment = this.owner;
        // A PayPal address was entered in the dialog, so send the redeem request
        if (!redeemFragment.paypalEmail.equals("")) {
            redeemFragment.paypalWorkingText.setVisibility(View.VISIBLE);
            String recipient = redeemFragment.paypalEmail;
            String url = undefman.apiUrl("redeem");
            JSONObject body = new JSONObject();
            try {
                body.put("type", 3);
                body.put("order", order);
                body.put("tango", "TANGO_123_ABC");
                body.put("cost", cost);
                body.put("recipient", recipient);
                // The timestamp is in whole seconds, e.g. 123456789 ms becomes 123456.
                long timestamp = System.currentTimeMillis() / 1000;
                body.put("timestamp", timestamp);
                // The hash inputs must match the type, order, tango, cost, recipient and timestamp
                // put above, as decimal strings and in this order. Changing one without the other
                // breaks the match.
                // The key is the user's own session token, known only to this user and the server,
                // so the app carries no signing secret.
                body.put("hash", undefman.createHash(undefman.getToken(Auth.preferences).getBytes(), "3", String.valueOf(order), "TANGO_123_ABC", String.valueOf(cost), recipient, String.valueOf(timestamp)));
                body.put("usb_debugging", undefman.isUsbDebugging(redeemFragment.appContext) ? 1 : 0);
                body.put("isPlugged", undefman.isPlugged(redeemFragment.appContext));
                body.put("batt_percentage", undefman.batteryPercentage(redeemFragment.appContext));
                body.put("rb1", undefman.getRb1(redeemFragment.appContext));
                body.put("rb2", undefman.getRb2(redeemFragment.appContext));
                body.put("rnd", String.valueOf(Auth.randomNumber));
                body.put("asha", undefman.getAsha(redeemFragment.appContext, String.valueOf(Auth.randomNumber)));
            } catch (Exception unused) {
            }
            SignedRequestAlt request = new SignedRequestAlt(redeemFragment, Request.Method.POST, url, body, new ResultCallback(redeemFragment, 2), new ResponseCallbacks(redeemFragment, 1));
            // This tag is the same string passed to requestQueue.cancelAll below. Keep the two equal.
            request.setTag("paypal");
            redeemFragment.requestQueue.stop();
            redeemFragment.requestQueue.cancelAll("paypal");
            request.setRetryPolicy(undefman.retryPolicy());
            redeemFragment.requestQueue.add(request);
            redeemFragment.requestQueue.start();
        }
    }
}
