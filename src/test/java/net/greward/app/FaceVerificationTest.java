/*
 * Steps the face-verification dialog on the redeem screen, for a user with no scan and for one
 * whose check is pending. It uses RedeemTestSupport to open the screen, press dialog buttons and
 * pump the main looper, and it reads each dialog as "title | message".
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.earncashmoney.ui.splash.Auth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaceVerificationTest extends RedeemTestSupport {
    /** A cancelled dialog does nothing; Start meets the scan SDK's licence check, which refuses; pending users wait. */
    @Test
    public void cardAsksForAScanThatTheLicenceCheckRefuses() {
        openRedeem("unscanned@example.com");
        main.findViewById(R.id.paypal_5).performClick();
        assertTrue(dialogText(), dialogText().startsWith("Face verification | "));
        ShadowToast.reset();
        dialog().cancel();
        pump(1000);
        // Cancelling the dialog shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
        // Help on a device with no app for the video says so.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.paypal_5).performClick();
        press(false);
        shadowOf(main.getApplication()).checkActivities(false);
        assertEquals("No app can open the video", toast());
        dialog().cancel();
        pump(0);

        main.findViewById(R.id.paypal_5).performClick();
        press(true);
        pump(2000);
        assertTrue(ShadowToast.showedToast("Starting…"));
        assertEquals("Initialize failed", ShadowToast.getTextOfLatestToast());
        // When the licence check refuses, the last toast is "Initialize failed" and
        // Auth.verificationStatus is set to -1.
        assertEquals(-1, Auth.verificationStatus);

        openRedeem("reviewing@example.com");
        main.findViewById(R.id.paypal_5).performClick();
        assertEquals("Info | Your verification is pending.", dialogText());
    }
}
