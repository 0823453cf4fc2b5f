/*
 * Handles a choice in the tango provider spinner. It shows the provider's logo, builds the product
 * list from that provider's JSON entry with only fixed-value items, and installs a product
 * listener. Choosing a product sets the fragment's tangoId and posts the item's currency to the
 * exchange-rate endpoint, whose reply goes to PriceCallback. logoUrls and itemsByProvider come
 * from the constructor and are looked up by the provider adapter's entry keys.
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
import com.squareup.picasso.Picasso;

import app.callbacks.ListReplyCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.greward.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TangoProviderSelectListener implements AdapterView.OnItemSelectedListener {

    public final TangoCountrySelectListener country;
    public final Spinner productSpinner;
    public final LinkedHashMap<String, String> logoUrls;
    public final ImageView logoView;
    public final LinkedHashMap<String, JSONObject> itemsByProvider;


    public TangoProviderSelectListener(TangoCountrySelectListener country, Spinner productSpinner, LinkedHashMap<String, String> logoUrls, ImageView logoView, LinkedHashMap<String, JSONObject> itemsByProvider) {
        this.country = country;
        this.productSpinner = productSpinner;
        this.logoUrls = logoUrls;
        this.logoView = logoView;
        this.itemsByProvider = itemsByProvider;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0, or a position the current provider adapter does not hold, hides the product
        // spinner and changes nothing else.
        if (position == 0 || country.fragment.tangoProviderAdapter.getCount() < position + 1) {
            productSpinner.setVisibility(View.INVISIBLE);
            return;
        }

        String selectedVal = country.fragment.tangoProviderAdapter.getItem(position).getKey();
        // Loads the logo stored under the provider key into the shared logo view.
        Picasso.get().load(logoUrls.get(selectedVal)).into(logoView, null);

        JSONObject provider = itemsByProvider.get(selectedVal); // Get json by provider
        // A provider with no entry clears the product adapter but keeps the earlier tangoId.
        if (provider == null)
        {
            productSpinner.setAdapter(null);
            return;
        }

        // items and disp share keys. Key 0 is the prompt with no JSON, and keys 1 and up are the
        // fixed-value items in list order, so a spinner position maps straight to its JSON.
        LinkedHashMap<Integer, JSONObject> items = new LinkedHashMap<>();
        LinkedHashMap<Integer, String> disp = new LinkedHashMap<>();
        String disp_0 = country.fragment.appContext.getString(R.string.choose_an_item);
        disp.put(0, disp_0);
        items.put(0, null);

        int counter = 1;
        // The last provider's items and choice go first, so a malformed item list leaves the
        // product spinner empty.
        productSpinner.setAdapter(null);
        country.fragment.tangoId = null;
        try
        {
            JSONArray itemList = provider.getJSONArray("items");
            for (int i = 0; i < itemList.length(); i++) {
                JSONObject obj = itemList.getJSONObject(i);
                // Items with valueType "VARIABLE_VALUE" are skipped. For [fixed, variable, fixed],
                // the two fixed items get positions 1 and 2.
                if (!obj.getString("valueType").equals("VARIABLE_VALUE")) {
                    items.put(counter, obj);
                    String val = obj.getString("faceValue") + " " + obj.getString("currencyCode");
                    disp.put(counter, val);
                    counter++;
                }
            }

            // Replaces the fragment's product adapter, which the order button reads for its
            // confirm text.
            country.fragment.tangoProductAdapter = new ItemAdapter<>(country.fragment.appContext, android.R.layout.simple_spinner_item, disp);
            country.fragment.tangoProductAdapter.dropDownResource = android.R.layout.simple_spinner_dropdown_item;
            productSpinner.setAdapter(country.fragment.tangoProductAdapter); // set product spinner

            productSpinner.setOnItemSelectedListener(new SlowDownHandler(this)
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // The prompt row disables ordering and clears the note.
                    if (position == 0)
                    {
                        country.fragment.tangoOrderButton.setEnabled(false);
                        country.fragment.tangoNoteView.setText("");
                        return;
                    }
                    country.fragment.tangoNoteView.setVisibility(View.VISIBLE);
                    country.fragment.tangoNoteView.setText(R.string.working);
                    // Cleared first, so an item that can't be read leaves no earlier choice to order.
                    country.fragment.tangoId = null;
                    JSONObject item;
                    String currencyName;
                    String utid;
                    double faceValue;
                    try
                    {
                        item = items.get(position);
                        // Position 0 is handled above, so a null here means a position past the
                        // built list, and the method ends with tangoId cleared.
                        if (item == null) return;
                        utid = item.getString("utid");
                        // getInt drops any fraction, so a faceValue of 10.5 labelled "10.5"
                        // is read whole: getDouble for the price callback, its own text for tangoId.
                        faceValue = item.getDouble("faceValue");
                        currencyName = item.getString("currencyCode");
                        // For utid "U1", faceValue text "25" and currency "USD", tangoId becomes
                        // "U1_25_USD".
                        country.fragment.tangoId = utid.concat("_").concat(item.getString("faceValue")).concat("_").concat(currencyName);

                        country.fragment.requestUrl = undefman.apiUrl("tango_get_exchangerates");
                        JSONObject preJsonBody = new JSONObject();
                        try {preJsonBody.put("rewardCurrency", currencyName);} catch (Exception ignored) {}
                        // PriceCallback receives the face value and currency along with the
                        // exchange-rate reply. ListReplyCallback mode 14 handles errors.
                        country.fragment.pendingRequest = new JsonObjectRequest(Request.Method.POST, country.fragment.requestUrl, preJsonBody, new PriceCallback(this, faceValue, currencyName), new ListReplyCallback(this, 14))
                        {
                            @Override
                            public Map<String,String> getHeaders()
                            {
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
                        country.fragment.pendingRequest.setRetryPolicy(undefman.retryPolicy());
                        country.fragment.requestQueue.add(country.fragment.pendingRequest);
                    }
                    catch (JSONException ignored) {}
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            // The spinner becomes visible only after its items parsed and the adapter and listener
            // were installed.
            productSpinner.setVisibility(View.VISIBLE);
        }
        catch (JSONException ignored) {}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * The product spinner's listener. Its price request callbacks reach the fragment through
     * providerListener.
     */
    public abstract static class SlowDownHandler implements AdapterView.OnItemSelectedListener {
        /**
         * The provider listener that created this handler, kept so its subclasses can reach the
         * fragment.
         */
        public final TangoProviderSelectListener providerListener;

        public SlowDownHandler(TangoProviderSelectListener providerListener) {
            this.providerListener = providerListener;
        }
    }
}
