// Stand-in for the FaceTec SDK's scan screen: no session starts, as the SDK never initialises here.
package com.facetec.sdk;

import android.content.Context;

public final class FaceTecSessionActivity {
    private FaceTecSessionActivity() {}

    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionToken) {}
}
