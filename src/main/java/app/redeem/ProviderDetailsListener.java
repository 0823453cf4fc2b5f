/*
 * Handles the provider lookup reply for a top-up. On success it saves the phone number and shows
 * the first provider's logo and name. It then rebuilds the amounts map and fragment.topUpProducts,
 * keyed by point price, writes a price table into amountLabel and binds the product spinner to the
 * given adapter. A non-success reply becomes a dialog built from message, status and suggestion.
 * After either branch or a caught exception, the bottom layout is shown and the check button is
 * re-enabled.
 */
package app.redeem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.earncashmoney.ui.splash.Auth;
import com.squareup.picasso.Picasso;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import java.util.TreeMap;

import net.greward.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProviderDetailsListener implements Response.Listener {

    public final RedeemFragment owner;
    public final ImageView logo;
    public final TextView providerName;
    public final TreeMap amounts;
    public final TextView amountLabel;
    public final ItemAdapter adapter;

    public ProviderDetailsListener(RedeemFragment owner, ImageView logo, TextView providerName, TreeMap amounts, TextView amountLabel, ItemAdapter adapter) {
        this.owner = owner;
        this.logo = logo;
        this.providerName = providerName;
        this.amounts = amounts;
        this.amountLabel = amountLabel;
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(Object response) {
        RedeemFragment fragment = owner;
        ImageView logoView = logo;
        TextView nameView = providerName;
        TreeMap amountsMap = amounts;
        TextView amountLabelView = amountLabel;
        ItemAdapter itemAdapter = adapter;

        JSONObject data = (JSONObject) response;
        try {
            // Only success is tested here; status is read only in the else branch.
            if (data.getInt("success") == 1) {
                // A missing "message" key throws here, sending the reply to the catch before any
                // view changes.
                data.getString("message");

                fragment.phoneNumber = data.getString("phoneno");
                JSONObject provider = data.getJSONObject("provider");
                JSONArray items = provider.getJSONArray("Items");
                // Only the first provider is used; an empty Items array throws into the catch.
                provider = items.getJSONObject(0);

                logoView.setVisibility(View.VISIBLE);
                // Picasso loads the image asynchronously with no completion callback, so the name
                // below is set before the logo appears.
                Picasso.get().load(provider.getString("LogoUrl")).into(logoView, null);

                String name = provider.getString("Name");
                name = name + "\n- - -";
                nameView.setText(name);
                nameView.setVisibility(View.VISIBLE);

                JSONObject products = data.getJSONObject("products");
                items = products.getJSONArray("Items");
                StringBuilder amountLabelText = new StringBuilder();
                // The map and topUpProducts are rebuilt on every response. Key 0 holds the placeholder,
                // so the TreeMap sorts it ahead of the real items, which are keyed by point price.
                amountsMap.clear();
                amountsMap.put(0, ">>> Choose an item <<<");
                fragment.topUpProducts = new JSONObject();

                for (int i = 0; i < items.length(); i++) {
                    products = items.getJSONObject(i);
                    // Only each product's "Minimum" price block is read.
                    JSONObject price = products.getJSONObject("Minimum");
                    double receiveValue = price.getDouble("ReceiveValue");
                    String iso = price.getString("ReceiveCurrencyIso");
                    double sendValue = price.getDouble("SendValue");
                    double commissionRate = products.getDouble("CommissionRate");
                    // Price in points: send value less half the commission, times 10000
                    double amountValue = 10000 * (sendValue - (commissionRate / 2));

                    // Example: SendValue 2.0 and CommissionRate 0.5 give 10000 * (2.0 - 0.25) =
                    // 17500. The int cast truncates, so two products with the same whole-point
                    // price share one key and the later one replaces the earlier.
                    fragment.topUpProducts.put(String.valueOf((int) amountValue), products);
                    amountsMap.put((int) amountValue, receiveValue + " " + iso + " TOP_UP");

                    // Adds a line such as "17500 P = 5.0 USD". The item that triggers the stop
                    // below is already in both maps and the label, so the list can end with one
                    // entry the balance cannot cover.
                    amountLabelText.append((int) amountValue).append(" P = ").append(receiveValue).append(" ").append(iso).append("\n");
                    // Stop at the first item above the balance, or after four items
                    if (amountValue > Auth.balance || i >= 3)
                        break;
                }

                amountLabelView.setVisibility(View.VISIBLE);
                amountLabelView.setText(amountLabelText.toString());
                fragment.dingProductSpinner.setAdapter(itemAdapter);
                // Notifying after setAdapter makes the spinner redraw from the rebuilt data.
                itemAdapter.notifyDataSetChanged();
                fragment.dingProductSpinner.setOnItemSelectedListener(new SpinnerEnableListener(fragment));
                // Enabled only on this success path; the else branch and the catch leave it as it
                // was.
                fragment.dingTopupButton.setEnabled(true);
            } else {
                String message;
                int success = data.getInt("success");
                int status = data.getInt("status");
                String title;
                if (success == 1)
                    title = fragment.appContext.getString(R.string.succeed);
                else
                    title = fragment.appContext.getString(R.string.notification);

                message = data.getString("message");
                // Statuses 200, 201 and 202 keep the server message as is; any other appends the
                // code, as in "Failed code: 404".
                if (status == 200 || status == 201 || status == 202) {
                } else
                    message += " code: " + status;

                if (data.has("suggestion"))
                    message += "\n\n" + data.getString("suggestion");

                // Not cancelable, so only the dismiss button closes it.
                new MaterialDialog.Builder(fragment.hostActivity)
                        .setTitle(title, TextAlignment.CENTER)
                        .setMessage(message, TextAlignment.CENTER)
                        .setCancelable(false)
                        .setPositiveButton(fragment.appContext.getString(R.string.dismiss), R.drawable.ic_check_white_24dp,
                                (dialog, which) -> dialog.dismiss())
                        .build().show();
            }
        } catch (Exception e) {
            // Catches failures from either branch, including a missing key or a failed dialog
            // build.
            ga.ToastHelper.error(fragment.appContext, R.string.error_reading_response_from_server).show();
        }

        // Runs whatever happened above, so the check button is usable again after each reply.
        fragment.dingBottomLayout.setVisibility(View.VISIBLE);
        fragment.dingCheckButton.setEnabled(true);
        fragment.dingCheckButton.setText(fragment.appContext.getString(R.string.check));
    }
}
