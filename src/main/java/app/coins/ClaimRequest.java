package app.coins;

import com.app.earncashmoney.undefman;

import java.util.HashMap;
import java.util.Map;

import hashing.HashHelper;
import helpers.HeaderUtils;
import helpers.StringHelper;

import org.json.JSONObject;

import http.HttpClient;
import request.BaseRequest;

/**
 * Request whose headers are built from the fragment's preferences each time they are asked for.
 */
public class ClaimRequest  extends BaseRequest {

    /**
     * The fragment's prefs must be set before getHeaders runs, because it reads fragment.prefs.
     */
    public final CoinDialogFragment fragment;

    public ClaimRequest(CoinDialogFragment fragment, int method, String url, JSONObject postParams,
                        HttpClient.ResponseListener responseListener, HttpClient.ErrorListener listener) {
        super(method, url, postParams, responseListener, listener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {

        // A fresh map is built on each call, so headers follow the currently stored values.
        Map<String, String> o = new HashMap<>();

        StringBuilder builder = StringHelper.builder("Bearer ");
        HeaderUtils.putAuthorization(fragment.prefs, builder, o, "Authorization", "pkgName", "net.greward.app");
        o.put("hash",
                undefman.hash(HashHelper.putVersionCode(1054, o, "versionCode", "733724"),
                "net.greward.app".concat(":").concat(String.valueOf(1054))));

        return o;
    }
}
