/*
 * Abstract; subclasses supply onClick, and the base only keeps the fragment the callbacks they
 * create call back into.
 */
package app.redeem;

import android.view.View;

/**
 * The top-up button's click listener. The purchase and error callbacks it creates reach the
 * fragment through it.
 */
public abstract class TopUpErrorHandler implements View.OnClickListener {
    public final RedeemFragment fragment;

    public TopUpErrorHandler(RedeemFragment fragment) {
        this.fragment = fragment;
    }
}
