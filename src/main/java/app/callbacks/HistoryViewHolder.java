/*
 * Holds the views of one history row and wires a click on the whole row to DispatchClickListener
 * kind 0. That listener reports the record tagged on the title view to the history listener.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ornach.nobobutton.NoboButton;
import net.greward.app.R;

import java.lang.ref.WeakReference;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView amountView;
    /**
     * The reference is weak, so the holder alone does not keep the listener reachable; get()
     * returns null once the listener has been collected.
     */
    public WeakReference<HistoryListener> listenerRef;
    public TextView titleView;
    public TextView dateView;
    public TextView typeView;
    public TextView expiryView;
    public TextView finishView;
    public TextView toView;
    public NoboButton earnButton;
    public TextView statusView;

    public HistoryViewHolder(HistoryListener historyListener, @NonNull View view) {
        super(view);
        listenerRef = new WeakReference<>(historyListener);
        // The unqualified R here and the fully qualified net.greward.app.R below name the same
        // imported class.
        titleView = view.findViewById(R.id.title);
        dateView = view.findViewById(net.greward.app.R.id.date);
        typeView = view.findViewById(net.greward.app.R.id.type);
        amountView = view.findViewById(net.greward.app.R.id.amount);
        expiryView = view.findViewById(net.greward.app.R.id.history_more_date_exp);
        finishView = view.findViewById(net.greward.app.R.id.history_more_date_finish);
        toView = view.findViewById(net.greward.app.R.id.history_more_date_to);
        earnButton = view.findViewById(net.greward.app.R.id.earn_more);
        statusView = view.findViewById(net.greward.app.R.id.history_more_status);
        // The adapter's bind later replaces this listener on the same view with
        // ExpandToggleListener.
        view.setOnClickListener(new DispatchClickListener(this, 0));
    }
}
