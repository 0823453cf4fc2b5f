/*
 * Handles dialog cancellation by type: type 0 treats target as a RedeemFragment, restoring the
 * full-opacity PayPal image unless Auth.paypal02Disabled is set and then clearing paypalEmail,
 * while any other type finishes the activity held by the barcode scanner object.
 */
package app.redeem;

import android.content.DialogInterface;

import androidx.appcompat.content.res.AppCompatResources;

import net.greward.app.R;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public CancelHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                RedeemFragment redeemFragment = (RedeemFragment) this.target;
                if (!com.app.earncashmoney.ui.splash.Auth.paypal02Disabled) {
                    redeemFragment.paypalImage.setAlpha(1.0f);
                    redeemFragment.paypalImage.setImageDrawable(AppCompatResources.getDrawable(redeemFragment.appContext, R.drawable.paypal02));
                }
                // RedeemOnDismiss sends a redeem request only when paypalEmail is non-empty, so
                // clearing it here keeps a dismiss that runs after this cancel from sending one.
                redeemFragment.paypalEmail = "";
                return;
            default:
                ((com.journeyapps.barcodescanner.b) this.target).a.finish();
                return;
        }
    }
}
