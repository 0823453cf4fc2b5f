/*
 * Renders this source's offers in item_android rows. Because it does not override note, notes show
 * as plain text. Its rows pass kind 3 to the click listener, and the stored listener is only kept
 * here.
 */
package offerwall;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * HangMyAds Android offers; a row opens OfferClickListener kind 3.
 */
public class HangAdapter extends OfferListAdapter<HangOfferItem>
{
    public final HangListener listener;

    public HangAdapter(List<HangOfferItem> items, HangListener listener)
    {
        super(items, 3);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new HangViewHolder(inflateRow(parent));
    }

    public static class HangViewHolder extends OfferRowHolder<HangOfferItem>
    {
        public HangViewHolder(View view)
        {
            super(view);
        }
    }
}
