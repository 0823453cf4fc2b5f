/*
 * Shows OfferItem rows, each inflated from item_android. Each row holds a title, the note rendered
 * as HTML, the coin count and an image loaded by Picasso. Every bound row sends its taps to a
 * kind-5 OfferClickListener that holds this adapter and the row's holder. The public dialog,
 * builder, inflater, icon, rootView and button fields start out null here. They are shared by all
 * rows for the click listeners to use.
 */
package offerwall;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.coins.OfferClickListener;
import com.squareup.picasso.Picasso;
import net.greward.app.R;

public class OfferAdapter extends RecyclerView.Adapter
{
    /**
     * There is one dialog for the whole list. LinkClickListener dismisses it only when it is
     * non-null and showing.
     */
    public AlertDialog dialog;
    public ViewGroup parent;
    public AlertDialog.Builder dialogBuilder;
    public LayoutInflater inflater;
    public ImageView icon;
    public View rootView;
    public Button button;
    /**
     * The list is kept by reference, so getItemCount reports its size at the moment it is called.
     */
    public final List<OfferItem> items;
    public final ItemCallback listener;

    public OfferAdapter(List<OfferItem> items, ItemCallback listener)
    {
        this.items = items;
        this.listener = null;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        // The item is stored on the holder before the click listener is attached. A recycled row
        // therefore hands its listener the item for its current position.
        holder.item = items.get(position);
        holder.title.setText(items.get(position).title);
        holder.description.setText(Html.fromHtml(holder.item.note, Html.FROM_HTML_MODE_LEGACY));
        // A coins value of 250 is shown as "250 G".
        holder.coins.setText(String.valueOf(items.get(position).coins).concat(" G"));
        // Picasso loads the image in the background into the photo view, with no completion
        // callback.
        Picasso.get().load(items.get(position).imageUrl).into(holder.photo, null);
        // A new listener is created on every bind and replaces the one the recycled row had
        // before.
        holder.rootView.setOnClickListener(new OfferClickListener(this, holder, 5));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Keeps the most recent parent passed in by the RecyclerView.
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_android, parent, false);
        return new OfferViewHolder(view);
    }

    public static class OfferViewHolder extends RecyclerView.ViewHolder
    {
        public final View rootView;
        public final TextView title;
        public final TextView description;
        public final ImageView photo;
        public final TextView coins;
        public OfferItem item;

        /**
         * Child views are looked up once per holder and then reused on every bind.
         */
        public OfferViewHolder(View view)
        {
            super(view);
            rootView = view;
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            photo = view.findViewById(R.id.photo);
            coins = view.findViewById(R.id.coin);
        }

        @androidx.annotation.NonNull
        @Override
        public String toString()
        {
            return super.toString();
        }
    }
}
