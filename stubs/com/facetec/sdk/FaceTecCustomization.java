// Stand-in for the FaceTec SDK's screen customization.
package com.facetec.sdk;

public class FaceTecCustomization {
    public static String overrideResultScreenSuccessMessage;
}
