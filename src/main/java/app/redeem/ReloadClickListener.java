/*
 * A click listener that calls MainActivity.reload with the fragment's appContext and hostActivity,
 * ignoring the clicked view.
 */
package app.redeem;

import android.view.View;

import com.app.earncashmoney.ui.MainActivity;

public class ReloadClickListener implements View.OnClickListener {

    public final RedeemFragment owner;

    public ReloadClickListener(RedeemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        RedeemFragment f = owner;
        MainActivity.reload(f.appContext, f.hostActivity);
    }
}
