/*
 * Handles a choice in the tango country spinner. It saves the position, shows a one-entry loading
 * list in the provider spinner, and posts the chosen country as "geo" to the categories endpoint.
 * BrandsListener receives the reply together with the loading map, both spinners and the logo
 * view; ListReplyCallback mode 13 handles errors. The request replaces the fragment's requestUrl
 * and pendingRequest and goes on its shared queue.
 */
package app.redeem;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import app.callbacks.ListReplyCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class TangoCountrySelectListener implements AdapterView.OnItemSelectedListener {

    public final RedeemFragment fragment;
    public final Spinner countrySpinner;
    public final Spinner providerSpinner;
    public final Spinner productSpinner;
    public final ImageView logoView;

    public TangoCountrySelectListener(RedeemFragment redeemFragment, Spinner countrySpinner, Spinner providerSpinner, Spinner productSpinner, ImageView logoView) {
        this.fragment = redeemFragment;
        this.countrySpinner = countrySpinner;
        this.providerSpinner = providerSpinner;
        this.productSpinner = productSpinner;
        this.logoView = logoView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored, so nothing is saved or loaded for it and the saved index is never
        // 0.
        if (position == 0) return;

        // Saved as a position, which onViewCreated restores with setSelection on the next visit.
        Auth.preferences.edit().putInt("saved_country_code_tango", position).apply();
        String selectedVal = countrySpinner.getSelectedItem().toString();
        // The same map instance backs the loading adapter and is handed to BrandsListener with the
        // reply.
        LinkedHashMap<String, String> loading = new LinkedHashMap<>(); loading.put("Hmmm", "Loading, please wait...");

        // Replacing the fragment's adapter means the order button's provider lookup reads this
        // loading list until the reply arrives.
        fragment.tangoProviderAdapter = new ItemAdapter<>(fragment.appContext, android.R.layout.simple_spinner_item, loading);
        fragment.tangoProviderAdapter.dropDownResource = android.R.layout.simple_spinner_dropdown_item;
        this.providerSpinner.setAdapter(fragment.tangoProviderAdapter);

        // Start network req for tango categories
        fragment.requestUrl = undefman.apiUrl("tango_get_categories");
        JSONObject preJsonBody = new JSONObject();
        try {preJsonBody.put("geo", selectedVal);} catch (Exception ignored) {}
        fragment.pendingRequest = new JsonObjectRequest(Request.Method.POST, fragment.requestUrl, preJsonBody, new BrandsListener(this, loading, providerSpinner, productSpinner, logoView), new ListReplyCallback(this, 13))
        {
            @Override
            public Map<String,String> getHeaders()
            {
                // The same headers as HeaderedJsonRequest: token, package name, version code and
                // the fixed hash.
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder auth = new StringBuilder();
                auth.append("Bearer ");
                auth.append(undefman.getToken(Auth.preferences));
                headers.put("Authorization", auth.toString());
                headers.put("pkgName", "net.example.app");
                headers.put("versionCode", String.valueOf(1054));
                headers.put("hash", undefman.createHash("HEADER_HASH_KEY_PLACEHOLDER".getBytes(), "net.example.app".concat(":").concat(String.valueOf(1054))));
                return headers;
            }
        };
        fragment.pendingRequest.setRetryPolicy(undefman.retryPolicy());
        fragment.requestQueue.add(fragment.pendingRequest);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
