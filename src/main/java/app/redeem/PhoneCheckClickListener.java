/*
 * Handles the check button for a prepaid number. It trims the phone input, parses it with
 * libphonenumber against Auth.countryCode, and posts the international form to the
 * ding_getproducts endpoint. While the request runs, the button is disabled and relabelled.
 * ProviderDetailsListener gets the reply along with the status text, hint text, icon, product map
 * and adapter held here, and ResultCallback type 1 is passed beside it.
 */
package app.redeem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.earncashmoney.undefman;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.TreeMap;

import net.greward.app.R;

import org.json.JSONObject;

public final class PhoneCheckClickListener implements View.OnClickListener {
    public final ItemAdapter productAdapter;
    public final TextView hintView;
    public final ImageView iconView;
    public final TreeMap products;
    public final RedeemFragment owner;
    public final TextView statusView;

    public PhoneCheckClickListener(RedeemFragment redeemFragment, TextView textView, TextView textView2, ImageView imageView, TreeMap treeMap, ItemAdapter itemAdapter) {
        this.owner = redeemFragment;
        this.statusView = textView;
        this.hintView = textView2;
        this.iconView = imageView;
        this.products = treeMap;
        this.productAdapter = itemAdapter;
    }

    @Override
    public final void onClick(View view) {
        RedeemFragment redeemFragment = this.owner;
        TextView textView = this.statusView;
        TextView textView2 = this.hintView;
        ImageView imageView = this.iconView;
        TreeMap treeMap = this.products;
        ItemAdapter itemAdapter = this.productAdapter;
        // Focus is dropped and the keyboard hidden before validation, so this happens even when
        // the input turns out empty.
        redeemFragment.phoneInput.clearFocus();
        redeemFragment.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String number = redeemFragment.phoneInput.getText().toString().trim();
        // An empty or all-whitespace input returns here with a toast, before the button is
        // disabled and before anything is saved.
        if (number.equals("")) {
            ga.ToastHelper.error(redeemFragment.appContext, R.string.enter_your_number).show();
            return;
        }
        redeemFragment.dingCheckButton.setEnabled(false);
        redeemFragment.dingCheckButton.setText(redeemFragment.appContext.getString(R.string.checking));
        // Earlier results are cleared before the lookup, so a failed parse leaves these views
        // empty rather than showing the previous number's data.
        textView.setText("");
        textView2.setText("");
        imageView.setVisibility(View.INVISIBLE);
        // Lazily get the phone number parser with its bundled metadata
        if (redeemFragment.phoneNumberUtil == null) {
            redeemFragment.phoneNumberUtil = PhoneNumberUtil.getInstance();
        }
        try {
            // Auth.countryCode is passed as the region. On a NumberParseException from parse, no
            // request is sent, but the number is still saved below.
            Phonenumber.PhoneNumber phoneNumber = redeemFragment.phoneNumberUtil.parse(number, com.app.earncashmoney.ui.splash.Auth.countryCode);
            // The server always receives the number with its + country code prefix in
            // international grouping, however the user typed it.
            String formattedNumber = redeemFragment.phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            JSONObject body = new JSONObject();
            try {
                // put only throws for a null key or a non-finite number, neither of which can
                // occur here, so the empty catch only satisfies the checked JSONException.
                body.put("phoneno", formattedNumber);
            } catch (Exception unused) {
            }
            // The URL and request are stored on the fragment, so a second tap replaces the earlier
            // pendingRequest reference.
            redeemFragment.requestUrl = undefman.apiUrl("ding_getproducts");
            redeemFragment.pendingRequest = new AuthorizedJsonRequest(redeemFragment, Request.Method.POST, redeemFragment.requestUrl, body, new ProviderDetailsListener(redeemFragment, imageView, textView, treeMap, textView2, itemAdapter), new ResultCallback(redeemFragment, 1));
            // Retry settings come from the same helper used by the other requests in this package.
            redeemFragment.pendingRequest.setRetryPolicy(undefman.retryPolicy());
            redeemFragment.requestQueue.add(redeemFragment.pendingRequest);
        } catch (NumberParseException unused2) {
            // The button comes back and the user is asked for the number again.
            redeemFragment.dingCheckButton.setEnabled(true);
            redeemFragment.dingCheckButton.setText(redeemFragment.appContext.getString(R.string.check));
            ga.ToastHelper.error(redeemFragment.appContext, R.string.enter_prepaid_mobile_number).show();
        }
        // This runs after both the sent and the parse-failed paths, so even an unparseable number
        // is saved; a saved non-empty number also stops PhoneFocusListener from showing its
        // agreement.
        com.app.earncashmoney.ui.splash.Auth.preferences.edit().putString("saved_phone_no", number).apply();
    }
}
