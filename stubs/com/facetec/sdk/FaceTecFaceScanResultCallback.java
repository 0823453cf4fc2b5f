// Stand-in for the FaceTec SDK's scan result callback.
package com.facetec.sdk;

public class FaceTecFaceScanResultCallback {
    public void uploadProgress(float progress) {}

    public void cancel() {}

    public boolean proceedToNextStep(String scanResultBlob) {
        return false;
    }
}
