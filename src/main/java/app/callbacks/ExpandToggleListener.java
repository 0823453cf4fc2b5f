/*
 * On click, flips a History record's expanded flag and asks the adapter to rebind that row. The
 * rebind then shows or hides the row's detail panel.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earncashmoney.model.History;

import java.util.Objects;

public final class ExpandToggleListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final History item;
    public final RecyclerView.ViewHolder holder;

    public ExpandToggleListener(HistoryAdapter adapter, History item, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        item.expanded ^= true;
        // The position is read at click time, so it still matches the holder if rows have moved
        // since it was bound.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
