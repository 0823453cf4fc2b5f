// Stand-in for the FaceTec SDK's scan result callback: records the upload progress, a cancel and the next step.
package com.facetec.sdk;

public class FaceTecFaceScanResultCallback {
    public float progress;
    public boolean cancelled;
    public String scanResultBlob;

    public void uploadProgress(float progress) {
        this.progress = progress;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Takes the server's result blob for the next step; a cancelled session or an empty blob is refused. */
    public boolean proceedToNextStep(String scanResultBlob) {
        if (cancelled || scanResultBlob == null || scanResultBlob.isEmpty()) {
            return false;
        }
        this.scanResultBlob = scanResultBlob;
        progress = 100.0f;
        return true;
    }
}
