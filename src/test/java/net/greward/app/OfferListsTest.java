/*
 * Drives each offer list screen under Robolectric against the test server, reading rows from the
 * screen's public recyclerView field and tapping dialog buttons to capture the intents they start.
 * The helpers build on one another: open starts a screen and pumps until its list reply can
 * arrive, rows lays the list out so its children exist, first taps the top row and returns its
 * dialog, and tap returns whatever the button started. Later tests follow links over HTTP so the
 * server records starts, install packages the offers name, and flood an endpoint from a second
 * thread to provoke a slow-down reply.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ListReplyCallback;
import app.offers.OffersFragment;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.more.AndroidActivity;
import com.app.earncashmoney.ui.more.ComputerActivity;
import com.app.earncashmoney.ui.more.HangActivity;
import com.app.earncashmoney.ui.more.IOSActivity;
import com.app.earncashmoney.ui.more.SurveyActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.undefman;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OfferListsTest extends AppTestSupport {
    /**
     * Builds the activity through its full create-start-resume setup, then pumps for 1500 so the
     * list request can answer and its rows be bound before any assertion reads them.
     */
    static Activity open(Class<? extends Activity> type) {
        Activity list = Robolectric.buildActivity(type).setup().get();
        pump(1500);
        return list;
    }

    /**
     * Reads a field by name through reflection, so any list screen class can be inspected without
     * a cast; getField sees only public fields and throws NoSuchFieldException for any other name.
     */
    static Object field(Activity list, String name) throws Exception {
        return list.getClass().getField(name).get(list);
    }

    /** The rows shown, as "title | reward". */
    static List<String> rows(Activity list) throws Exception {
        RecyclerView view = (RecyclerView) field(list, "recyclerView");
        // Measuring with 0, which is an unspecified spec, and laying out at 1000 by 3000 makes the
        // RecyclerView create and bind child views where nothing is drawn; without this
        // getChildCount stays 0, and only rows fitting in 3000 pixels are read.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            // Title and coin texts are joined with " | ", so title "201 - City Builder" and coin
            // "4500 G" give "201 - City Builder | 4500 G".
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " | " + ((TextView) row.findViewById(R.id.coin)).getText());
        }
        return rows;
    }

    /** Taps the first row and returns the offer's dialog. */
    static Dialog first(Activity list) throws Exception {
        ((RecyclerView) field(list, "recyclerView")).getChildAt(0).performClick();
        // The click only schedules the dialog, so the pump lets it show before it is fetched.
        pump(300);
        return dialog();
    }

    /** Taps a button of the dialog and returns what it started. */
    static Intent tap(Activity list, Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so calling tap twice on one dialog returns
        // each button's own intent in turn; it gives null when the button started nothing.
        return shadowOf(list).getNextStartedActivity();
    }

    static String key() {
        // The sub-id the links carry: the encoded account, an underscore, then the user id, both
        // read from Auth after signIn.
        return undefman.encode(Auth.account) + "_" + Auth.userId;
    }

    @Test
    public void androidOffersShowTheirRewardAndPlayOpensTheUsersLink() throws Exception {
        signIn("demo@example.com");
        AndroidActivity list = (AndroidActivity) open(AndroidActivity.class);
        // Revenue is shown at 10000 points a dollar; an offer without a logo gets the default one.
        assertEquals(Arrays.asList("201 - City Builder | 4500 G", "202 - Quiz Night | 2000 G"), rows(list));
        // The second offer has no logo in the reply, so its imageUrl is the default address.
        assertEquals("https://u.app-host.example/logo.png", list.offers.get(1).imageUrl);
        Dialog offer = first(list);
        assertEquals("201 - City Builder", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        assertEquals("https://app.example/faqs", tap(list, offer, R.id.faqBtn).getDataString());
        // Play opens the click link built from list name, offer id, the user key as sub2 and the
        // advertising id as sub3, and closes the dialog.
        assertEquals(server.baseUrl() + "click?list=dingads_android&oid=201&sub2=" + key() + "&sub3=" + MainActivity.advertisingId,
                tap(list, offer, R.id.btnPlay).getDataString());
        assertFalse(offer.isShowing());
    }

    @Test
    public void computerOffersAreSharedAsALink() throws Exception {
        signIn("demo@example.com");
        Activity list = open(ComputerActivity.class);
        assertEquals(Arrays.asList("251 - Desk Planner | 3000 G"), rows(list));
        // The started intent carries the real ACTION_SEND intent as its EXTRA_INTENT, so that is
        // what gets checked.
        Intent send = tap(list, first(list), R.id.btnSend).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("251 - Desk Planner", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text ends with an empty sub4 instead of an advertising id.
        assertEquals(server.baseUrl() + "click?list=dingads_computer&oid=251&sub2=" + key() + "&sub4=", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A list reply whose first offer's name has no hyphen. */
    static JSONObject namesReply() throws Exception {
        JSONArray offers = new JSONArray();
        for (String name : new String[] {"Puzzle Dash", "Word Hunt - Find 20 words"}) {
            // Ids come from offers.length(), so the two names get 302 and 303 and packages p0 and
            // p1; payout_cents 60 shows as 60 G.
            offers.put(new JSONObject().put("id", 302 + offers.length()).put("name", name).put("description", "d")
                    .put("conditions", "c").put("payout_cents", 60).put("package", "com.example.p" + offers.length())
                    .put("thumbnail", server.baseUrl() + "img/puzzle.png").put("tracking_link", "https://t.example/"));
        }
        return new JSONObject().put("status", "success").put("data", new JSONObject().put("offers", offers));
    }

    @Test
    public void hangOffersKeepTheNamesSecondPartAndFillTheTrackingLink() throws Exception {
        signIn("demo@example.com");
        Activity list = open(HangActivity.class);
        // The two spaces after the hyphen show that the kept part of the name begins with its own
        // space.
        assertEquals(Arrays.asList("301 -  Reach level 8 | 60 G"), rows(list));
        Uri link = tap(list, first(list), R.id.btnPlay).getData();
        // clickid must be user id, encoded account, then clickat and a run of digits; the regex
        // checks only that the last part is numeric.
        assertTrue(link.getQueryParameter("clickid").matches(Auth.userId + "_" + undefman.encode(Auth.account) + "_clickat_\\d+"));
        assertEquals(key(), link.getQueryParameter("sub"));
        assertEquals(MainActivity.advertisingId, link.getQueryParameter("gaid"));
        // On this Android list idfa is present but empty; the iOS test below has the two values
        // swapped.
        assertEquals("", link.getQueryParameter("idfa"));
        // A name without a hyphen is kept whole, and the offers after it are still listed.
        new ListReplyCallback(list, 9).onResponse(namesReply());
        assertEquals(Arrays.asList("302 - Puzzle Dash | 60 G", "303 -  Find 20 words | 60 G"), rows(list));
    }

    @Test
    public void iosOffersShowTheirLinkAsAQrCode() throws Exception {
        signIn("demo@example.com");
        Activity list = open(IOSActivity.class);
        assertEquals(Arrays.asList("351 -  Win 3 races | 80 G"), rows(list));
        // The bitmap is read back from the dialog's ImageView and its pixels fed to ZXing;
        // PURE_BARCODE tells the reader the image holds only the code, so no searching for it is
        // needed.
        Bitmap qr = ((BitmapDrawable) ((ImageView) first(list).findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        Uri link = Uri.parse(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        assertEquals("351", link.getQueryParameter("oid"));
        assertEquals(key(), link.getQueryParameter("sub"));
        // On iOS gaid is empty and idfa carries the advertising id upper-cased.
        assertEquals("", link.getQueryParameter("gaid"));
        assertEquals(MainActivity.advertisingId.toUpperCase(), link.getQueryParameter("idfa"));
        new ListReplyCallback(list, 10).onResponse(namesReply());
        assertEquals(Arrays.asList("302 - Puzzle Dash | 60 G", "303 -  Find 20 words | 60 G"), rows(list));
    }

    @Test
    public void surveysContinueToTheirLinkForTheUser() throws Exception {
        signIn("demo@example.com");
        Activity list = open(SurveyActivity.class);
        // Survey rows show the title alone, without the id prefix the other lists use.
        assertEquals(Arrays.asList("Shopping habits | 1200 G"), rows(list));
        assertEquals(server.baseUrl() + "click?list=dingads_survey&oid=271&sub2=" + key(),
                tap(list, first(list), R.id.btnContinue).getDataString());
    }

    /** Opens an offer link as the browser would: the offer network records the start for the user it names. */
    static void follow(String link) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed, so only the first hop to the test server is made; any status
        // below 400, a redirect included, passes.
        call.setInstanceFollowRedirects(false);
        assertTrue(call.getResponseCode() < 400);
    }

    @Test
    public void offersTheUserStartedAreLeftOut() throws Exception {
        // A separate account keeps the starts recorded here out of the demo user's lists.
        MainActivity main = signIn("started@example.com");
        Activity list = open(AndroidActivity.class);
        follow(tap(list, first(list), R.id.btnPlay).getDataString());
        list = open(SurveyActivity.class);
        follow(tap(list, first(list), R.id.btnContinue).getDataString());
        list = open(ComputerActivity.class);
        follow(((Intent) tap(list, first(list), R.id.btnSend).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Offer 201 was followed and is left out, while 202 was never started and stays.
        assertEquals(Arrays.asList("202 - Quiz Night | 2000 G"), rows(open(AndroidActivity.class)));
        for (Class<? extends Activity> type : Arrays.asList(SurveyActivity.class, ComputerActivity.class)) {
            // Resetting the toast record first makes toast() read this screen's message; each of
            // these lists had one offer, so both end empty and say offer_not_avail.
            ShadowToast.reset();
            assertEquals(0, rows(open(type)).size());
            assertEquals(main.getString(R.string.offer_not_avail), toast());
        }
    }

    @Test
    public void offersForInstalledAppsAreLeftOutButOnIos() throws Exception {
        signIn("demo@example.com");
        // Installing the packages these offers name hides them everywhere except the iOS list,
        // which still shows its one row.
        for (String app : new String[] {"citybuilder", "deskplanner", "farmstory", "skyracer"}) CoinsTest.install("com.example." + app);
        assertEquals(Arrays.asList("202 - Quiz Night | 2000 G"), rows(open(AndroidActivity.class)));
        assertEquals(0, rows(open(ComputerActivity.class)).size());
        assertEquals(0, rows(open(HangActivity.class)).size());
        assertEquals(1, rows(open(IOSActivity.class)).size());
    }

    @Test
    public void coinOffersStartedOnThisDeviceAreLeftOutForTheNextUser() {
        CoinsTest.playFirstCoin(CoinsTest.coinsScreen("first@example.com"));
        // The server knows of no start by this user, so the device's own list of started apps is used.
        MainActivity main = CoinsTest.coinsScreen("second@example.com");
        assertEquals(2, CoinsTest.coinList(main).getAdapter().getItemCount());
        assertEquals("Tile Match", ((TextView) CoinsTest.coinList(main).getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** Another client with the user's token keeps calling the endpoint, so the app's own call is one too many. */
    static Thread flood(String name) throws Exception {
        // The token is read once on the test thread so the flooding thread sends the same bearer
        // credential as the app.
        String token = Auth.preferences.getString("token", "");
        Thread flood = new Thread(() -> {
            try {
                // Calls repeat every 50 ms until interrupted; an interrupt during sleep throws
                // InterruptedException, which the empty catch turns into the thread's end, as it
                // does for any network error.
                while (!Thread.interrupted()) {
                    HttpURLConnection call = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
                    call.setRequestProperty("Authorization", "Bearer " + token);
                    call.getResponseCode();
                    Thread.sleep(50);
                }
            } catch (Exception stop) {
            }
        });
        flood.start();
        // Waiting 500 ms lets up to ten calls land first, so the server is already at its limit
        // when the app's own call comes.
        Thread.sleep(500);
        return flood;
    }

    @Test
    public void listsToldToSlowDownSaySoAndOtherFailuresOnlyStopLoading() throws Exception {
        MainActivity main = signIn("demo@example.com");
        // With greward.server pointed at a path the test server does not serve, every list call
        // fails; the screen must only hide its progress bar and show no toast.
        System.setProperty("greward.server", server.baseUrl() + "gone/");
        ShadowToast.reset();
        Activity list = open(AndroidActivity.class);
        assertEquals(View.GONE, ((ProgressBar) field(list, "progressBar")).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        // Restored before the loop so both the flood and the app reach the real endpoints.
        System.setProperty("greward.server", server.baseUrl());
        String[] names = {"dingads_android", "dingads_computer", "getoffers_hangmyads_android", "getoffers_hangmyads_ios", "dingads_survey", "getoffers"};
        List<Class<? extends Activity>> types = Arrays.asList(AndroidActivity.class, ComputerActivity.class, HangActivity.class, IOSActivity.class, SurveyActivity.class);
        for (int i = 0; i < names.length; i++) {
            Thread flood = flood(names[i]);
            ShadowToast.reset();
            View bar;
            // names and types line up by index; the sixth name, getoffers, has no list screen and
            // is reached through the coins tab, whose loading indicator is checked instead.
            if (i < types.size()) {
                bar = (View) field(open(types.get(i)), "progressBar");
            } else {
                main.findViewById(R.id.tab_coins).performClick();
                pump(1500);
                bar = main.findViewById(R.id.loading_indicator);
            }
            // The flood is stopped and joined before asserting so its calls cannot spill into the
            // next endpoint's count.
            flood.interrupt();
            flood.join();
            // The endpoint name is the assertion message, so a failure says which list missed the
            // slow_down toast.
            assertEquals(names[i], main.getString(R.string.slow_down), toast());
            assertEquals(View.GONE, bar.getVisibility());
        }
    }
}
