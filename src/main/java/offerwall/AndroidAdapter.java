/*
 * Renders app offers in item_android rows through OfferListAdapter and adds only HTML parsing of
 * each note and its own holder type. The listener is stored for callers; nothing in this class
 * calls it.
 */
package offerwall;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Android app offers; a row opens OfferClickListener kind 1.
 */
public class AndroidAdapter extends OfferListAdapter<OfferItem>
{
    public final AndroidListener listener;

    public AndroidAdapter(List<OfferItem> items, AndroidListener listener)
    {
        super(items, 1);
        this.listener = listener;
    }

    @Override
    public CharSequence note(OfferItem item)
    {
        // The note is parsed as HTML, so tags become styled spans and entities become plain
        // characters; the row shows the text without its markup.
        return Html.fromHtml(item.note, Html.FROM_HTML_MODE_LEGACY);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AndroidViewHolder(inflateRow(parent));
    }

    public static class AndroidViewHolder extends OfferRowHolder<OfferItem>
    {
        public AndroidViewHolder(View view)
        {
            super(view);
        }
    }
}
