package app.callbacks;

import android.content.DialogInterface;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;
import com.tapresearch.tapsdk.TapResearch;
import com.tapresearch.tapsdk.webview.TRWebViewActivity;

/**
 * Holds no state besides kind, so the shared instances serve any dialog. The button code reaches
 * only kinds 2 and 3.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener IGNORE = new DialogButtonListener(0);
    public static final DialogButtonListener DISMISS = new DialogButtonListener(1);
    public static final DialogButtonListener TAP_RESEARCH_CANCEL = new DialogButtonListener(2);
    public static final DialogButtonListener WEBVIEW_CANCEL = new DialogButtonListener(3);
    public final int kind;

    public DialogButtonListener(int code) {
        kind = code;
    }

    @Override
    public final void onClick(DialogInterface dll, int code) {
        switch (kind) {
            // Reads two tags and returns; the click has no effect here.
            case 0: {
                String dA = MainActivity.TAG;
                String bh = undefman.TAG;
                return;
            }
            case 1: {
                boolean active = Auth.active;
                dll.dismiss();
                return;
            }
            case 2:
                TapResearch.c(dll, code);
                return;
            default:
                TRWebViewActivity.b(dll, code);
        }
    }
}
