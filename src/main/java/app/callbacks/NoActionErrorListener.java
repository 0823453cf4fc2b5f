package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * Shared callback object with no target: the static instances are the app's listeners that need
 * nothing but the dialog or error handed to them.
 */
public final class NoActionErrorListener implements Response.ErrorListener, AbstractDialog.OnClickListener {
    /** Error listener of the uninstalled-apps upload. */
    public static final NoActionErrorListener UNINSTALLED_UPLOAD_ERROR = new NoActionErrorListener(null, 0);
    /** OK of the More screen's notice. */
    public static final NoActionErrorListener MORE_NOTICE_OK = new NoActionErrorListener(null, 1);
    /** OK of the order reply dialog. */
    public static final NoActionErrorListener ORDER_REPLY_OK = new NoActionErrorListener(null, 2);
    /** Dismiss of the pending-verification notice before a gift card order. */
    public static final NoActionErrorListener GIFT_CARD_PENDING_DISMISS = new NoActionErrorListener(null, 3);
    /** Dismiss of the pending-verification notice before a top-up. */
    public static final NoActionErrorListener TOP_UP_PENDING_DISMISS = new NoActionErrorListener(null, 4);

    public final int kind;
    public final Object target;

    public NoActionErrorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every dialog kind here is a single-button notice: the button closes it.
        dialog.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Kind 0: the upload runs in the background, so a failure is not shown; it is sent again
        // with the next history reply.
    }
}
