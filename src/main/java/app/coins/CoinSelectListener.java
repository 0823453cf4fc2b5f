/*
 * Callback that hands a chosen Coin to its handler.
 */
package app.coins;

import com.app.earncashmoney.model.Coin;

public interface CoinSelectListener {
    void onCoinSelected(Coin coin);
}
