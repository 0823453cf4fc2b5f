/*
 * Shared DialogInterface click listeners chosen by kind: 0 ignores the click and 1 dismisses the
 * dialog. Kind 2 passes the dialog and pressed-button index to a TapResearch static handler, and 3
 * passes them to one in TRWebViewActivity. The four constants cover kinds 0 to 3, so callers can
 * reuse them without allocating new listeners.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.tapresearch.tapsdk.TapResearch;
import com.tapresearch.tapsdk.webview.TRWebViewActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener IGNORE = new DialogButtonListener(0);
    public static final DialogButtonListener DISMISS = new DialogButtonListener(1);
    public static final DialogButtonListener TAP_RESEARCH_CANCEL = new DialogButtonListener(2);
    public static final DialogButtonListener WEBVIEW_CANCEL = new DialogButtonListener(3);
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // The click has no effect here.
            case 0: {
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            case 2:
                TapResearch.c(dialog, which);
                return;
            // This is the default branch, not case 3, so any kind above 2 or below 0 also lands
            // here.
            default:
                TRWebViewActivity.b(dialog, which);
        }
    }
}
