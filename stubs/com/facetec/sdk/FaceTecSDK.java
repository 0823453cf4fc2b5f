// Stand-in for the FaceTec face-scan SDK: initialising checks the keys and reports completion; no camera or liveness check.
package com.facetec.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FaceTecSDK {
    static boolean initialized;
    static FaceTecCustomization customization;
    static FaceTecCustomization lowLightCustomization;
    static FaceTecCustomization dynamicDimmingCustomization;

    private FaceTecSDK() {}

    public static void initializeInProductionMode(Context context, String productionKey, String deviceKeyIdentifier,
                                                  String publicFaceScanEncryptionKey, InitializeCallback callback) {
        boolean successful = productionKey != null && !productionKey.isEmpty()
                && deviceKeyIdentifier != null && !deviceKeyIdentifier.isEmpty()
                && publicFaceScanEncryptionKey != null && publicFaceScanEncryptionKey.contains("PUBLIC KEY");
        initialized = successful;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompletion(successful));
    }

    public static void setCustomization(FaceTecCustomization value) {
        customization = value;
    }

    public static void setLowLightCustomization(FaceTecCustomization value) {
        lowLightCustomization = value;
    }

    public static void setDynamicDimmingCustomization(FaceTecCustomization value) {
        dynamicDimmingCustomization = value;
    }

    /** The user agent the scan server expects with each scan upload. */
    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "facetec-standin/android|" + (sessionId == null ? "" : sessionId);
    }

    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }
}
