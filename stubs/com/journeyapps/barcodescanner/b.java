// Stand-in for the barcode scanner's capture helper: only the activity it closes.
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class b {
    public final Activity a;

    public b(Activity activity) {
        this.a = activity;
    }
}
