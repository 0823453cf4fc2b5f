/*
 * Only narrows the constructor's types to HangAdapter and its holder; onClick is inherited
 * unchanged from AndroidPlayListener.
 */
package offerwall;

import android.view.View;

/**
 * HangMyAds offers are Android apps too: their Play button works as AndroidPlayListener.
 */
public class HangPlayListener extends AndroidPlayListener {

    public HangPlayListener(HangAdapter adapter, HangAdapter.HangViewHolder holder, View view) {
        super(adapter, holder, view);
    }

}
