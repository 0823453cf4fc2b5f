/*
 * Click handler for a history row's earn button: it reads the History item tagged on the holder's
 * titleView and passes its ref to undefman.openOffer, using the clicked view's context.
 */
package app.callbacks;

import android.view.View;

import com.app.earncashmoney.model.History;
import com.app.earncashmoney.undefman;

/**
 * The earn button of a completed Play row: opens the offer named by the row's item ref again.
 */
public class EarnMoreClickListener implements View.OnClickListener {
    public final HistoryViewHolder viewHolder;

    public EarnMoreClickListener(HistoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // HistoryAdapter tags titleView with the bound item.
        History item = (History) viewHolder.titleView.getTag();
        undefman.openOffer(v.getContext(), item.ref);
    }
}
