/*
 * A dialog cancel listener that takes focus away from the fragment's phone-number field when the
 * dialog is cancelled.
 */
package app.redeem;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import dev.shreyaspatil.MaterialDialog.interfaces.OnCancelListener;

public class PhoneFocusClearListener implements OnCancelListener {
    public final RedeemFragment fragment;

    public PhoneFocusClearListener(RedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // phoneInput is assigned in onViewCreated, so the fragment's view must exist before a
        // dialog using this listener is cancelled.
        fragment.phoneInput.clearFocus();
    }
}
