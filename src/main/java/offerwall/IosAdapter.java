/*
 * Renders IosOfferItem offers in item_android rows with plain-text notes and kind 4. Next to the
 * shared dialog fields it adds public fields for a QR image view, an encoder and display metrics.
 * This class never assigns them, so they hold null until another class sets them.
 */
package offerwall;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import qr.QrEncoder;

/**
 * HangMyAds iOS offers; a row opens OfferClickListener kind 4, whose dialog shows the offer's link
 * as a QR code to scan with the iPhone.
 */
public class IosAdapter extends OfferListAdapter<IosOfferItem>
{
    public ImageView qrImage;
    public QrEncoder qrWriter;
    public DisplayMetrics metrics;
    public final IosListener listener;

    public IosAdapter(List<IosOfferItem> items, IosListener listener)
    {
        super(items, 4);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new IosViewHolder(inflateRow(parent));
    }

    public static class IosViewHolder extends OfferRowHolder<IosOfferItem>
    {
        public IosViewHolder(View view)
        {
            super(view);
        }
    }
}
