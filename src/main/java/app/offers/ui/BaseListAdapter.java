/*
 * Supplies count, item and id from items; subclasses must still implement getView.
 */
package app.offers.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public final Context context;
    /**
     * Public and replaceable; after changing it the owner must call notifyDataSetChanged for the
     * list to redraw.
     */
    public List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside items throws IndexOutOfBoundsException from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items change.
        return position;
    }
}
