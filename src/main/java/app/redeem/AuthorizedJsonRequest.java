package app.redeem;

import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request with bearer token, package name, version code and a hash over "net.example.app:1054".
 * The fragment argument is not kept.
 */
public class AuthorizedJsonRequest extends s.h {
    public AuthorizedJsonRequest(RedeemFragment ctx, int method, String url, JSONObject jsonRequest, r.p_2.b listener, r.p_2.a_2 errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> k() {
        HashMap<String,String> headers = new HashMap<>();
        StringBuilder auth = new StringBuilder();
        auth.append("Bearer ");
        auth.append(undefman.getToken(Auth.preferences));
        headers.put("Authorization", auth.toString());
        String hash = undefman.createHash("AUTH_HEADER_HASH_KEY_PLACEHOLDER".getBytes(), "net.example.app".concat(":").concat(String.valueOf(1054)));
        headers.put("hash", hash);
        headers.put("pkgName", "net.example.app");
        headers.put("versionCode", String.valueOf(1054));
        return headers;
    }
}
