package androidx.constraintlayout.core.state;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * Shared callback object with no target: the static instances are the app's listeners that need
 * nothing but the dialog or error handed to them.
 */
public final class a_2 implements Response.ErrorListener, AbstractDialog.OnClickListener {
    /** Error listener of the uninstalled-apps upload. */
    public static final a_2 h = new a_2(null, 0);
    /** OK of the More screen's notice. */
    public static final a_2 i = new a_2(null, 1);
    /** OK of the order reply dialog. */
    public static final a_2 k = new a_2(null, 2);
    /** Dismiss of the pending-verification notice before a gift card order. */
    public static final a_2 l = new a_2(null, 3);
    /** Dismiss of the pending-verification notice before a top-up. */
    public static final a_2 m_2 = new a_2(null, 4);

    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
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
