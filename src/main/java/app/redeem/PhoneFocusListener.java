package app.redeem;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import net.greward.app.R;

/**
 * Shows the agreement dialog when the phone field gains focus.
 */
public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final RedeemFragment owner;

    public PhoneFocusListener(RedeemFragment redeemFragment) {
        this.owner = redeemFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        RedeemFragment redeemFragment = this.owner;
        Handler handler = RedeemFragment.messageHandler;
        fa.c dialogGravity = fa.c.CENTER;
        // Show the agreement while no phone number has been saved yet
        if (z && com.app.earncashmoney.ui.splash.Auth.prefs.getString("saved_phone_no", "").equals("")) {
            // The message is the agreement text, a blank line, then the your_number text.
            String message = redeemFragment.appContext.getString(R.string.phoneno_agreement).concat("\n\n").concat(redeemFragment.getString(R.string.your_number));
            androidx.constraintlayout.core.state.b okListener = androidx.constraintlayout.core.state.b.j;
            Context context = redeemFragment.appContext;
            Activity activity = (Activity) context;
            a4.o_2 dialogTitle = new a4.o_2("Agreement", dialogGravity, 7);
            fa.b.b_2 dialogMessage = new fa.b.b_2(message, dialogGravity);
            String okText = context.getString(com.tapjoy.sdk.R.string.ok);
            fa.a_2 okButton = new fa.a_2(okText, R.drawable.ic_check_white_24dp, okListener);
            da.c dialog = new da.d_2(activity, dialogTitle, dialogMessage, true, okButton, null, -111, null, null);
            // The cancel and dismiss listeners are set before dialog.b() is called. The agreement
            // shows again on every focus gain until a number has been saved.
            dialog.k = new RedeemFragment.AgreementCancelListener(redeemFragment);
            dialog.a.setOnCancelListener(new da.a_2(dialog));
            dialog.j = new RedeemFragment.AgreementDismissListener(redeemFragment);
            dialog.a.setOnDismissListener(new da.b(dialog));
            dialog.b();
        }
    }
}
