// Stand-in for the TapResearch survey SDK: only its dialog's cancel button.
package com.tapresearch.tapsdk;

import android.content.DialogInterface;

public final class TapResearch {
    private TapResearch() {}

    public static void c(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
