// Stand-in for the FaceTec face-scan SDK: there is no licence here, so initialising always reports failure.
package com.facetec.sdk;

import android.content.Context;

public final class FaceTecSDK {
    private FaceTecSDK() {}

    public static void initializeInProductionMode(Context context, String productionKey, String deviceKeyIdentifier,
                                                  String publicFaceScanEncryptionKey, InitializeCallback callback) {
        callback.onCompletion(false);
    }

    /**
     * Customizations are dropped here, whereas the SDK applies them to its scan screens.
     */
    public static void setCustomization(FaceTecCustomization value) {}

    public static void setLowLightCustomization(FaceTecCustomization value) {}

    public static void setDynamicDimmingCustomization(FaceTecCustomization value) {}

    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "";
    }

    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }
}
