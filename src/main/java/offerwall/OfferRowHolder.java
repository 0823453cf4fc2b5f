/*
 * Looks up the row's title, description, photo and coin views once, when the holder is made, so
 * each bind only sets their contents.
 */
package offerwall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.greward.app.R;

/**
 * The views of one item_android row and the offer bound to it.
 */
public class OfferRowHolder<T extends OfferItem> extends RecyclerView.ViewHolder
{
    public final View rootView;
    public final TextView title;
    public final TextView description;
    public final ImageView photo;
    public final TextView coins;
    /**
     * Null until the first bind; after that, the dialog's button listeners read it through
     * holder.item.
     */
    public T item;

    public OfferRowHolder(View view)
    {
        super(view);
        rootView = view;
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        photo = view.findViewById(R.id.photo);
        coins = view.findViewById(R.id.coin);
    }
}
