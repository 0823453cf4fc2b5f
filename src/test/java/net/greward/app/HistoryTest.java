/*
 * Checks the history list: the panel filled from the server after an offer is played, a failed
 * load, and how HistoryAdapter draws each kind of entry. Static helpers build standalone lists
 * from History entries and measure them, so each row can be read by child index. shown() reduces a
 * row to its amount, background colour, type and status in one string. MainScreenTest reuses
 * historyRow() and rows().
 */
package net.greward.app;

import static net.greward.app.CoinsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earncashmoney.model.History;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.undefman;

import app.callbacks.HistoryAdapter;
import app.callbacks.ListReplyCallback;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HistoryTest extends AppTestSupport {
    /**
     * Read once when the class loads. Every entry time and every expected date is an offset from
     * it in seconds.
     */
    static final int NOW = (int) (System.currentTimeMillis() / 1000);
    static final int HOUR = 3600;

    /** Opens the history panel and returns the row with the title. */
    static View historyRow(MainActivity main, String title) {
        main.findViewById(R.id.tab_history).performClick();
        pump(1000);
        RecyclerView list = main.findViewById(R.id.rvHistory);
        // Finds the first adapter item with this title, then scrolls to it.
        // findViewHolderForAdapterPosition only returns a holder for a row that is laid out.
        for (int i = 0; i < main.historyAdapter.items.size(); i++) {
            if (main.historyAdapter.items.get(i).title.equals(title)) {
                list.scrollToPosition(i);
                pump(0);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // A title that is not in the list fails the test here.
        throw new AssertionError("no history row " + title);
    }

    /** Lays the entries out in a history list as the main screen's, one row each. */
    static RecyclerView rows(History... items) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        // With no item animator, a rebind after a click is laid out at once instead of animating.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(context));
        HistoryAdapter adapter = new HistoryAdapter(null);
        adapter.items.addAll(Arrays.asList(items));
        list.setAdapter(adapter);
        // A RecyclerView has no children until it is measured and laid out. The tall fixed box
        // lets the short lists used here lay out every row, so getChildAt(i) is entry i.
        layout(list);
        return list;
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
    }

    static History entry(int type, int status, int finished, int expires) {
        // Every entry is worth 3000 and started an hour ago. A finished or expires value of 0
        // means unset, and an unset expiry prints as "-".
        return new History(1, type, "com.example.wordgarden", "Word Garden", status, 3000, NOW - HOUR, finished, expires, "bob@example.com");
    }

    /** The row's amount, its colour, type and status. */
    static String shown(View row) {
        // The amount's background is a ColorDrawable, and its ARGB value is printed in hex, for
        // example ff689f38 for completed.
        int colour = ((ColorDrawable) row.findViewById(R.id.amount).getBackground()).getColor();
        return text(row, R.id.amount) + " " + Integer.toHexString(colour) + " " + text(row, R.id.type) + " "
                + text(row, R.id.history_more_status);
    }

    @Test
    public void theHistoryPanelListsTheUsersOffers() throws Exception {
        MainActivity main = CoinsTest.coinsScreen("history@example.com");
        CoinsTest.playFirstCoin(main);
        View row = historyRow(main, "Word Garden");
        assertEquals(View.VISIBLE, main.historyPanel.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, main.historyProgress.getVisibility());
        // A started offer reads "expires soon", shows its details and a help button.
        assertEquals("3000 G ffcccccc Play Expires soon", shown(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.history_more).getVisibility());
        shadowOf(main).clearNextStartedActivities();
        row.findViewById(R.id.earn_more).performClick();
        assertEquals("market://details?id=com.example.wordgarden", shadowOf(main).getNextStartedActivity().getDataString());
        // A second reply while the list is shown, as after a double tap, lists each entry once.
        new ListReplyCallback(new MainActivity.HistoryLoader.HistoryResponseHandler(new MainActivity.HistoryLoader(main)), 4)
                .onResponse(CoinsTest.reply("history"));
        RecyclerView list = main.findViewById(R.id.rvHistory);
        layout(list);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void aFailedHistoryLoadStopsTheSpinner() throws Exception {
        MainActivity main = signIn("nohistory@example.com");
        // Pointing the app at a closed server makes the load fail. The spinner must still be
        // hidden, and the network error toast shown.
        System.setProperty("greward.server", SignInTest.closedServer());
        main.findViewById(R.id.tab_history).performClick();
        pump(1500);
        assertEquals(View.GONE, main.historyProgress.getVisibility());
        assertEquals(main.getString(R.string.msg_network_error), toast());
    }

    @Test
    public void earnedRowsShowASignByStatusAndToggleTheirDetails() {
        // For referral type 9, status 1 is completed with a plus, 0 pending, 2 expired, and 3 or 7
        // take a minus on dark red. Type 8 reads Play and type 6 reads Unknown.
        RecyclerView list = rows(entry(9, 1, NOW, 0), entry(9, 0, 0, 0), entry(9, 2, 0, 0), entry(9, 3, NOW, 0),
                entry(9, 7, 0, 0), entry(8, 1, NOW, 0), entry(6, 1, NOW, 0));
        assertEquals("+3000 G ff689f38 Referral Completed", shown(list.getChildAt(0)));
        assertEquals("3000 G ffcccccc Referral Pending", shown(list.getChildAt(1)));
        assertEquals("3000 G ff444444 Referral Expired", shown(list.getChildAt(2)));
        assertEquals("-3000 G ff8b0000 Referral Uninstalled", shown(list.getChildAt(3)));
        assertEquals("-3000 G ff8b0000 Referral Error", shown(list.getChildAt(4)));
        assertEquals("+3000 G", text(list.getChildAt(5), R.id.amount));
        assertEquals("Play", text(list.getChildAt(5), R.id.type));
        assertEquals("Unknown", text(list.getChildAt(6), R.id.type));

        View row = list.getChildAt(0);
        // The date row shows the start time and the details show the finish time, both in
        // milliseconds. An expiry of 0 prints "-".
        assertEquals(undefman.formatDate((NOW - HOUR) * 1000L), text(row, R.id.date));
        assertEquals(undefman.formatDate(NOW * 1000L), text(row, R.id.history_more_date_finish));
        assertEquals("-", text(row, R.id.history_more_date_exp));
        assertEquals(View.GONE, row.findViewById(R.id.history_more).getVisibility());
        // A click opens the details only for the clicked row. The list is laid out again before
        // the rebind is read.
        row.performClick();
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.history_more).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.history_more).getVisibility());
    }

    @Test
    public void cashOutsShowAMinusAndTheirKind() {
        // Types 3, 4 and 5 are cash-outs, which always show a minus and are titled by their kind.
        // Status -2 reads Pending and 4 reads Error, and the recipient address is in the details.
        RecyclerView list = rows(entry(3, 1, NOW, 0), entry(4, -2, 0, 0), entry(5, 4, 0, 0));
        assertEquals("-3000 G ff689f38 Cashed out Completed", shown(list.getChildAt(0)));
        assertEquals("PayPal", text(list.getChildAt(0), R.id.title));
        assertEquals("bob@example.com", text(list.getChildAt(0), R.id.history_more_date_to));
        assertEquals("-3000 G ffcccccc Cashed out Pending", shown(list.getChildAt(1)));
        assertEquals("Gift cards", text(list.getChildAt(1), R.id.title));
        assertEquals("-3000 G ff8b0000 Cashed out Error", shown(list.getChildAt(2)));
        assertEquals("Mobile top-up", text(list.getChildAt(2), R.id.title));
    }

    @Test
    public void playRowsFollowTheirExpiryAndCompletionTimes() {
        // A pending play whose expiry has passed reads Expired and disables its earn button. A
        // play completed 25 hours ago offers "Earn 150 G" and opens the store, while one completed
        // an hour ago hides the button.
        RecyclerView list = rows(entry(1, 0, 0, NOW - HOUR), entry(1, 1, NOW - 25 * HOUR, 0), entry(1, 1, NOW - HOUR, 0),
                entry(2, 1, NOW, NOW - HOUR), entry(2, 0, 0, NOW + HOUR));
        View expired = list.getChildAt(0);
        assertEquals("3000 G ff444444 Play Expired", shown(expired));
        assertFalse(expired.findViewById(R.id.earn_more).isEnabled());
        assertEquals(View.INVISIBLE, expired.findViewById(R.id.earn_more).getVisibility());

        View dayOld = list.getChildAt(1);
        assertEquals("Earn 150 G", text(dayOld, R.id.earn_more));
        assertEquals(View.VISIBLE, dayOld.findViewById(R.id.earn_more).getVisibility());
        dayOld.findViewById(R.id.earn_more).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.wordgarden", store.getDataString());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.earn_more).getVisibility());

        // A completed type 2 entry whose expiry has passed shows a plus, yet reads Expired on dark
        // grey.
        assertEquals("+3000 G ff444444 Play Expired", shown(list.getChildAt(3)));
        assertEquals("3000 G ffcccccc Play Pending", shown(list.getChildAt(4)));
    }
}
