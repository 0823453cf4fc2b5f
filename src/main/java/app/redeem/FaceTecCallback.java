/*
 * Combines several callback roles in one class keyed by owner, payload and type. For the face
 * scan, onDismiss runs when the confirmation dialog closes: if RedeemFragment.faceScanConfirmed is
 * true, it shows a starting toast and initializes the FaceTec SDK in production mode with
 * Auth.pendingToken, handing it a FaceTecInitCallback built from the fragment and context.
 * onResponse takes a server JSON reply with a FaceTecInitCallback as owner and, on success, starts
 * a FaceEnrollSession with the returned session token. execute, apply and run forward to uploader,
 * impression storage and display callback helpers.
 */
package app.redeem;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.app.earncashmoney.undefman;
import com.facetec.sdk.FaceTecCustomization;
import com.facetec.sdk.FaceTecSDK;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import dev.shreyaspatil.MaterialDialog.interfaces.OnDismissListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import config.FaceTecConfig;

import ui.FaceEnrollSession;

/**
 * One class backs several callback interfaces. execute, apply and run branch on type, and each
 * method casts owner and payload itself, so each instance needs the matching pair. onDismiss and
 * onResponse ignore the type.
 */
public final class FaceTecCallback implements OnDismissListener, Response.Listener, v2.b.a_2, io.reactivex.functions.Function, io.reactivex.functions.Action {
    public final int type;
    /**
     * Cast differently in each method: RedeemFragment in onDismiss, FaceTecInitCallback in
     * onResponse, t2.i in execute, and ImpressionStorageClient or DisplayCallbacksImpl in apply
     * and run.
     */
    public final Object owner;
    /**
     * A Context in onDismiss and onResponse; elsewhere it is the argument each branch hands on,
     * cast to the type that branch expects.
     */
    public final Object payload;

    public FaceTecCallback(Object owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RedeemFragment redeemFragment = (RedeemFragment) this.owner;
        Context context = (Context) this.payload;
        Handler handler = RedeemFragment.messageHandler;
        String str = undefman.TAG;
        // The flag is set by the dialog's confirm button before it is dismissed
        if (redeemFragment.faceScanConfirmed) {
            Typeface typeface = ga.ToastHelper.typeface;
            ga.ToastHelper.normal(context, context.getString(net.greward.app.R.string.starting), 0, null, false).show();
            FaceTecInitCallback faceTecInitCallback = new FaceTecInitCallback(redeemFragment, context);
            String str2 = com.app.earncashmoney.ui.splash.Auth.pendingToken;
            FaceTecCustomization faceTecCustomization = FaceTecConfig.customization;
            // A null token stops here with an error toast, so the SDK is not initialized and the
            // FaceTecInitCallback built above goes unused.
            if (str2 == null) {
                ga.ToastHelper.error(context, "Error! Key not found!").show();
            } else {
                // The result comes back asynchronously through faceTecInitCallback, not as a
                // return value, so nothing after this call waits for initialization.
                FaceTecSDK.initializeInProductionMode(context, str2, "YOUR_DEVICE_KEY_IDENTIFIER", "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmdffJLtX99m3dPKOe1OO\nrw/kK9yoBaxyEYtvqEteSYLd0LEC+30kGQY3d9WyJCJWlD/IHjnI9JeoLYZqScYF\n43gPXKrsbFKa6itdl2l1YZ1i/xi59ftDmjrV8jSGbTvZACPc5ixAH1XQz/4M93Oz\nJwIhLWRCR7Z4dPWVtsD+hFFDZcWOQuYECCXyDyJZPFDuL5Eg3amvrpD2Gv+yKilu\nRJPnq3uWRe5JqScApPzKZNxG8DxG/Uf2tf43hYfHPzbgzGWBMw6b/2MIKdS6WS7J\nkxx2DRhAuKvvcVq2MdP3y/8kChO6eSA8kaD604cAOJ8c//aGBRvjaaqpKXQQKUT3\nDwIDAQAB\n-----END PUBLIC KEY-----", faceTecInitCallback);
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        FaceTecInitCallback faceTecInitCallback = (FaceTecInitCallback) this.owner;
        Context context = (Context) this.payload;
        JSONObject reply = (JSONObject) response;
        // Fails with NullPointerException when owner is null, before any field of the reply is
        // read.
        Objects.requireNonNull(faceTecInitCallback);
        try {
            // Both checks must pass: success 1 with status 201, for example, still gets the
            // generic error toast, and a missing field throws and ends in the catch below.
            if (reply.getInt("success") == 1 && reply.getInt("status") == 200) {
                String sessionToken = reply.getString("sessionToken");
                // The session object is created only for what its constructor starts; no reference
                // to it is kept.
                new FaceEnrollSession(sessionToken, context, faceTecInitCallback.fragment.requestQueue);
                return;
            }
            ga.ToastHelper.error(context, "Oops! Something went wrong, please try again later!").show();
        } catch (Exception unused) {
            // Any exception, including a reply without sessionToken, shows the read-error toast
            // instead.
            ga.ToastHelper.error(context, context.getString(net.greward.app.R.string.error_reading_response_from_server), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public final Object execute() {
        switch (this.type) {
            case 2:
                t2.i uploader = (t2.i) this.owner;
                n2.l_2 transportContext = (n2.l_2) this.payload;
                // Type 2 returns whatever c.Y gives for the transport context; type 3 and the
                // default branch return null.
                return uploader.c.Y(transportContext);
            case 3:
                t2.i uploader2 = (t2.i) this.owner;
                Iterable events = (Iterable) this.payload;
                uploader2.c.H(events);
                return null;
            default:
                t2.i uploader3 = (t2.i) this.owner;
                Map map = (Map) this.payload;
                Objects.requireNonNull(uploader3);
                // Each entry must map a String key to an Integer value, otherwise the casts throw
                // ClassCastException; every entry is reported with the same INVALID_PAYLOD reason.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int intValue = ((Integer) entry.getValue()).intValue();
                    q2.c.a_2 reason = q2.c.a_2.INVALID_PAYLOD;
                    uploader3.i.u(intValue, reason, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Type 7 calls ImpressionStorageClient.a with a k5.a_2 payload; any other type calls f
        // with a HashSet payload, and both pass the emitted k5.b.
        if (this.type != 7) {
            return ImpressionStorageClient.f((ImpressionStorageClient) this.owner, (HashSet) this.payload, (k5.b) obj);
        }
        return ImpressionStorageClient.a((ImpressionStorageClient) this.owner, (k5.a_2) this.payload, (k5.b) obj);
    }

    @Override
    public final void run() {
        // Type 5 goes to DisplayCallbacksImpl.f with an error-reason payload; any other type calls
        // ImpressionStorageClient.d with a k5.b payload.
        if (this.type != 5) {
            ImpressionStorageClient.d((ImpressionStorageClient) this.owner, (k5.b) this.payload);
        } else {
            DisplayCallbacksImpl.f((DisplayCallbacksImpl) this.owner, (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) this.payload);
        }
    }
}
