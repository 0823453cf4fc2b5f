// Stand-in for the FaceTec SDK's scan screen: it plays the camera's part and hands the processor the session result.
package com.facetec.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

public final class FaceTecSessionActivity {
    private static final SecureRandom RANDOM = new SecureRandom();

    private FaceTecSessionActivity() {}

    /** A session completes when the SDK is initialised and a session token is given. */
    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionToken) {
        boolean ready = FaceTecSDK.initialized && sessionToken != null && !sessionToken.isEmpty();
        FaceTecSessionResult result = new FaceTecSessionResult(
                ready ? FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY : FaceTecSessionStatus.SESSION_UNSUCCESSFUL,
                UUID.randomUUID().toString(), capture(1024),
                new String[]{capture(512)}, new String[]{capture(128)});
        new Handler(Looper.getMainLooper()).post(
                () -> processor.processSessionWhileFaceTecSDKWaits(result, new FaceTecFaceScanResultCallback()));
    }

    /** Stands in for a camera frame: fresh bytes, base64 encoded. */
    private static String capture(int size) {
        byte[] frame = new byte[size];
        RANDOM.nextBytes(frame);
        return Base64.getEncoder().encodeToString(frame);
    }
}
