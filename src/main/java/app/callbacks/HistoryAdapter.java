/*
 * Binds a list of History records into expandable RecyclerView rows, each an item_history layout
 * held by a HistoryViewHolder. Texts, badge colour and status label come from the record's type
 * and status codes, and timestamps are stored in seconds. The record itself is attached as the
 * title view's tag and mutated in place through its expanded flag. A row click flips that flag and
 * triggers a rebind, which shows or hides the history_more panel. Type 1 rows can also carry an
 * earn button wired to EarnMoreClickListener or ItemHelpClickListener.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earncashmoney.model.History;
import com.app.earncashmoney.undefman;

import java.util.ArrayList;
import java.util.List;

import net.greward.app.R;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions index straight into this list. Nothing here notifies the adapter when it is
     * replaced, so callers that change it must do so.
     */
    public List<History> items = new ArrayList<>();
    public final HistoryListener listener;

    public HistoryAdapter(HistoryListener historyListener) {
        listener = historyListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's type code doubles as the view type, so RecyclerView pools holders by type.
        // onCreateViewHolder ignores it and builds the same layout for every type.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group,
                                                      int viewType) {
        return new HistoryViewHolder(listener, LayoutInflater.from(group.getContext()).inflate(R.layout.item_history, group, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        History item = items.get(position);

        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            // The tag lets DispatchClickListener kind 0 find the bound record when a click reaches
            // it.
            viewHolder.titleView.setTag(item);
            viewHolder.titleView.setText(item.title);

            // Timestamps are epoch seconds multiplied by a long 1000 for the formatter, so the
            // product is a long, e.g. 86400 becomes 86400000 ms.
            viewHolder.dateView.setText(undefman.formatDate(item.date * 1000L));
            // Zero means not set and is shown as a dash rather than formatted.
            viewHolder.expiryView.setText(item.expiresAt != 0 ? undefman.formatDate(item.expiresAt * 1000L) : "-");
            viewHolder.finishView.setText(item.finishedAt != 0 ? undefman.formatDate(item.finishedAt * 1000L) : "-");
            viewHolder.toView.setText(item.recipient);

            // This first pass sets only the amount badge, for earning types 1, 2 and 9 and
            // cash-out types 3, 4 and 5. Other types, 8 included, get no background colour set in
            // this method.
            switch (item.type) {
                case 1:
                case 2:
                case 9:
                    // For earning types, completed shows "+amount G" on green. Pending (0) and
                    // expired (2) show the bare amount on light or dark grey, and any other status
                    // shows a minus on dark red, e.g. amount 50 with status 1 gives "+50 G".
                    switch (item.status) {
                        case 1:
                            viewHolder.amountView.setBackgroundColor(Color
                                    .parseColor("#689f38"));
                            viewHolder.amountView.setText("+" + item.amount + " G");
                            break;
                        case 0:
                            viewHolder.amountView.setBackgroundColor(Color.LTGRAY);
                            viewHolder.amountView.setText(String.valueOf(item.amount) + " G");
                            break;
                        case 2:
                            viewHolder.amountView.setBackgroundColor(Color.DKGRAY);
                            viewHolder.amountView.setText(String.valueOf(item.amount) + " G");
                            break;
                        default:
                            viewHolder.amountView.setBackgroundColor(Color
                                    .parseColor("#8b0000"));
                            viewHolder.amountView.setText("-" + item.amount + " G");
                            break;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    // Cash-out rows always show a minus sign and only the colour varies: green
                    // when completed, light grey for 0 and -2, dark red otherwise. typeView is set
                    // here because the later type switch only retitles these types.
                    viewHolder.typeView.setText(R.string.history_type_cashedout);
                    switch (item.status) {
                        case 1:
                            viewHolder.amountView.setBackgroundColor(Color
                                    .parseColor("#689f38"));
                            viewHolder.amountView.setText("-" + item.amount + " G");
                            break;
                        case -2:
                        case 0:
                            viewHolder.amountView.setBackgroundColor(Color.LTGRAY);
                            viewHolder.amountView.setText("-" + item.amount + " G");
                            break;
                        default:
                            viewHolder.amountView.setBackgroundColor(Color
                                    .parseColor("#8b0000"));
                            viewHolder.amountView.setText("-" + item.amount + " G");
                            break;
                    }
                    break;
            }
            // The status text comes from the status alone and may be overridden below by the
            // expiry checks for types 1 and 2. -2 counts as pending like 0, and any unlisted code,
            // such as -1, shows error.
            switch (item.status) {
                case -2:
                case 0:
                    viewHolder.statusView.setText(R.string.pending);
                    break;
                case 1:
                    viewHolder.statusView.setText(R.string.completed);
                    break;
                case 2:
                    viewHolder.statusView.setText(R.string.expired);
                    break;
                case 3:
                    viewHolder.statusView.setText(R.string.uninstalled);
                    break;
                default:
                    viewHolder.statusView.setText(R.string.error);
                    break;
            }
            switch (item.type) {
                case 1:
                    viewHolder.typeView.setText(R.string.history_type_Play);
                    // The earn button appears for completed type 1 rows once a full day has passed
                    // since finishing, comparing epoch seconds: finishedAt 100000 enables it from
                    // now = 186400. Otherwise the button is hidden but left enabled.
                    if (item.status == 1 &&
                            System.currentTimeMillis() / 1000 >= item.finishedAt + 24 * 3600
                    ) {
                        viewHolder.earnButton.setText("Earn 150 G");
                        viewHolder.earnButton.setEnabled(true);
                        viewHolder.earnButton.setVisibility(View.VISIBLE);
                        viewHolder.earnButton.setOnClickListener(new EarnMoreClickListener(viewHolder));
                    } else {
                        viewHolder.earnButton.setEnabled(true);
                        viewHolder.earnButton.setVisibility(View.INVISIBLE);
                    }
                    // Pending type 1 rows compare now against expiresAt in milliseconds. With
                    // expiresAt 2000 and now 1999000 ms the difference is -1000, so the row reads
                    // expiring soon and gets a button that opens the offer. From 2000000 ms on,
                    // the row reads expired and the button is hidden and disabled.
                    if (item.status == 0) {
                        if (System.currentTimeMillis() - item.expiresAt * 1000L >= 0) {
                            viewHolder.statusView.setText(R.string.expired);
                            viewHolder.earnButton.setEnabled(false);
                            viewHolder.earnButton.setVisibility(View.INVISIBLE);
                            viewHolder.amountView.setBackgroundColor(Color.DKGRAY);
                        } else {
                            viewHolder.statusView.setText(R.string.exp_soon);
                            viewHolder.earnButton.setEnabled(true);
                            viewHolder.earnButton.setVisibility(View.VISIBLE);
                            viewHolder.earnButton.setOnClickListener(new ItemHelpClickListener(viewHolder, item));
                            // This mutates the record so the detail panel shown at the end of this
                            // method is visible. A click can collapse it, but the next bind
                            // expands it again for as long as the row is pending and unexpired.
                            item.expanded = true;
                        }
                    }
                    break;
                case 2:
                    viewHolder.typeView.setText(R.string.history_type_Play);
                    // Type 2 ignores status in this check: any type 2 row past expiresAt, even a
                    // completed one, reads expired with a dark grey badge.
                    if (System.currentTimeMillis() - item.expiresAt * 1000L >= 0) {
                        viewHolder.statusView.setText(R.string.expired);
                        viewHolder.amountView.setBackgroundColor(Color.DKGRAY);
                    }
                    break;
                case 5:
                    // Types 3, 4 and 5 replace the record's title with a fixed string resource for
                    // each type.
                    viewHolder.titleView.setText(R.string.type_topup);
                    break;
                case 4:
                    viewHolder.titleView.setText(R.string.type_giftcards);
                    break;
                case 9:
                    viewHolder.typeView.setText(R.string.referral);
                    break;
                case 3:
                    viewHolder.titleView.setText(R.string.type_paypal);
                    break;
                case 8:
                    viewHolder.typeView.setText(R.string.history_type_Play);
                    // Type 8 gets its amount text only here, e.g. amount 25 gives "+25 G", with no
                    // status-based colour.
                    viewHolder.amountView.setText("+" + String.valueOf(item.amount).concat(" G"));
                    break;
                default:
                    viewHolder.typeView.setText(R.string.history_type_unknown);
            }
        }
        // Visibility follows the flag, including the change made above for pending type 1 rows.
        holder.itemView.findViewById(R.id.history_more).setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        // This replaces the DispatchClickListener that the holder's constructor put on the same
        // itemView, so after binding a row click toggles expansion. A new listener capturing this
        // record and holder is created on every bind.
        holder.itemView.setOnClickListener(new ExpandToggleListener(this, item, holder));
    }
}
