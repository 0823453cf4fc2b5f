package app.redeem;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request that adds the app's signed headers.
 */
public class SignedRequestAlt extends JsonObjectRequest {

    public final RedeemFragment owner;

    public SignedRequestAlt(RedeemFragment owner, int method, String url, JSONObject requestBody, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Passing some locally defined extra headers.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        // Add Auth. header
        String Str = Auth.preferences.getString("token", null);
        // With no stored token this sends "Bearer null".
        params.put("Authorization", "Bearer " + Str);
        params.put("pkgName", "com.example.app");
        params.put("versionCode", String.valueOf(1054));
        // The hash combines this fixed seed with "package:versionCode", so mCode must stay equal
        // to the versionCode header value.
        String hash = "733724";
        int mCode = 1054;
        Str = "com.example.app" + ":" + mCode;
        hash = undefman.createHash(hash.getBytes(), Str);
        params.put("hash", hash);
        params.put("rnd", String.valueOf(Auth.randomNumber));

        // Both "rnd" and "asha" read Auth.randomNumber; they match only if it does not change
        // between the two reads.
        Str = undefman.getAsha(owner.appContext, String.valueOf(Auth.randomNumber));
        params.put("asha", Str);

        return params;
    }
}
