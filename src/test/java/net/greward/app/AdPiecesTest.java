/*
 * Exercises the ad pieces under Robolectric by building each object directly and checking its
 * fields or recorded calls. The pieces are a view-time tracker's pause and report, and a content
 * ad adapter's hand-off of loads to the main thread. Also covered are the leave-app callback, the
 * JavaScript bridge, and every constant of the shared dialog button listener.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.ads.JavascriptBridge;
import app.ads.LeftApplicationListener;
import app.ads.ViewTimeTracker;
import app.ads.adapter.ContentAdAdapter;
import app.ads.base.AdSettings;
import app.ads.base.InterstitialAdListener;
import app.ads.base.RewardedAdListener;
import app.ads.loader.InterstitialAdLoader;
import app.ads.loader.RewardedAdLoader;
import app.ads.model.AdInfo;
import app.ads.model.AdRequestInfo;
import app.ads.model.AdSession;
import app.ads.storage.SessionTracker;
import app.callbacks.DialogButtonListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import signals.SignalEntry;

/** The bundled ad pieces and the shared dialog button listener, called as their host SDK calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdPiecesTest {
    @Test
    public void pausedViewTimeKeepsTheFirstPauseAndIsSavedOnReport() {
        AdSession ad = new AdSession();
        ad.durationMs = 5000;
        SessionTracker tracker = new SessionTracker();
        SessionTracker.SessionKey key = new SessionTracker.SessionKey();
        ViewTimeTracker timer = new ViewTimeTracker(ad, tracker, key);

        // Pausing twice with durationMs set to zero in between must not lose the first pause's
        // value. The report has to land between 5000 and 6000, which allows under a second of
        // elapsed test time, and must save the session under its key.
        timer.pause();
        ad.durationMs = 0;
        timer.pause();
        timer.reportDuration();

        assertTrue(String.valueOf(ad.durationMs), ad.durationMs >= 5000 && ad.durationMs < 6000);
        assertSame(ad, tracker.sessions.get(key));
    }

    @Test
    public void adapterLoadsOnTheMainThreadWithTheSignalsOfTheCallAndKeepsTheLatestLoad() throws Exception {
        ContentAdAdapter adapter = new ContentAdAdapter(new AdSettings());
        // The adapter and its signals collector must share one cache, so the entry put here is the
        // one the load sees.
        assertSame(adapter.cache, adapter.signalsCollector.cache);
        SignalEntry first = new SignalEntry();
        adapter.cache.queries.put("p1", first);
        InterstitialAdListener interstitial = new InterstitialAdListener() {};
        // Called on the test's main thread, this load must run at once and keep the p1 entry, the
        // callback and the adapter's settings.
        adapter.loadInterstitialAd(RuntimeEnvironment.getApplication(), new AdRequestInfo("p1"), interstitial);

        InterstitialAdLoader loaded = (InterstitialAdLoader) adapter.loadedAds.get("p1");
        assertSame(first, loaded.signals);
        assertSame(interstitial, loaded.callback);
        assertSame(adapter.settings, loaded.settings);

        RewardedAdListener rewarded = new RewardedAdListener() {};
        // The rewarded load is called from another thread; it must be posted to the main looper,
        // so nothing changes until the looper is idled.
        Thread sdkThread = new Thread(() -> adapter.loadRewardedAd(RuntimeEnvironment.getApplication(), new AdRequestInfo("p1"), rewarded));
        sdkThread.start();
        sdkThread.join();
        // Replacing the entry before the posted load runs checks that signals are captured at call
        // time: the latest loader must still hold first.
        adapter.cache.queries.put("p1", new SignalEntry());
        assertSame(loaded, adapter.loadedAds.get("p1"));
        shadowOf(Looper.getMainLooper()).idle();
        RewardedAdLoader latest = (RewardedAdLoader) adapter.loadedAds.get("p1");
        assertSame(first, latest.signals);
        assertSame(rewarded, latest.callback);
    }

    @Test
    public void leavingTheAppTellsTheListenerWithTheAdId() {
        List<String> events = new ArrayList<>();
        // The anonymous subclass records each call to e as one string built from its three
        // arguments.
        com.vungle.warren.b sdk = new com.vungle.warren.b() {
            @Override
            public void e(String action, String value, String placementId) {
                events.add(action + " " + value + " " + placementId);
            }
        };
        new LeftApplicationListener(sdk, new AdInfo("ad7")).onLeftApplication();
        // A null ad info must still report, with the placement written as null, while a null sdk
        // must report nothing and not throw.
        new LeftApplicationListener(sdk, null).onLeftApplication();
        new LeftApplicationListener(null, new AdInfo("ad8")).onLeftApplication();
        assertEquals(List.of("open adLeftApplication ad7", "open adLeftApplication null"), events);
    }

    @Test
    public void pageActionReachesTheListenerThroughAScriptVisibleMethod() throws Exception {
        List<String> actions = new ArrayList<>();
        new JavascriptBridge(actions::add).performAction("close");
        assertEquals(List.of("close"), actions);
        // A WebView exposes a method to page scripts only when it carries JavascriptInterface, so
        // the test checks the annotation as well as the call.
        assertNotNull(JavascriptBridge.class.getMethod("performAction", String.class).getAnnotation(JavascriptInterface.class));
    }

    @Test
    public void sharedDialogButtonsCloseTheDialogExceptTheIgnoringOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogButtonListener[] buttons = {DialogButtonListener.IGNORE, DialogButtonListener.DISMISS,
                DialogButtonListener.TAP_RESEARCH_CANCEL, DialogButtonListener.WEBVIEW_CANCEL};
        for (DialogButtonListener button : buttons) {
            Dialog dialog = new Dialog(activity);
            dialog.show();
            // Every listener gets the same negative click; only IGNORE may leave the dialog
            // showing, and the message names the failing listener's kind.
            button.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertEquals("kind " + button.kind, button == DialogButtonListener.IGNORE, dialog.isShowing());
        }
    }
}
