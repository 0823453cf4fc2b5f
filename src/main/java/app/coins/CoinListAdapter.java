/*
 * Binds a list of Coin offers to a RecyclerView with two row layouts. Highlighted coins get view
 * type 2 and the highlight layout, and the others get type 1 and the plain layout. Every holder
 * receives the same CoinSelectListener, and each holder's photo view is tagged with the Coin it
 * shows.
 */
package app.coins;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earncashmoney.model.Coin;

import java.util.ArrayList;
import java.util.List;

import net.greward.app.R;

import com.squareup.picasso.Picasso;

public class CoinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind and count, so callers that change it must notify the adapter before the
     * list redraws.
     */
    public List<Coin> coins = new ArrayList<>();
    public final CoinSelectListener callback;

    public CoinListAdapter(CoinSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder maps type 1 to OfferRowViewHolder and any other type to
        // OfferViewHolder, so the two methods must agree.
        return (coins.get(position).highlighted) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Coin coin = coins.get(position);
        if (holder instanceof OfferRowViewHolder) {
            OfferRowViewHolder vh = (OfferRowViewHolder) holder;

            // Recycled holders get their tag overwritten here, so the tag always matches the coin
            // at this position.
            vh.photo.setTag(coin);

            Picasso.get().load(coin.imageUrl).into(vh.photo, null);
            vh.titleView.setText(coin.title);
            vh.descriptionView.setText(coin.description);

            // Plain rows show Play in place of a reward.
            vh.coinView.setText("Play");
        } else if (holder instanceof OfferViewHolder) {
            OfferViewHolder vh = (OfferViewHolder) holder;

            vh.photo.setTag(coin);

            Picasso.get().load(coin.imageUrl).into(vh.photo, null);
            vh.titleView.setText(coin.title);
            vh.descriptionView.setText(coin.description);

            // Highlighted rows show the reward over a second line, so a reward of 50 shows 50 with
            // coins below it.
            vh.coinView.setText(String.valueOf(coin.reward).concat("\ncoins"));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new OfferRowViewHolder(callback, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin, parent, false));
        } else {
            return new OfferViewHolder(callback, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_highlight, parent, false));
        }
    }

}
