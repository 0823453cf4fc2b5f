/*
 * A single callback type fills three roles at once: dialog button listener, Volley reply listener
 * and Volley error listener. Each shared constant can therefore be passed wherever any of these is
 * expected. None of the three methods reads kind or target, so all eleven instances behave alike:
 * a click dismisses the dialog, and replies and errors are dropped. The constants are built once
 * when the class loads and hold no changing state, so reusing one across many dialogs or requests
 * carries nothing over between them.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * Shared callback object with no target: the static instances are the app's listeners that need
 * nothing but the dialog, reply or error handed to them.
 */
public final class NoActionListener implements Response.Listener, Response.ErrorListener, AbstractDialog.OnClickListener {
    /** Reply to the uninstalled-apps upload. */
    public static final NoActionListener UNINSTALLED_UPLOAD_REPLY = new NoActionListener(null, 0);
    /** Reply to the integrity result upload. */
    public static final NoActionListener INTEGRITY_SAVE_REPLY = new NoActionListener(null, 1);
    /** OK of the Coins screen's notice. */
    public static final NoActionListener COINS_NOTICE_OK = new NoActionListener(null, 2);
    /** Dismiss of the pending-verification notice before a PayPal payout. */
    public static final NoActionListener PAYPAL_PENDING_DISMISS = new NoActionListener(null, 3);
    /** OK of the phone number agreement. */
    public static final NoActionListener PHONE_AGREEMENT_OK = new NoActionListener(null, 4);
    /** OK of a server message shown through the Redeem screen's handler. */
    public static final NoActionListener SERVER_MESSAGE_OK = new NoActionListener(null, 5);
    /** Error listener of the uninstalled-apps upload. */
    public static final NoActionListener UNINSTALLED_UPLOAD_ERROR = new NoActionListener(null, 6);
    /** OK of the More screen's notice. */
    public static final NoActionListener MORE_NOTICE_OK = new NoActionListener(null, 7);
    /** OK of the order reply dialog. */
    public static final NoActionListener ORDER_REPLY_OK = new NoActionListener(null, 8);
    /** Dismiss of the pending-verification notice before a gift card order. */
    public static final NoActionListener GIFT_CARD_PENDING_DISMISS = new NoActionListener(null, 9);
    /** Dismiss of the pending-verification notice before a top-up. */
    public static final NoActionListener TOP_UP_PENDING_DISMISS = new NoActionListener(null, 10);

    /**
     * Tags which use a constant serves, 0 to 10 among the static ones; no method branches on it,
     * so two instances with different kinds act the same.
     */
    public final int kind;
    /**
     * Null in every static instance and never read by the methods below.
     */
    public final Object target;

    /**
     * Any target and kind are accepted unchecked; neither changes behaviour.
     */
    public NoActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The which argument is ignored, so whichever button is pressed, the dialog is only dismissed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every dialog kind here is a single-button notice: the button closes it.
        dialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        // Kinds 0 and 1: the server keeps what was uploaded; the reply needs no action.
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Kind 6: the upload runs in the background, so a failure is not shown; it is sent again
        // with the next history reply.
    }
}
