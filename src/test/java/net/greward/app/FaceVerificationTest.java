package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.earncashmoney.ui.splash.Auth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaceVerificationTest extends RedeemTestSupport {
    /** A cancelled dialog scans nothing; Start scans the face, enrolls it and leaves the user pending. */
    @Test
    public void cardAsksForAScanThenReportsPending() {
        openRedeem("unscanned@example.com");
        main.findViewById(R.id.paypal_5).performClick();
        assertTrue(dialogText(), dialogText().startsWith("Face verification | "));
        ShadowToast.reset();
        dialog().cancel();
        pump(1000);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(-1, Auth.verificationStatus);

        main.findViewById(R.id.paypal_5).performClick();
        press(true);
        pump(2000);
        assertEquals("Starting…", ShadowToast.getTextOfLatestToast());
        assertEquals(-2, Auth.verificationStatus);
        main.findViewById(R.id.paypal_5).performClick();
        assertEquals("Info | Your verification is pending.", dialogText());
    }
}
