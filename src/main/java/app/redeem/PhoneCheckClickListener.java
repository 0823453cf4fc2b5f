package app.redeem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.earncashmoney.undefman;

import java.util.TreeMap;
import java.util.logging.Logger;

import net.greward.app.R;

import org.json.JSONObject;

/**
 * Formats the entered number and asks for the available products. The views and map are passed to
 * ProviderDetailsListener, which handles the reply.
 */
public final class PhoneCheckClickListener implements View.OnClickListener {
    public final v.b callback;
    public final TextView hintView;
    public final ImageView iconView;
    public final TreeMap products;
    public final RedeemFragment owner;
    public final TextView statusView;

    public PhoneCheckClickListener(RedeemFragment redeemFragment, TextView textView, TextView textView2, ImageView imageView, TreeMap treeMap, v.b itemAdapter) {
        this.owner = redeemFragment;
        this.statusView = textView;
        this.hintView = textView2;
        this.iconView = imageView;
        this.products = treeMap;
        this.callback = itemAdapter;
    }

    @Override
    public final void onClick(View view) {
        RedeemFragment redeemFragment = this.owner;
        TextView textView = this.statusView;
        TextView textView2 = this.hintView;
        ImageView imageView = this.iconView;
        TreeMap treeMap = this.products;
        v.b itemAdapter = this.callback;
        redeemFragment.phoneInput.clearFocus();
        redeemFragment.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String trim = redeemFragment.phoneInput.getText().toString().trim();
        // Empty input returns before the button is disabled, so there is nothing to restore.
        if (trim.equals("")) {
            ga.a_2.b(redeemFragment.appContext, R.string.enter_your_number).show();
            return;
        }
        // The button is disabled and the previous status, hint and icon are cleared before any
        // request is made.
        redeemFragment.dingCheckButton.setEnabled(false);
        redeemFragment.dingCheckButton.setText(redeemFragment.appContext.getString(R.string.checking));
        textView.setText("");
        textView2.setText("");
        imageView.setVisibility(4);
        // Lazily build the phone number parser from the metadata bundled in the assets
        if (redeemFragment.dialogHelper == null) {
            Context context = redeemFragment.appContext;
            Logger logger = ua.c.h;
            // Checked before any asset access, because the assets come from this context.
            if (context == null) {
                throw new IllegalArgumentException("context could not be null.");
            }
            t.d_2 assetLoader = new t.d_2(context.getAssets());
            j7.a_2 metadataSource = new j7.a_2(assetLoader);
            // Built once and cached on the fragment. Later clicks reuse it.
            redeemFragment.dialogHelper = new ua.c(metadataSource, aa.d_2.g0());
        }
        try {
            String str = com.app.earncashmoney.ui.splash.Auth.userName;
            // Auth.userName is passed as the second argument. A ua.b from m or c is swallowed: no
            // request is sent, but the number is still saved below.
            ua.g_2 phoneNumber = redeemFragment.dialogHelper.m(trim, str);
            String formattedNumber = redeemFragment.dialogHelper.c(phoneNumber, 2);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("phoneno", formattedNumber);
            } catch (Exception unused) {
            }
            redeemFragment.requestUrl = undefman.apiUrl("ding_getproducts");
            redeemFragment.pendingRequest = new RedeemFragment.AuthorizedJsonRequest(redeemFragment, 1, redeemFragment.requestUrl, jSONObject, new ProviderDetailsListener(redeemFragment, imageView, textView, treeMap, textView2, itemAdapter), new ResultCallback(redeemFragment, 1));
            redeemFragment.pendingRequest.l = undefman.retryPolicy();
            redeemFragment.requestQueue.a(redeemFragment.pendingRequest);
        } catch (ua.b unused2) {
        }
        // The number is saved even when parsing fails. PhoneFocusListener stops showing the
        // agreement once any non-empty number is stored.
        com.app.earncashmoney.ui.splash.Auth.prefs.edit().putString("saved_phone_no", trim).apply();
    }
}
