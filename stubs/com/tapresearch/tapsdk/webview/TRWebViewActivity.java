// Stand-in for the TapResearch SDK's survey screen: only its cancel and close buttons.
package com.tapresearch.tapsdk.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public class TRWebViewActivity extends Activity {
    public static void b(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void d(TRWebViewActivity activity, View view) {
        activity.finish();
    }
}
