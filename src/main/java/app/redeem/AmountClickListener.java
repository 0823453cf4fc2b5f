/*
 * Handles taps on RedeemFragment's PayPal amount options, choosing the branch by the type given at
 * construction. Type 0 dims the PayPal image and swaps in its disabled drawable, then opens the
 * PayPal dialog for option 1 unless Auth.paypal02Disabled is set; type 1 opens option 3 and any
 * other type opens option 5, each with its matching Auth rate.
 */
package app.redeem;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import net.greward.app.R;

public final class AmountClickListener implements View.OnClickListener {
    public final int type;
    public final RedeemFragment owner;

    public AmountClickListener(RedeemFragment redeemFragment, int type) {
        this.type = type;
        this.owner = redeemFragment;
    }

    @Override
    public final void onClick(View view) {
        RedeemFragment redeemFragment = this.owner;
        switch (this.type) {
            case 0:
                // The image is dimmed before the flag is checked, so it stays dimmed even when no
                // dialog opens; CancelHandler type 0 restores it only while the flag is unset.
                redeemFragment.paypalImage.setAlpha(0.4f);
                redeemFragment.paypalImage.setImageDrawable(AppCompatResources.getDrawable(redeemFragment.appContext, R.drawable.paypal02_disabled));
                if (!com.app.earncashmoney.ui.splash.Auth.paypal02Disabled) {
                    redeemFragment.showPaypalDialog(1, com.app.earncashmoney.ui.splash.Auth.paypalRate1);
                    return;
                }
                return;
            case 1:
                redeemFragment.showPaypalDialog(3, com.app.earncashmoney.ui.splash.Auth.paypalRate3);
                return;
            default:
                redeemFragment.showPaypalDialog(5, com.app.earncashmoney.ui.splash.Auth.paypalRate5);
                return;
        }
    }
}
