/*
 * Shows a one-button agreement dialog when the phone input gains focus while no number is stored
 * under saved_phone_no. Losing focus, or having a saved number, does nothing. The dialog builder
 * gets the fragment's context cast to Activity, so that context must be an Activity. Its cancel
 * and dismiss listeners are other helper classes bound to the same fragment.
 */
package app.redeem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.callbacks.NoActionListener;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import net.greward.app.R;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final RedeemFragment owner;

    public PhoneFocusListener(RedeemFragment redeemFragment) {
        this.owner = redeemFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RedeemFragment redeemFragment = this.owner;
        TextAlignment dialogGravity = TextAlignment.CENTER;
        // Show the agreement while no phone number has been saved yet
        if (hasFocus && com.app.earncashmoney.ui.splash.Auth.preferences.getString("saved_phone_no", "").equals("")) {
            String message = redeemFragment.appContext.getString(R.string.phoneno_agreement).concat("\n\n").concat(redeemFragment.getString(R.string.your_number));
            NoActionListener okListener = NoActionListener.PHONE_AGREEMENT_OK;
            Context context = redeemFragment.appContext;
            Activity activity = (Activity) context;
            String okText = context.getString(R.string.ok);
            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .setTitle("Agreement", dialogGravity)
                    .setMessage(message, dialogGravity)
                    .setCancelable(true)
                    .setPositiveButton(okText, R.drawable.ic_check_white_24dp, okListener)
                    .build();
            // The cancel and dismiss listeners are set before dialog.show() is called. The agreement
            // shows again on every focus gain until a number has been saved.
            dialog.setOnCancelListener(new PhoneFocusClearListener(redeemFragment));
            dialog.setOnDismissListener(new NoOpResponseListener(redeemFragment));
            dialog.show();
        }
    }
}
