/*
 * Common RecyclerView behaviour for every offer list. Rows come from inflateRow, and each bind
 * fills an OfferRowHolder from the item at its position. It then attaches a new OfferClickListener
 * carrying this adapter and its kind. Subclasses choose the kind and the holder type, and may
 * replace note().
 */
package offerwall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.coins.OfferClickListener;
import net.greward.app.R;

/**
 * Base of the list screens' adapters. A row tap runs OfferClickListener with this adapter's kind,
 * which builds the row's dialog in the shared fields below; the dialog's buttons read them back.
 */
public abstract class OfferListAdapter<T extends OfferItem> extends RecyclerView.Adapter
{
    /**
     * There is one reference per field for each adapter, so a second dialog replaces the first
     * one's references.
     */
    public AlertDialog dialog;
    public ViewGroup parent;
    public AlertDialog.Builder dialogBuilder;
    public LayoutInflater inflater;
    public ImageView icon;
    public View rootView;
    public Button button;
    public final List<T> items;
    public final int kind;

    public OfferListAdapter(List<T> items, int kind)
    {
        this.items = items;
        this.kind = kind;
    }

    /**
     * The row's description; plain text unless the offer source sends HTML.
     */
    public CharSequence note(T item)
    {
        return item.note;
    }

    public View inflateRow(ViewGroup parent)
    {
        // Remembers the latest parent for the dialog code. Every subclass inflates this same
        // layout unattached, so RecyclerView adds the row itself.
        this.parent = parent;
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_android, parent, false);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The raw Adapter base forces this unchecked cast. It holds because every
        // onCreateViewHolder here returns an OfferRowHolder of the matching item type.
        OfferRowHolder<T> holder = (OfferRowHolder<T>) viewHolder;
        holder.item = items.get(position);
        holder.title.setText(holder.item.title);
        holder.description.setText(note(holder.item));
        // A coin count of 250 shows as 250 G.
        holder.coins.setText(String.valueOf(holder.item.coins).concat(" G"));
        Picasso.get().load(holder.item.imageUrl).into(holder.photo, null);
        // A fresh listener is set on every bind, so a recycled row opens the dialog for its
        // current item, not the one it showed before.
        holder.rootView.setOnClickListener(new OfferClickListener(this, holder, kind));
    }
}
