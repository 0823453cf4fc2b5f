/*
 * Enables the fragment's top-up button for any selection past position 0 and disables it at
 * position 0. Clearing the selection changes nothing.
 */
package app.redeem;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerEnableListener implements AdapterView.OnItemSelectedListener {
    public final RedeemFragment fragment;

    public SpinnerEnableListener(RedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.dingTopupButton.setEnabled(position > 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
