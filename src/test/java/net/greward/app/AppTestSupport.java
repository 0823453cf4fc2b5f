/*
 * Base for the app tests. One server runs for the whole JVM, and before each test its address is
 * passed to the app through a system property. Static helpers move the launcher through sign-in to
 * the main screen and run the main looper with real waits so network replies arrive. Others read
 * the latest toast or dialog and press the dialog's buttons.
 */
package net.greward.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.ui.splash.Loader;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Starts the server stand-in once, points the app at it, and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTestSupport {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the static field keeps one running server for
        // every test in the JVM.
        if (server == null) server = StubServer.start(0);
        System.setProperty("greward.server", server.baseUrl());
        // The host creates a manifest provider only when it is first looked up.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the app's requests reach the server and their replies reach the main thread. */
    public static void pump(long ms) {
        // The first idleFor runs tasks due within three seconds of simulated time. The loop then
        // idles the main looper every 50 ms of real time, so background network threads can post
        // their replies. The last idleFor runs timers those replies scheduled, so pump(2000) makes
        // roughly 40 passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Starts the launcher, signs in with the e-mail and opens the main screen. */
    public static MainActivity signIn(String email) {
        Loader loader = Robolectric.buildActivity(Loader.class).setup().get();
        // Auth is built from the intent the launcher started, so it gets the same extras the app
        // would pass.
        Auth auth = Robolectric.buildActivity(Auth.class, shadowOf(loader).getNextStartedActivity()).setup().get();
        ((EditText) auth.findViewById(R.id.email_input)).setText(email);
        auth.loginButton.performClick();
        pump(2000);
        // After the wait, the sign-in reply has had time to arrive, and the intent Auth started
        // opens the main screen.
        Intent next = shadowOf(auth).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).create(new Bundle()).start().resume().visible().get();
        pump(1000);
        return main;
    }

    public static String toast() {
        // String.valueOf turns a missing toast text into the string null, so assertions can
        // compare strings directly.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Title and message of the latest dialog of the dialog library. */
    public static String dialogText() {
        Dialog d = dialog();
        TextView t = d.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_title);
        TextView m = d.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message);
        // A missing title or message counts as empty, which gives for example Notification |
        // followed by the message.
        return (t == null ? "" : t.getText()) + " | " + (m == null ? "" : m.getText());
    }

    public static void press(boolean positive) {
        // Assumes the latest dialog comes from the dialog library; any other dialog lacks these
        // ids, and the click would fail on null.
        dialog().findViewById(positive ? dev.shreyaspatil.MaterialDialog.R.id.button_positive
                : dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
    }
}
