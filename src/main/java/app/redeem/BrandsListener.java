/*
 * Handles the JSON brand-list reply for the chosen country. On success it refills the shared
 * brandNames map with a placeholder followed by every brand, refreshes the fragment's
 * tangoProviderAdapter and binds it to brandSpinner. It then attaches a
 * TangoProviderSelectListener that gets each brand's logo URL and raw JSON entry. Any other
 * success/status pair leaves only a "not available" placeholder and empties itemSpinner. A parse
 * or view failure shows an error toast instead.
 */
package app.redeem;

import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Response;

import java.util.LinkedHashMap;

import net.greward.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BrandsListener implements Response.Listener {

    public final TangoCountrySelectListener owner;
    /**
     * Cleared and refilled in place rather than replaced, so any other holder of this same map
     * sees the new brands.
     */
    public final LinkedHashMap brandNames;
    public final Spinner brandSpinner;
    public final Spinner itemSpinner;
    public final ImageView brandLogo;

    public BrandsListener(TangoCountrySelectListener owner, LinkedHashMap brandNames, Spinner brandSpinner, Spinner itemSpinner, ImageView brandLogo) {
        this.owner = owner;
        this.brandNames = brandNames;
        this.brandSpinner = brandSpinner;
        this.itemSpinner = itemSpinner;
        this.brandLogo = brandLogo;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject root = (JSONObject) response;
        try {
            // Both checks must pass; any other pair takes the else branch, and a missing key
            // throws into the catch.
            if (root.getInt("success") == 1 && root.getInt("status") == 200) {
                JSONArray data = root.getJSONArray("data");
                LinkedHashMap brandApiRoots = new LinkedHashMap();
                this.brandNames.clear();
                LinkedHashMap brandLogos = new LinkedHashMap();
                // Put first so LinkedHashMap insertion order keeps the placeholder at the top; a
                // brand whose key is also "Hmmm" would replace its text but keep that slot.
                this.brandNames.put("Hmmm", this.owner.fragment.appContext.getString(R.string.choose_an_item));

                // A repeated brandKey overwrites the earlier entry in all three maps while keeping
                // the position of its first insertion.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject entry = data.getJSONObject(i);
                    String brandKey = entry.getString("brandKey");
                    String brandName = entry.getString("brandName");
                    JSONObject imageUrls = entry.getJSONObject("imageUrls");
                    // An entry without this image size throws, which abandons the whole list
                    // before any spinner is updated.
                    String logoUrl = imageUrls.getString("300w-326ppi");
                    brandApiRoots.put(brandKey, entry);
                    this.brandNames.put(brandKey, brandName);
                    brandLogos.put(brandKey, logoUrl);
                }

                // Refreshed only after the map is fully rebuilt, so the adapter reads the complete
                // new list.
                this.owner.fragment.tangoProviderAdapter.refresh();
                ItemAdapter adapter = this.owner.fragment.tangoProviderAdapter;
                adapter.dropDownResource = android.R.layout.simple_spinner_dropdown_item;
                this.brandSpinner.setAdapter(adapter);
                // brandLogos and brandApiRoots are built fresh for this reply, so each new
                // listener gets its own maps.
                TangoProviderSelectListener listener = new TangoProviderSelectListener(
                        this.owner, this.itemSpinner, brandLogos, this.brandLogo, brandApiRoots);
                this.brandSpinner.setOnItemSelectedListener(listener);
            } else {
                this.brandNames.clear();
                this.brandNames.put("Hmmm", this.owner.fragment.appContext.getString(R.string.are_not_avai));
                this.owner.fragment.tangoProviderAdapter.refresh();
                ItemAdapter adapter = this.owner.fragment.tangoProviderAdapter;
                adapter.dropDownResource = android.R.layout.simple_spinner_dropdown_item;
                this.brandSpinner.setAdapter(adapter);
                // Drops items left over from an earlier brand list.
                this.itemSpinner.setAdapter(null);
            }
        } catch (Exception e) {
            ga.ToastHelper.error(this.owner.fragment.appContext, R.string.error_reading_response_from_server).show();
        }
    }
}
