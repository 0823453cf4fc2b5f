/*
 * Handles the Play tap in three steps: it disables the adapter's shared dialog button, starts a
 * view intent on the bound offer's link, and closes the adapter's dialog if it is still on screen.
 */
package offerwall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The Play button of an app offer's dialog: opens holder.item.link, then closes the dialog.
 */
public class AndroidPlayListener implements View.OnClickListener {

    public final OfferRowHolder<?> holder;
    public final View view;

    public final OfferListAdapter<?> adapter;


    public AndroidPlayListener(OfferListAdapter<?> adapter, OfferRowHolder<?> holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View view) {

        // A second tap while the link opens would open it twice.
        adapter.button.setEnabled(false);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.item.link));
        // The activity is started from the context of the view given at construction, not from the
        // tapped view passed to onClick.
        this.view.getContext().startActivity(intent);

        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
    }

}
