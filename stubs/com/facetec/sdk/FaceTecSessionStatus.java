// Stand-in for the FaceTec SDK's session outcome.
package com.facetec.sdk;

public enum FaceTecSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY
}
