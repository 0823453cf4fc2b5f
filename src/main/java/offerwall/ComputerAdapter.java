/*
 * Renders computer offers in item_android rows the same way AndroidAdapter does, with each note
 * parsed as HTML. Its rows pass kind 2 to the click listener that OfferListAdapter attaches on
 * bind, and the stored listener is only kept here.
 */
package offerwall;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Offers done on a computer; a row opens OfferClickListener kind 2.
 */
public class ComputerAdapter extends OfferListAdapter<ComputerOfferItem>
{
    public final ComputerListener listener;

    public ComputerAdapter(List<ComputerOfferItem> items, ComputerListener listener)
    {
        super(items, 2);
        this.listener = listener;
    }

    @Override
    public CharSequence note(ComputerOfferItem item)
    {
        // Same HTML parsing as the app offers, so notes from this source may carry markup.
        return Html.fromHtml(item.note, Html.FROM_HTML_MODE_LEGACY);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ComputerViewHolder(inflateRow(parent));
    }

    public static class ComputerViewHolder extends OfferRowHolder<ComputerOfferItem>
    {
        public ComputerViewHolder(View view)
        {
            super(view);
        }
    }
}
