/*
 * Rows come from the map's entry order: a HashMap gives no fixed order, while a LinkedHashMap
 * keeps insertion order. getItem walks the entries on every call, so each row costs a pass over
 * the map. The closed and open spinner views share bind and differ only in which layout is
 * inflated.
 */
package app.redeem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * Spinner adapter over a map: each row is one entry, shown by its value. The map is read on
 * every call, so the owner may change it and then call refresh().
 */
public class ItemAdapter<K, V> extends BaseAdapter {
    public final Context context;
    public final int resource;
    public int dropDownResource;
    public final Map<K, V> map;

    public ItemAdapter(Context context, int resource, Map<K, V> map) {
        this.context = context;
        this.resource = resource;
        // The drop-down layout starts equal to the closed one and can be replaced later through
        // the field.
        this.dropDownResource = resource;
        this.map = map;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Map.Entry<K, V> getItem(int position) {
        // Linear walk: for {a=1, b=2} and position 1, a fails at i 0, then b matches at i 1. A
        // negative or too-large position never matches, so null is returned.
        int i = 0;
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (i++ == position) return entry;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, resource);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, dropDownResource);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled row is reused as it is, so it must come from the same layout.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        // The platform spinner rows are a bare TextView; other rows hold one as text1.
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        Map.Entry<K, V> entry = getItem(position);
        text.setText(entry == null ? "" : String.valueOf(entry.getValue()));
        return view;
    }
}
