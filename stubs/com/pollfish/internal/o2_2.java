// Stand-in for a Pollfish survey-panel view; the stand-in shows no panel, so its click has nothing to act on.
package com.pollfish.internal;

import android.view.View;

public class o2_2 {
    public static void a(o2_2 panel, View view) {
    }
}
