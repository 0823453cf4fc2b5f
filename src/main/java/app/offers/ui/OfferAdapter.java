/*
 * Binds offer items to list rows. Each row shows the offer name and click status rendered from
 * HTML, an amount with the currency name, a timestamp, and a button that opens MissingActivity
 * with the offer's details. Rows are recycled through a ViewHolder kept in the view's tag. The
 * button is hidden for surveys; otherwise it shows only for clicked offers between 30 minutes and
 * 14 days old.
 */
package app.offers.ui;

import app.offers.model.OfferItem;
import app.offers.type.OfferType;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.offertoro.sdk.ui.activity.MissingActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.greward.app.R;

public class OfferAdapter extends BaseListAdapter<OfferItem> {

    public static class ViewHolder {
        public ViewGroup root;
        public TextView timestamp;
        public TextView offerName;
        public TextView amount;
        public TextView clickStatus;
        public TextView missingButton;
    }

    public OfferType offerType;
    public String currencyName = "";
    /**
     * Formats with at most two decimals and no trailing zeros: 1.5 gives "1.5", 2.0 gives "2", and
     * 3.456 gives "3.46".
     */
    public DecimalFormat amountFormat = new DecimalFormat("#.##");

	public OfferAdapter(Context context, OfferType offerType) {
		super(context);
        this.offerType = offerType;
	}

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        final OfferItem item = items.get(position);

        final ViewHolder viewHolder;

        View view = v;
        // A null convertView means a fresh row is inflated and its views are looked up once; a
        // recycled row reuses the holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ot_item_click, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.root = view.findViewById(R.id.root);
            viewHolder.timestamp = view.findViewById(R.id.timestamp);
            viewHolder.offerName = view.findViewById(R.id.offer_name);
            viewHolder.amount = view.findViewById(R.id.amount);
            viewHolder.clickStatus = view.findViewById(R.id.click_status);
            viewHolder.missingButton = view.findViewById(R.id.missing_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Even positions get the first color and odd positions the second, which stripes the list.
        int backgroundColor = position % 2 == 0 ? context.getColor(R.color.ot_list_item_first) : context.getColor(R.color.ot_list_item_second);
        viewHolder.root.setBackgroundColor(backgroundColor);

        String offerName = item.name;
        viewHolder.offerName.setText(TextUtils.isEmpty(offerName) ? "" : Html.fromHtml(offerName));

        String status = item.clickStatus;
        viewHolder.clickStatus.setText(TextUtils.isEmpty(status) ? "" : Html.fromHtml(status));

        Date date = item.date;

        viewHolder.missingButton.setText(Html.fromHtml(context.getString(R.string.ot_missing_currency, currencyName)));

        if (offerType == OfferType.SURVEYS) {
            // INVISIBLE hides the button but keeps its space, so each row keeps the same layout.
            viewHolder.missingButton.setVisibility(View.INVISIBLE);
        } else {
            boolean statusIsClicked = false;

            try {
                // A null status throws here and is treated as not clicked.
                statusIsClicked = status.equals("clicked");
            } catch (NullPointerException e) {
                statusIsClicked = false;
            }

            long missingAllowed = 0;
            try {
                Date now = new Date();
                long diff = now.getTime() - date.getTime();
                long minutes = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
                // The window is 30 to 20160 minutes (14 days), both ends included. An offer
                // clicked 45 minutes ago qualifies; one clicked 15 days ago (21600 minutes) does
                // not. A null date throws and leaves missingAllowed at 0.
                missingAllowed = minutes >= 30 && minutes <= 60*24*14 ? missingAllowed + 1 : missingAllowed;
            } catch (NullPointerException e) {
                missingAllowed = 0;
            }
            boolean isMissingVisible = statusIsClicked && missingAllowed != 0;
            viewHolder.missingButton.setVisibility(isMissingVisible ? View.VISIBLE : View.INVISIBLE);
        }

        String ts = null;
        try {
            // The line separator puts the date above the time. Times are always shown in
            // America/New_York time, with month names in the device locale. A null date throws in
            // format and leaves the timestamp blank.
            String timestampMask = "dd MMM yyyy" + System.getProperty("line.separator") + "HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(timestampMask, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            ts = dateFormat.format(date);
        } catch (NullPointerException e) {
            ts = null;
        }

        viewHolder.timestamp.setText(!TextUtils.isEmpty(ts) ? ts : "");
        // For example, an amount of 2.5 with currency "Coins" shows "2.5 Coins".
        String completionAmount = amountFormat.format(item.amount);
        completionAmount = completionAmount + " " + currencyName;
        viewHolder.amount.setText(completionAmount);

        // The listener is set on every bind, so a recycled row opens the screen for its current
        // item, which the listener captures as the final local item.
        viewHolder.missingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_currency_name", currencyName);
                bundle.putLong("bundle_offer_id", item.id);
                bundle.putString("bundle_offer_name", item.name);
                bundle.putString("bundle_sec_token", item.secToken);
                Intent intent = new Intent(context, MissingActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return view;
    }
}
