/*
 * Abstract; subclasses supply onClick, and the base only keeps the fragment for the callbacks of
 * their dialogs.
 */
package app.redeem;

import android.view.View;

/**
 * The e-mail footer's click listener. The buttons of the dialog it shows open the FAQ page or the
 * mail app through its fragment.
 */
public abstract class FaqLinkListener implements View.OnClickListener {
    public final RedeemFragment fragment;

    public FaqLinkListener(RedeemFragment fragment) {
        this.fragment = fragment;
    }
}
