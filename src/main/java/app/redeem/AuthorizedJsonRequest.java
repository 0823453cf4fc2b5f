/*
 * A Volley JSON request that adds auth and app identity headers to every call: the stored bearer
 * token, the package name, the version code, and a hash of "package:version" keyed by a fixed byte
 * string. The constructor passes everything except the fragment straight to JsonObjectRequest.
 */
package app.redeem;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthorizedJsonRequest extends JsonObjectRequest {
    public AuthorizedJsonRequest(RedeemFragment ctx, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String,String> headers = new HashMap<>();
        StringBuilder auth = new StringBuilder();
        auth.append("Bearer ");
        // The token is read from Auth.preferences each time headers are built, so a token stored
        // after the request was created is still the one sent.
        auth.append(undefman.getToken(Auth.preferences));
        headers.put("Authorization", auth.toString());
        // The hashed text is the package name and version code joined by a colon, for example
        // "net.example.app:1054", so its inputs are the same for every request.
        String hash = undefman.createHash("AUTH_HEADER_HASH_KEY_PLACEHOLDER".getBytes(), "net.example.app".concat(":").concat(String.valueOf(1054)));
        headers.put("hash", hash);
        headers.put("pkgName", "net.example.app");
        headers.put("versionCode", String.valueOf(1054));
        return headers;
    }
}
