/*
 * A dialog dismiss listener that does nothing when the dialog closes.
 */
package app.redeem;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import dev.shreyaspatil.MaterialDialog.interfaces.OnDismissListener;

public class NoOpResponseListener implements OnDismissListener {

    public NoOpResponseListener(RedeemFragment fragment) {}

    @Override
    public void onDismiss(DialogInterface dialog) {}
}
