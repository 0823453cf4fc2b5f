/*
 * Runs a FaceTec face-enrollment session and uploads its result. The constructor launches the
 * session with this object as its processor. When the SDK delivers a result,
 * processSessionWhileFaceTecSDKWaits builds a JSON body from the face scan and audit images and
 * posts it with Volley. A CallbackAdapter handles the reply and a ListReplyCallback handles
 * errors. That adapter later sets started from the SDK's next-step result.
 */
package ui;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;
import com.facetec.sdk.FaceTecFaceScanProcessor;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;

import app.callbacks.ListReplyCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import headers.HeaderUtils;

import signing.SignatureUtils;

public class FaceEnrollSession implements FaceTecFaceScanProcessor {
    public Context context;

    public FaceEnrollSession(String sessionToken, Context context, final RequestQueue requestQueue) {
        this.context = context;

        // context is assigned before launch because the processor later uses it to queue the
        // upload.
        FaceTecSessionActivity.createAndLaunchSession(context, this, sessionToken);
    }

    public boolean started = false;

    @Override
    public void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult sessionResult, final FaceTecFaceScanResultCallback faceScanResultCallback) {
        // Any status other than successful completion cancels the scan without making a network
        // call.
        if(sessionResult.getStatus() != FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            faceScanResultCallback.cancel();
            return;
        }

        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("faceScan", sessionResult.getFaceScanBase64());
            // Only the first image of each audit-trail array is sent. Each array must hold at
            // least one image, since an empty one throws ArrayIndexOutOfBoundsException, which the
            // JSONException catch does not cover.
            requestJSON.put("auditTrailImage", sessionResult.getAuditTrailCompressedBase64()[0]);
            requestJSON.put("lowQualityAuditTrailImage", sessionResult.getLowQualityAuditTrailCompressedBase64()[0]);
            requestJSON.put("User-Agent", FaceTecSDK.createFaceTecAPIUserAgentString(sessionResult.getSessionId()));
        }
        catch(JSONException e) {
            // The request is sent with the fields added so far.
        }

        String endpointURL = undefman.apiUrl("face-enroll");

        // A successful reply goes to CallbackAdapter.onResponse with this session (mode 0). Errors
        // go to a ListReplyCallback built with the same scan callback.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, endpointURL, requestJSON, new CallbackAdapter(this, faceScanResultCallback, 0), new ListReplyCallback(faceScanResultCallback, 1)) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so this map is rebuilt at
                // that point with the stored preferences, a "Bearer " builder and the
                // Authorization and pkgName keys.
                HashMap<String, String> params = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                HeaderUtils.putHeaders(Auth.preferences, builder, params, "Authorization", "pkgName", "org.sample.client");
                String pkgName = "org.sample.client";
                int versionCode = 1054;
                // The second hash input is pkgName, a colon and the version code, which gives
                // "org.sample.client:1054".
                params.put("hash", undefman.createHash(SignatureUtils.putVersionCode(versionCode, params, "versionCode", "YOUR_HASH_SALT").getBytes(), pkgName.concat(":").concat(String.valueOf(versionCode))));
                // This is the same user-agent string that was put in the JSON body.
                params.put("User-Agent", FaceTecSDK.createFaceTecAPIUserAgentString(sessionResult.getSessionId()));
                return params;
            }
        };
        RequestQueueProvider.getInstance(context).addToRequestQueue(request);
    }
}
