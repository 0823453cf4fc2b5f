/*
 * Drives sign-in through Robolectric: setting up the splash Loader finishes it and starts Auth,
 * which is built from that intent and given an e-mail; a click on the login button should then
 * start MainActivity once the server has issued a token. The tests share static state
 * (Auth.preferences, Auth.userEmail, OffersFragment.userId) and the greward.server system
 * property, so each test sets what it relies on. The server, signIn, pump and toast come from
 * AppTestSupport.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.ui.splash.Loader;

import app.offers.OffersFragment;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends AppTestSupport {
    /** A base URL on this machine where nothing listens. */
    static String closedServer() throws IOException {
        // Port 0 makes the OS pick a free port; try-with-resources closes the socket before the
        // URL is returned, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    static Auth authScreen(String email) {
        Loader loader = Robolectric.buildActivity(Loader.class).setup().get();
        assertTrue(loader.isFinishing());
        // Auth is built from the intent the finishing Loader started, so it receives whatever that
        // intent carries.
        Auth auth = Robolectric.buildActivity(Auth.class, shadowOf(loader).getNextStartedActivity()).setup().get();
        ((EditText) auth.findViewById(R.id.email_input)).setText(email);
        return auth;
    }

    @Test
    public void signInOpensTheMainScreenWithTheBalance() {
        MainActivity main = signIn("ann@example.com");
        // An empty default makes a missing token fail the length check.
        assertTrue(Auth.preferences.getString("token", "").length() > 0);
        assertEquals("ann@example.com", Auth.userEmail);
        // A new user's balance shows as the e-mail, a colon, 0 and " G".
        assertEquals("ann@example.com: 0 G", ((TextView) main.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void anEmptyEmailIsRefused() {
        // A single space counts as empty, so the address is trimmed before the check.
        Auth auth = authScreen(" ");
        auth.loginButton.performClick();
        pump(300);
        assertEquals(auth.getString(R.string.enter_email), toast());
        assertTrue(auth.loginButton.isEnabled());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void signInSucceedsOnRetryOnceTheServerAnswers() throws Exception {
        // Auth is not rebuilt before the second click, so the switch to the live server shows that
        // the base URL is read on each request.
        System.setProperty("greward.server", closedServer());
        Auth auth = authScreen("bob@example.com");
        auth.loginButton.performClick();
        pump(1500);
        // The failed request re-enables the button, which is what makes the retry at the next
        // click possible.
        assertEquals(auth.getString(R.string.msg_network_error), toast());
        assertTrue(auth.loginButton.isEnabled());
        assertNull(shadowOf(auth).getNextStartedActivity());

        System.setProperty("greward.server", server.baseUrl());
        auth.loginButton.performClick();
        pump(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Auth.preferences.getString("token", "").length() > 0);
    }

    @Test
    public void aMainScreenWithoutASessionReturnsToTheSplash() {
        // The value a fresh process starts with, before anyone signed in.
        OffersFragment.userId = "_0";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The redirect goes back to the splash Loader and MainActivity finishes itself.
        assertEquals(Loader.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
