package app.callbacks;

import com.android.volley.Response;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * Shared callback object with no target: the static instances are the app's listeners that need
 * nothing but the dialog or reply handed to them.
 */
public final class NoActionReplyListener implements Response.Listener, AbstractDialog.OnClickListener {
    /** Reply to the uninstalled-apps upload. */
    public static final NoActionReplyListener UNINSTALLED_UPLOAD_REPLY = new NoActionReplyListener(null, 0);
    /** Reply to the integrity result upload. */
    public static final NoActionReplyListener INTEGRITY_SAVE_REPLY = new NoActionReplyListener(null, 1);
    /** OK of the Coins screen's notice. */
    public static final NoActionReplyListener COINS_NOTICE_OK = new NoActionReplyListener(null, 2);
    /** Dismiss of the pending-verification notice before a PayPal payout. */
    public static final NoActionReplyListener PAYPAL_PENDING_DISMISS = new NoActionReplyListener(null, 3);
    /** OK of the phone number agreement. */
    public static final NoActionReplyListener PHONE_AGREEMENT_OK = new NoActionReplyListener(null, 4);
    /** OK of a server message shown through the Redeem screen's handler. */
    public static final NoActionReplyListener SERVER_MESSAGE_OK = new NoActionReplyListener(null, 5);

    public final int kind;
    public final Object target;

    public NoActionReplyListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every dialog kind here is a single-button notice: the button closes it.
        dialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        // Kinds 0 and 1: the server keeps what was uploaded; the reply needs no action.
    }
}
