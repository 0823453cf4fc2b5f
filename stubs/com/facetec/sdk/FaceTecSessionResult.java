// Stand-in for the FaceTec SDK's session result.
package com.facetec.sdk;

/**
 * Every getter here returns null, unlike the SDK's result of a finished scan.
 */
public final class FaceTecSessionResult {
    public FaceTecSessionStatus getStatus() {
        return null;
    }

    public String getSessionId() {
        return null;
    }

    public String getFaceScanBase64() {
        return null;
    }

    public String[] getAuditTrailCompressedBase64() {
        return null;
    }

    public String[] getLowQualityAuditTrailCompressedBase64() {
        return null;
    }
}
