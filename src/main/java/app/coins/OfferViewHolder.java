/*
 * Holds the views of one offer item in a RecyclerView and sends taps on the whole item to
 * DispatchClickListener with kind 2. The tap target is kept only through a weak reference.
 */
package app.coins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import net.greward.app.R;

import app.callbacks.DispatchClickListener;

public class OfferViewHolder extends RecyclerView.ViewHolder {
    public ImageView photo;
    public TextView coinView;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Weak, so the holder doesn't keep the listener alive; get() returns null once the listener
     * has been collected.
     */
    public WeakReference<CoinSelectListener> listener;

    public OfferViewHolder(CoinSelectListener listener, @NonNull View itemView) {
        super(itemView);
        this.listener = new WeakReference<>(listener);
        this.photo = itemView.findViewById(R.id.photo);
        this.titleView = itemView.findViewById(R.id.title);
        this.descriptionView = itemView.findViewById(R.id.description);
        this.coinView = itemView.findViewById(R.id.coin);
        // The click listener receives this holder, so it can read the views and the listener bound
        // above.
        itemView.setOnClickListener(new DispatchClickListener(this, 2));
    }
}
