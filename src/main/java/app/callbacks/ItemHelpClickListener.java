/*
 * On click, opens the offer named by a History record's ref using the clicked view's context; the
 * view holder argument is not stored.
 */
package app.callbacks;

import android.view.View;

import com.app.earncashmoney.model.History;
import com.app.earncashmoney.undefman;

public class ItemHelpClickListener implements View.OnClickListener {
    public final History item;

    public ItemHelpClickListener(HistoryViewHolder viewHolder, History history) {
        item = history;
    }

    @Override
    public void onClick(View v) {
        String ref = item.ref;
        undefman.openOffer(v.getContext(), ref);
    }
}
