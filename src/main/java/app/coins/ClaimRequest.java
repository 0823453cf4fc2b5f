/*
 * A Volley JSON request that builds its own headers on each send: an Authorization value that
 * starts with Bearer, a package name, a version code and a hash. The header values are read from
 * the owning CoinDialogFragment's prefs, so that field must be set before Volley asks for the
 * headers.
 */
package app.coins;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import signing.SignatureUtils;

import headers.HeaderUtils;

import org.json.JSONObject;

public class ClaimRequest  extends JsonObjectRequest {

    public final CoinDialogFragment fragment;

    public ClaimRequest(CoinDialogFragment fragment, int method, String url, JSONObject postParams,
                        Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, postParams, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {

        // A fresh map is built on every call and the superclass headers are not merged in.
        Map<String, String> headers = new HashMap<>();

        StringBuilder builder = new StringBuilder("Bearer ");
        HeaderUtils.putHeaders(fragment.prefs, builder, headers, "Authorization", "pkgName", "net.greward.app");
        // The hash covers the bytes of the string that putVersionCode returns, paired with the
        // package name and version joined by a colon.
        headers.put("hash",
                undefman.createHash(SignatureUtils.putVersionCode(1054, headers, "versionCode", "733724").getBytes(),
                "net.greward.app".concat(":").concat(String.valueOf(1054))));

        return headers;
    }
}
