/*
 * Plays two unrelated roles, chosen by constructor. With a SlowDownHandler, onResponse turns a
 * base-rate reply into a point price, stores it in the fragment's tangoCost and enables or
 * disables the order button against Auth.balance. With a t2.i task and n2.l_2 product, execute
 * calls task.d.b with the amount plus one. Each method casts target and extra to the types its own
 * constructor stored, so the wrong method throws ClassCastException.
 */
package app.redeem;

import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.app.earncashmoney.ui.splash.Auth;

import java.math.BigDecimal;

import net.greward.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class PriceCallback implements Response.Listener, v2.b.a_2 {

    /**
     * Typed as Object because each constructor stores a different type here and in extra.
     */
    public final Object target;
    public final double amount;
    public final Object extra;

    public PriceCallback(TangoProviderSelectListener.SlowDownHandler listener, double amount, String extra) {
        this.target = listener;
        this.amount = amount;
        this.extra = extra;
    }

    public PriceCallback(t2.i task, n2.l_2 product, int amount) {
        this.target = task;
        this.extra = product;
        // The int is widened to double here and narrowed back in execute.
        this.amount = amount;
    }

    @Override
    public void onResponse(Object response) {
        TangoProviderSelectListener.SlowDownHandler handler = (TangoProviderSelectListener.SlowDownHandler) target;
        JSONObject data = (JSONObject) response;
        try {
            // Any other success/status pair changes nothing, and a JSONException is swallowed, so
            // the UI keeps its previous price note.
            if (data.getInt("success") == 1 && data.getInt("status") == 200) {
                data = data.getJSONObject("data").getJSONObject("baseFx");
                // The rate is narrowed to float before the division, and the float is widened back
                // to double in the price formula.
                float baseFx = BigDecimal.valueOf(data.getDouble("baseFx")).floatValue();
                // Points = round(amount * 10000 / baseFx), e.g. 5 * 10000 / 0.9 = 55555.6, rounded
                // to 55556.
                handler.providerListener.country.fragment.tangoCost = (int) Math.round(amount * 10000 / baseFx);
                double normalizedCost = handler.providerListener.country.fragment.tangoCost;

                String note = "Price: " + handler.providerListener.country.fragment.tangoCost + " P.";
                // An exact match counts as affordable: a cost of 55556 with a balance of 55556
                // enables the button.
                if (Auth.balance >= normalizedCost) {
                    handler.providerListener.country.fragment.tangoOrderButton.setEnabled(true);
                    handler.providerListener.country.fragment.tangoNoteView.setTextColor(Color.GREEN);
                } else {
                    note += " " + handler.providerListener.country.fragment.appContext.getString(R.string.insufficient_balance);
                    handler.providerListener.country.fragment.tangoOrderButton.setEnabled(false);
                    handler.providerListener.country.fragment.tangoNoteView.setTextColor(Color.RED);
                }

                handler.providerListener.country.fragment.tangoNoteView.setText(note);
                // Shown in both branches; only the enabled state and note colour differ.
                handler.providerListener.country.fragment.tangoOrderButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public Object execute() {
        t2.i task = (t2.i) target;
        n2.l_2 product = (n2.l_2) extra;
        int inputAmount = (int) amount;

        // Passes the stored amount plus one, so 4 becomes 5.
        task.d.b(product, inputAmount + 1);
        return null;
    }

}
