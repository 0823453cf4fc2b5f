/*
 * Opens an offer's link in whichever app handles ACTION_VIEW for that URI, then closes the
 * adapter's shared dialog. It reads the link from the holder's current item, so the holder must
 * already be bound.
 */
package offerwall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class LinkClickListener implements View.OnClickListener {

    public final OfferAdapter.OfferViewHolder holder;
    public final View view;

    public final OfferAdapter adapter;


    public LinkClickListener(OfferAdapter adapter, OfferAdapter.OfferViewHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View view) {

        // OfferClickListener kind 5 assigns adapter.button (the Continue button) before any click.
        adapter.button.setEnabled(false);

        String link = holder.item.link;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Starts the activity from the view passed to the constructor, not the clicked view
        // parameter.
        this.view.getContext().startActivity(intent);

        // The dialog stays null until something builds it, so it is dismissed only when it exists
        // and is showing.
        if (adapter.dialog != null) {
            if (adapter.dialog.isShowing()) {
                adapter.dialog.dismiss();
            }
        }
    }

}
