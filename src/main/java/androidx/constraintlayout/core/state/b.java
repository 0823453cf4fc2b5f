package androidx.constraintlayout.core.state;

import com.android.volley.Response;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * Shared callback object with no target: the static instances are the app's listeners that need
 * nothing but the dialog or reply handed to them.
 */
public final class b implements Response.Listener, AbstractDialog.OnClickListener {
    /** Reply to the uninstalled-apps upload. */
    public static final b e = new b(null, 0);
    /** Reply to the integrity result upload. */
    public static final b f = new b(null, 1);
    /** OK of the Coins screen's notice. */
    public static final b g = new b(null, 2);
    /** Dismiss of the pending-verification notice before a PayPal payout. */
    public static final b i = new b(null, 3);
    /** OK of the phone number agreement. */
    public static final b j = new b(null, 4);
    /** OK of a server message shown through the Redeem screen's handler. */
    public static final b l = new b(null, 5);

    public final int a;
    public final Object b;

    public b(Object target, int kind) {
        this.a = kind;
        this.b = target;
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
