/*
 * A click listener that ignores its fragment and does nothing when clicked.
 */
package app.redeem;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(RedeemFragment fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
