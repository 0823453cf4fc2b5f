/*
 * Snapshots a breadcrumb collection into its own ArrayList at construction, so later additions to
 * the source are not seen; toJson converts each element through JsonUtils.toJsonArray.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of breadcrumbs serialized under "values".
 */
public final class EventList implements JsonObjectSource {
    @NonNull
    public final ArrayList<Breadcrumb> events;

    public EventList(Collection<Breadcrumb> events) {
        this.events = new ArrayList<>();
        this.events.addAll(events);
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("values", JsonUtils.toJsonArray(events));
    }
}
