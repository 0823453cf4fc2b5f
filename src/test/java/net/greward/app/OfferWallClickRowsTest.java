/*
 * Checks the rows OfferAdapter builds for offer clicks in a plain ListView hosted by a bare
 * Activity, with no server involved. click makes an item with fixed id, name, amount and token but
 * a chosen status and age; wall puts items into a fresh adapter on the shared list; row asks the
 * adapter for a view at a position without a recycled one. The tests read each row's name, amount,
 * timestamp, background and missing button, and the intent that button starts.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.offers.model.OfferItem;
import app.offers.type.OfferType;
import app.offers.ui.OfferAdapter;

import com.offertoro.sdk.ui.activity.MissingActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The offer wall's click history: its screen lists the clicks through OfferAdapter. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfferWallClickRowsTest {
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    final ListView list = new ListView(host);

    static OfferItem click(String status, int minutesAgo) {
        OfferItem item = new OfferItem();
        item.id = 42;
        item.name = "Farm <b>Story</b>";
        item.clickStatus = status;
        // The age is taken back from the current clock, so 45 gives a click 45 minutes old; the
        // HTML tags in the name are stripped on the row but kept in the report intent.
        item.date = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        item.amount = 2.5;
        item.secToken = "tok";
        return item;
    }

    OfferAdapter wall(OfferType type, OfferItem... clicks) {
        OfferAdapter adapter = new OfferAdapter(host, type);
        adapter.currencyName = "G";
        adapter.items.addAll(java.util.Arrays.asList(clicks));
        // Setting a new adapter on the same ListView replaces the earlier one, so a test can build
        // walls in turn and row always reads the latest.
        list.setAdapter(adapter);
        return adapter;
    }

    View row(int position) {
        // A null convertView makes the adapter inflate a new row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aClickWithoutItsRewardOpensTheMissingRewardReport() {
        wall(null, click("clicked", 45));
        View row = row(0);
        assertEquals("Farm Story", text(row, R.id.offer_name));
        assertEquals("2.5 G", text(row, R.id.amount));
        assertEquals("Missing G?", text(row, R.id.missing_btn));
        row.findViewById(R.id.missing_btn).performClick();
        Intent report = shadowOf(host).getNextStartedActivity();
        assertEquals(MissingActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(42, report.getLongExtra("bundle_offer_id", 0));
        assertEquals("Farm <b>Story</b>", report.getStringExtra("bundle_offer_name"));
        assertEquals("tok", report.getStringExtra("bundle_sec_token"));
        assertEquals("G", report.getStringExtra("bundle_currency_name"));
    }

    @Test
    public void theReportIsOfferedOnlyForClicksHalfAnHourToTwoWeeksOld() {
        OfferItem blank = new OfferItem();
        // Ages 20 minutes and 15 days fall outside the window, the completed click and the blank
        // item are not clicks, and only the last, one minute under 14 days, gets the button.
        wall(null, click("clicked", 20), click("clicked", 15 * 24 * 60), click("completed", 45), blank, click("clicked", 14 * 24 * 60 - 1));
        for (int i = 0; i < 4; i++) assertEquals(View.INVISIBLE, row(i).findViewById(R.id.missing_btn).getVisibility());
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.missing_btn).getVisibility());
        // The blank item has no date and zero amount, shown as an empty timestamp and 0 G.
        assertEquals("", text(row(3), R.id.timestamp));
        assertEquals("0 G", text(row(3), R.id.amount));
        // Rows alternate their background.
        assertEquals(host.getColor(R.color.ot_list_item_second), ((ColorDrawable) row(1).getBackground()).getColor());
        assertEquals(host.getColor(R.color.ot_list_item_first), ((ColorDrawable) row(4).getBackground()).getColor());
        // A survey wall never offers the report, even for a click 45 minutes old.
        wall(OfferType.SURVEYS, click("clicked", 45));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.missing_btn).getVisibility());
        // Click times are shown in New York's time.
        OfferItem old = click("completed", 0);
        // A fixed instant checks the layout: day, short month name and year, a line break, then a
        // 24-hour time with seconds.
        old.date = new Date(1700000000000L);
        wall(null, old);
        assertEquals("14 Nov 2023\n17:13:20", text(row(0), R.id.timestamp));
    }
}
