/*
 * Checks the cards on the More tab and the Adjoe card on the coins tab. Each card should open its
 * offer list or wall page for the signed-in user, refuse with a toast when the server turns offers
 * off, and do nothing when offline. tap() clears the recorded starts first, so a null result means
 * the tap started nothing.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.offers.OffersFragment;

import com.app.earncashmoney.RevuActivity;
import com.app.earncashmoney.Wannads;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.more.AndroidActivity;
import com.app.earncashmoney.ui.more.ComputerActivity;
import com.app.earncashmoney.ui.more.HangActivity;
import com.app.earncashmoney.ui.more.IOSActivity;
import com.app.earncashmoney.ui.more.SurveyActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

public class MoreScreenTest extends AppTestSupport {
    /** Taps the view and returns what it started, or null. */
    static Intent tap(Activity activity, int id) {
        // Clearing first keeps an earlier start from being read as this tap's result.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        pump(300);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String opened(Activity activity, int id) {
        // Throws a NullPointerException when the tap started nothing, so it is only used for cards
        // that must open something.
        return tap(activity, id).getComponent().getClassName();
    }

    /** The page a wall activity started by the intent loads. */
    static String page(Class<? extends Activity> type, Intent intent) {
        // Builds the wall activity with the tapped intent. Its content view's first child must be
        // the WebView, or the cast fails.
        Activity wall = Robolectric.buildActivity(type, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void moreCardsOpenTheOfferListsAndWallsForTheUser() {
        MainActivity main = signIn("demo@example.com");
        // The user id is read after sign-in, and every wall URL is expected to carry it.
        String user = OffersFragment.userId;
        main.findViewById(R.id.tab_more).performClick();
        pump(500);
        // Opening the More tab first shows a notification dialog.
        assertTrue(dialogText().startsWith(main.getString(R.string.notification)));
        assertEquals(IOSActivity.class.getName(), opened(main, R.id.ios));
        assertEquals(AndroidActivity.class.getName(), opened(main, R.id.android));
        assertEquals(SurveyActivity.class.getName(), opened(main, R.id.survey));
        assertEquals(ComputerActivity.class.getName(), opened(main, R.id.computer));
        assertEquals(HangActivity.class.getName(), opened(main, R.id.hangmyads));
        // The last opened card shows the "starting" toast.
        assertEquals(main.getString(R.string.starting), toast());
        assertTrue(page(RevuActivity.class, tap(main, R.id.revu)).endsWith("user_id=" + user));
        assertTrue(page(Wannads.class, tap(main, R.id.wannads)).endsWith("userId=" + user));
        // The SDK stand-ins open their wall's page for the same user.
        assertTrue(tap(main, R.id.adgate).getData().getPath().endsWith("/" + user));
        assertTrue(main.findViewById(R.id.adgate).isEnabled());
        assertEquals(user, tap(main, R.id.ayet).getData().getQueryParameter("external_identifier"));
    }

    @Test
    public void offersSwitchedOffByTheServerAreNotAvailable() throws Exception {
        // Copies the stub server's data with offersEnabled set to false into a temp file for a
        // second server.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
        Path file = Files.createTempFile("offers-off", ".json");
        Files.write(file, data.put("offersEnabled", false).toString().getBytes("UTF-8"));
        System.setProperty("greward.server.data", file.toString());
        StubServer off = StubServer.start(0);
        // The property and the file are only needed while the server starts, so both are removed
        // before the test goes on.
        System.clearProperty("greward.server.data");
        Files.delete(file);
        // The app is pointed at the new server, and the finally block stops that server even when
        // an assertion fails.
        System.setProperty("greward.server", off.baseUrl());
        try {
            MainActivity main = signIn("ann@example.com");
            main.findViewById(R.id.tab_coins).performClick();
            pump(500);
            // The Adjoe card is hidden; the wall SDKs and the app-offer lists refuse to open.
            assertEquals(View.GONE, main.findViewById(R.id.adjoe).getVisibility());
            assertNull(tap(main, R.id.adjoe));
            assertEquals(main.getString(R.string.offer_not_avail), toast());
            main.findViewById(R.id.tab_more).performClick();
            pump(500);
            for (int card : new int[] {R.id.ios, R.id.android, R.id.computer, R.id.hangmyads, R.id.revu, R.id.adgate, R.id.ayet}) {
                // The toasts are reset for each card, so toast() reads that card's own refusal.
                ShadowToast.reset();
                assertNull(tap(main, card));
                assertEquals(main.getString(R.string.offer_not_avail), toast());
            }
            assertTrue(main.findViewById(R.id.adgate).isEnabled());
            // Surveys and Wannads have no such check.
            assertEquals(SurveyActivity.class.getName(), opened(main, R.id.survey));
        } finally {
            off.stop();
        }
    }

    @Test
    public void offlineMoreScreenSaysSoAndCardsDoNothing() {
        MainActivity main = signIn("demo@example.com");
        // With no active network, opening the More tab shows the network error, and the cards
        // start nothing.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.tab_more).performClick();
        pump(500);
        assertEquals(main.getString(R.string.msg_network_error), toast());
        assertNull(tap(main, R.id.android));
        assertNull(tap(main, R.id.adgate));
    }
}
