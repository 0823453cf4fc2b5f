/*
 * Runs when the FaceTec SDK finishes initializing. On success it applies the three customizations
 * held in FaceTecConfig, then asks the server for a face session token with a GET request. That
 * request carries the SDK user-agent plus the usual token, package, version and hash headers, and
 * goes on the fragment's shared queue. Replies go to FaceTecCallback mode 1 and errors to
 * ResponseErrorHandler mode 2. On failure only an error toast is shown.
 */
package app.redeem;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;
import com.facetec.sdk.FaceTecSDK;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.ResponseErrorHandler;
import config.FaceTecConfig;

public class FaceTecInitCallback extends com.facetec.sdk.FaceTecSDK.InitializeCallback
{
    public final RedeemFragment fragment;
    public final Context context;

    public FaceTecInitCallback(RedeemFragment redeemFragment, Context context) {
        this.fragment = redeemFragment;
        this.context = context;
    }

    @Override
    public void onCompletion(boolean successful) {
        if (successful) {
            // The customizations are applied before the token request is queued, so they are set
            // by the time any reply handler runs.
            FaceTecSDK.setCustomization(FaceTecConfig.customization);
            FaceTecSDK.setLowLightCustomization(FaceTecConfig.lowLightCustomization);
            FaceTecSDK.setDynamicDimmingCustomization(FaceTecConfig.dynamicDimmingCustomization);

            String sessionTokenURL = undefman.apiUrl("face-session-token");
            // Method 0 is Volley's GET, and the null body means no JSON is sent.
            JsonObjectRequest retrieveSessionToken = new JsonObjectRequest(0, sessionTokenURL, null, new FaceTecCallback(this, context, 1), new ResponseErrorHandler(context, 2)) {
                @Override
                public Map<String,String> getHeaders() {
                    HashMap<String,String> headers = new HashMap<>();
                    // The user-agent string comes from the SDK itself. This is the only header set
                    // here that the fragment's other requests do not send.
                    headers.put("User-Agent", FaceTecSDK.createFaceTecAPIUserAgentString(""));

                    StringBuilder auth = new StringBuilder();
                    auth.append("Bearer ");
                    auth.append(undefman.getToken(Auth.preferences));
                    headers.put("Authorization", auth.toString());
                    headers.put("pkgName", "net.example.app");

                    headers.put("versionCode", String.valueOf(1054));
                    String hash = undefman.createHash("HEADER_HASH_KEY_PLACEHOLDER".getBytes(), "net.example.app".concat(":").concat(String.valueOf(1054)));
                    headers.put("hash", hash);

                    return headers;
                }
            };
            retrieveSessionToken.setRetryPolicy(undefman.retryPolicy());
            // requestQueue is created in the fragment's onViewCreated, which must have run before
            // this callback fires.
            fragment.requestQueue.add(retrieveSessionToken);
        }
        else {
            // A failed initialization queues no request, so no session token is fetched.
            ga.ToastHelper.error(context, "Initialize failed", 1).show();
        }
    }
}
