/*
 * Drives the coins screen against the shared server. It checks that installed apps are left out of
 * the list, that the two wall cards open, and that the coin dialog's FAQ and Play buttons work. It
 * also follows a tracker's redirect chain to the store and runs the later check that reports
 * installed pending apps. Helpers install packages, open the screen and its first coin, and call
 * the server directly with the app's headers.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earncashmoney.model.Coin;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;

import app.callbacks.ListReplyCallback;
import app.coins.CoinDialogFragment;
import app.coins.CoinListAdapter;
import app.coins.CoinsFragment;
import app.offers.OffersFragment;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoinsTest extends AppTestSupport {
    static final String GARDEN = "com.example.wordgarden";
    /**
     * Preference key of the string set of package names from played offers that are still waiting
     * to be installed.
     */
    static final String PENDING = "list_pending_coins_pkgs";

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registering the package with the shadow package manager makes the app see it as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Signs in and opens the coins screen. */
    static MainActivity coinsScreen(String email) {
        MainActivity main = signIn(email);
        main.findViewById(R.id.tab_coins).performClick();
        pump(1000);
        return main;
    }

    static RecyclerView coinList(MainActivity main) {
        return main.findViewById(R.id.rvCoin);
    }

    /** Taps the first coin of the list and returns its dialog. */
    static CoinDialogFragment openFirstCoin(MainActivity main) {
        coinList(main).getChildAt(0).performClick();
        pump(300);
        // The dialog is found by its tag in the child fragment manager of the fragment in the
        // container, so the coins screen must already be open.
        return (CoinDialogFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("dialog");
    }

    /** Plays the first coin of the list: its tracking link is followed and the store opens. */
    static void playFirstCoin(MainActivity main) {
        openFirstCoin(main).getView().findViewById(R.id.btnPlay).performClick();
        pump(2000);
    }

    /** The server's reply to the signed-in user's call, as the app gets it. */
    static JSONObject reply(String name) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
        // Sends the same headers the app does: the stored bearer token, the package name, the
        // version code, and a hash of the last two joined by a colon. The server therefore answers
        // as it would to the signed-in app.
        call.setRequestProperty("Authorization", "Bearer " + Auth.preferences.getString("token", ""));
        call.setRequestProperty("pkgName", "net.greward.app");
        call.setRequestProperty("versionCode", "1054");
        call.setRequestProperty("hash", undefman.createHash("734363".getBytes(), "net.greward.app:1054"));
        return new JSONObject(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static Set<String> pending(MainActivity main) {
        // Null when nothing has been stored under the key yet.
        return main.getSharedPreferences("prefs", 0).getStringSet(PENDING, null);
    }

    @Test
    public void theCoinsListHoldsTheServersOffersButInstalledApps() throws Exception {
        // Installed before the screen opens, this package must be missing from the list; the
        // pending test shows that the server does offer it.
        install("com.example.tilematch");
        MainActivity main = coinsScreen("coins@example.com");
        // Opening the coins screen first shows an explanation dialog, read back in the title |
        // message form.
        assertEquals("Notification | " + main.getString(R.string.explain), dialogText());
        List<String> titles = new ArrayList<>();
        for (Coin coin : ((CoinListAdapter) coinList(main).getAdapter()).coins) titles.add(coin.title);
        assertEquals(Arrays.asList("Word Garden", "Step Counter"), titles);
        View row = coinList(main).getChildAt(0);
        assertEquals("Word Garden", text(row, R.id.title));
        assertEquals("Keep it for 3 days", text(row, R.id.description));
        // The offers arriving again while listed, as after a second tap on Coins, show once each.
        new ListReplyCallback(main.getSupportFragmentManager().findFragmentById(R.id.container), 6).onResponse(reply("getoffers"));
        HistoryTest.layout(coinList(main));
        assertEquals(2, coinList(main).getChildCount());
        assertEquals("Step Counter", text(coinList(main).getChildAt(1), R.id.title));
    }

    @Test
    public void theAdjoeAndCpxCardsOpenTheirWalls() {
        MainActivity main = coinsScreen("cards@example.com");
        main.findViewById(R.id.adjoe).performClick();
        // Each card must start a view intent whose host and user id parameter match; the two cards
        // name the parameter differently, user_id and ext_user_id.
        Uri wall = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("adjoe.example", wall.getHost());
        assertEquals(OffersFragment.userId, wall.getQueryParameter("user_id"));

        main.findViewById(R.id.cpx_research).performClick();
        assertEquals(main.getString(R.string.starting), toast());
        Uri surveys = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("cpx-research.example", surveys.getHost());
        assertEquals(OffersFragment.userId, surveys.getQueryParameter("ext_user_id"));
        // The second card must also show the starting toast and set MainActivity.offerOpened.
        assertTrue(MainActivity.offerOpened);
    }

    @Test
    public void theCoinDialogPlaysTheOfferAndShowsTheFaq() {
        MainActivity main = coinsScreen("dialog@example.com");
        CoinDialogFragment coin = openFirstCoin(main);
        assertEquals("Word Garden", text(coin.getView(), R.id.title));
        assertEquals("Install and open the app", text(coin.getView(), R.id.note));

        coin.getView().findViewById(R.id.faqBtn).performClick();
        assertEquals("https://app.example/faqs", shadowOf(main).getNextStartedActivity().getDataString());

        coin.getView().findViewById(R.id.btnPlay).performClick();
        pump(2000);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + GARDEN, store.getDataString());
        // Play must end in a store intent for the offer's package, addressed to the store app's
        // package so no chooser appears.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(2, coinList(main).getAdapter().getItemCount());
        // Both offers stay in the list after Play, and the played package is recorded as pending.
        assertEquals(Collections.singleton(GARDEN), pending(main));
        // The server recorded the start: it is in the user's history.
        assertEquals("3000 G", text(HistoryTest.historyRow(main, "Word Garden"), R.id.amount));
    }

    /** A tracker's redirect reaches the next hop with its query as written. */
    @Test
    public void playFollowsEncodedRedirectsAsWritten() throws Exception {
        // The next hop's query holds percent-encoded characters. The tracker answers 302 to the
        // store only when the app requests exactly this raw path and query, and 404 otherwise, so
        // any decoding or re-encoding along the way fails the test.
        String next = "/next?to=https%3A%2F%2Fstore.example%2F%3Fa%3D1%26b%3D2";
        HttpServer tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracker.createContext("/", ex -> {
            boolean first = ex.getRequestURI().getPath().equals("/r");
            boolean asWritten = next.equals(ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery());
            ex.getResponseHeaders().set("Location", first ? next : "market://details?id=" + GARDEN);
            ex.sendResponseHeaders(first || asWritten ? 302 : 404, -1);
            ex.close();
        });
        tracker.start();
        try {
            MainActivity main = coinsScreen("redirect@example.com");
            String link = "http://127.0.0.1:" + tracker.getAddress().getPort() + "/r";
            CoinsFragment coins = (CoinsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            Coin c = CoinsFragment.coins.get(0);
            // A copy of the first coin with its link pointed at the local tracker and GARDEN as
            // its package; the other fields carry over unchanged.
            coins.onCoinSelected(new Coin(c.imageUrl, c.title, c.note, c.description, false, c.reward, link, GARDEN, c.offerId));
            pump(300);
            // Clearing earlier activities makes the next read return the one that Play started.
            shadowOf(main).clearNextStartedActivities();
            coins.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnPlay).performClick();
            pump(2000);
            assertEquals("market://details?id=" + GARDEN, shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            // Stopping with no delay frees the port even when the test fails.
            tracker.stop(0);
        }
    }

    @Test
    public void thePendingCheckReportsInstalledAppsAndShowsARefusal() {
        MainActivity main = coinsScreen("pending@example.com");
        // Two plays record two packages as pending, and only GARDEN is installed afterwards.
        playFirstCoin(main);
        playFirstCoin(main);
        install(GARDEN);
        // The dialog checks the pending offers 15 s after the store opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        pump(1000);
        // The check reported the installed GARDEN and dropped it from the set, leaving the
        // uninstalled package pending.
        assertEquals(Collections.singleton("com.example.tilematch"), pending(main));
        View row = HistoryTest.historyRow(main, "Word Garden");
        // Once completed, the row shows the amount with a plus sign and the completed status,
        // unlike the 3000 G row right after Play.
        assertEquals("+3000 G", text(row, R.id.amount));
        assertEquals(main.getString(R.string.completed), text(row, R.id.history_more_status));

        // Putting the completed GARDEN back in the set makes the direct check receive the server's
        // refusal. apply is enough, because it updates the in-memory preferences that the check
        // reads.
        main.getSharedPreferences("prefs", 0).edit().putStringSet(PENDING, new HashSet<>(Arrays.asList(GARDEN))).apply();
        MainActivity.checkPendingOffers(main);
        pump(1000);
        // The refusal reaches the user in the dialog library's notification, with its 403 code in
        // the message.
        assertEquals("Notification | This offer is no longer pending code: 403", dialogText());
        press(true);
        // The positive button must close the dialog.
        assertFalse(dialog().isShowing());
    }
}
