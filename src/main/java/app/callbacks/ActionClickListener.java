/*
 * Click handler whose kind decides what target is cast to. For kind 1 it reads the Coin tagged on
 * the offer row's photo view and passes it to onCoinSelected on the row's listener. Any other kind
 * ignores the click.
 */
package app.callbacks;

import android.view.View;

import app.coins.OfferRowViewHolder;

import com.app.earncashmoney.model.Coin;

/**
 * kind fixes what target must be: 1 OfferRowViewHolder. A mismatch throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                OfferRowViewHolder rowHolder = (OfferRowViewHolder) this.target;
                Coin coin = (Coin) rowHolder.photo.getTag();
                // Nothing happens until CoinListAdapter has bound a coin to the row.
                if (coin != null) {
                    // The listener is fetched through get() at click time, so the coin goes to
                    // whichever listener the row holds when tapped.
                    rowHolder.listener.get().onCoinSelected(coin);
                }
                return;
            }
        }
    }
}
