/*
 * Lets one class serve callbacks from several libraries. Each callback method casts the stored
 * owner and callback objects to the types its own path needs, so an instance works only for the
 * method matching what it was built with. Any other method throws ClassCastException. mode is read
 * only in onComplete. FaceEnrollSession, for example, builds one with itself and a scan callback
 * to receive the Volley enrollment reply.
 */
package ui;

import app.redeem.RedeemFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;
import com.android.volley.Response;
import com.app.earncashmoney.ui.splash.Auth;
import com.facetec.sdk.FaceTecCustomization;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.messaging.EnhancedIntentService;

import io.adjoe.protection.DeviceUtils;

import k0.j;

import n2.l_2;

import org.json.JSONException;
import org.json.JSONObject;

import t2.i;

import offerwall.OfferWallClosedListener;
import offerwall.MoreFragment;

public final class CallbackAdapter
        implements Response.Listener, OnOfferWallLoadSuccess, v2.b.a_2, FirebaseInAppMessagingDisplay, OnCompleteListener, DeviceUtils.a_2, OnFailureListener {
    public final int mode;
    public final Object owner;
    public final Object callback;

    public CallbackAdapter(Object owner, Object callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(String token) {
        Context context = (Context) owner;
        f.b callbackInfo = (f.b) callback;
        // The token is stored before registration, so the static field keeps it even when
        // registration throws. The failure branch reports the error, passes on a wrapped error and
        // sets i_3 to false.
        io.adjoe.protection.a_2.b_4 = token;
        try {
            io.adjoe.protection.a_2.d(context, token);
        } catch (Exception e) {
            io.adjoe.protection.a_2.a.b("register_token_error", callbackInfo, e);
            io.adjoe.protection.a_2.e(new ja.b("Prepare advertisingId error", e));
            io.adjoe.protection.a_2.i_3 = false;

        }
    }

    @Override
    public void onResponse(Object result) {
        // Parses the reply under data.face_enroll_response. A processed scan is passed to the next
        // FaceTec step with the returned blob, and the boolean that step returns is saved in
        // session.started.
        FaceEnrollSession session = (FaceEnrollSession) owner;
        FaceTecFaceScanResultCallback scanCallback = (FaceTecFaceScanResultCallback) callback;
        JSONObject response = (JSONObject) result;
        // Progress is reported before parsing, so it appears even when the reply then fails to
        // parse.
        scanCallback.uploadProgress(80.0F);
        try {
            JSONObject enrollResponse = response.getJSONObject("data").getJSONObject("face_enroll_response");
            if (enrollResponse.getBoolean("wasProcessed")) {
                String scanResultBlob = enrollResponse.getString("scanResultBlob");
                // This is a static override, so it also applies to later result screens until it
                // is set again.
                FaceTecCustomization.overrideResultScreenSuccessMessage = "Finished, Thanks!";
                session.started = scanCallback.proceedToNextStep(scanResultBlob);
            } else {
                // Hands the raw response to the screen that shows the failure.
                scanCallback.cancel();
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("json", response.toString());
                message.setData(bundle);
                RedeemFragment.messageHandler.sendMessage(message);
            }
            // Reached in both the processed and unprocessed branches, but skipped when
            // getJSONObject, getBoolean or getString throws on a missing key.
            Auth.verificationStatus = -2;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("FaceTecSDKSampleApp", "Exception raised while attempting to parse JSON result.");
            // A malformed reply ends the scan the same way as a failed status would.
            scanCallback.cancel();
        }
    }

    @Override
    public Object execute() {
        return ((i) owner).c.T((l_2) callback);
    }

    @Override
    public void onFailure(Exception exception) {
        io.adjoe.protection.m integrity = (io.adjoe.protection.m) owner;
        f.b callbackInfo = (f.b) callback;
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            // Folds the status code and message into the text; status 7 with message "x" gives
            // "integrity token api error, Status code: 7 Message: x". Other exception types are
            // reported unchanged.
            String message = new StringBuilder("integrity token api error, Status code: ").append(apiException.getStatusCode())
                    .append(" Message: ").append(apiException.getMessage()).toString();
            integrity.d.b("integrity token error", callbackInfo, new ja.b(message, apiException));
        } else {
            integrity.d.b("integrity token error", callbackInfo, exception);
        }
    }

    @Override
    public void onOfferWallLoadSuccess() {
        MoreFragment fragment = (MoreFragment) owner;
        FrameLayout card = (MaterialCardView) callback;
        // The card is enabled again only once the offer wall has loaded, and the wall is then
        // shown using the fragment's context.
        card.setEnabled(true);
        AdGateMedia.getInstance().showOfferWall(fragment.context, OfferWallClosedListener.INSTANCE);
    }

    @Override
    public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks displayCallbacks) {
        // Delegates to a static helper of the display class, passing owner as the instance and
        // callback as the activity.
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a((com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay) owner,
                (Activity) callback, inAppMessage, displayCallbacks);
    }

    @Override
    public void onComplete(Task task) {
        // Only mode 4 is forwarded. Any other mode calls j.i on owner and then always throws
        // NullPointerException.
        switch (mode) {
            case 4:
                EnhancedIntentService.a((EnhancedIntentService) owner, (Intent) callback, task);
                return;
            default:
                j.i(owner);
                throw new NullPointerException();
        }
    }
}
