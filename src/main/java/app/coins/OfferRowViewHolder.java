/*
 * Holds the views of one offer row in a RecyclerView and sends taps on the whole row to
 * ActionClickListener with kind 1. The tap target is kept only through a weak reference.
 */
package app.coins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import net.greward.app.R;

import app.callbacks.ActionClickListener;

public class OfferRowViewHolder extends RecyclerView.ViewHolder {

    public ImageView photo;
    public TextView titleView;
    public TextView descriptionView;
    public TextView coinView;
    /**
     * Weak, so the holder doesn't keep the listener alive; get() returns null once the listener
     * has been collected.
     */
    public WeakReference<CoinSelectListener> listener;

    public OfferRowViewHolder(CoinSelectListener listener, @NonNull View itemView) {
        super(itemView);
        this.listener = new WeakReference<>(listener);
        this.photo = itemView.findViewById(R.id.photo);
        this.titleView = itemView.findViewById(R.id.title);
        this.descriptionView = itemView.findViewById(R.id.description);
        this.coinView = itemView.findViewById(R.id.coin);
        // The click listener receives this holder, so it can read the views and the listener bound
        // above.
        itemView.setOnClickListener(new ActionClickListener(this, 1));
    }
}
