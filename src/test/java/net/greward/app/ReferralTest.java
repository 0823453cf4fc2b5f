/*
 * Checks the referral box on the Redeem tab. One user's share button sends text containing their
 * code; a second user entering it gets a 500 G welcome and later finds submit disabled. A user's
 * own code is refused at once with the button disabled briefly, while an unknown code goes to the
 * server and is refused there without marking the user invited.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.earncashmoney.ui.splash.Auth;

import org.junit.Test;

public class ReferralTest extends RedeemTestSupport {
    private void submit(String code) {
        ((EditText) main.findViewById(R.id.edittextRefCode)).setText(code);
        main.findViewById(R.id.btnRefSubmit).performClick();
    }

    @Test
    public void sharedCodeRewardsTheInvitedUser() {
        openRedeem("ref-host@example.com");
        String code = Auth.refCode;
        main.findViewById(R.id.btnRefShare).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Enter code " + code + " "));

        // Opening Redeem again signs in as the guest, so Auth.refCode now belongs to the guest
        // while code still holds the host's.
        openRedeem("ref-guest@example.com");
        submit(code);
        pump(2000);
        assertEquals("Welcome! You received 500 G", toast());
        assertEquals(500, Auth.balance);
        main.findViewById(R.id.tab_redeem).performClick();
        pump(500);
        assertFalse(main.findViewById(R.id.btnRefSubmit).isEnabled());
    }

    @Test
    public void ownOrUnknownCodeIsRefused() {
        openRedeem("ref-lone@example.com");
        submit(Auth.refCode);
        assertEquals("Please enter a valid referral code", toast());
        // Refusing the own code disables the button; after the 500 pump it is enabled again.
        assertFalse(redeem.refSubmitButton.isEnabled());
        pump(500);
        assertTrue(redeem.refSubmitButton.isEnabled());
        submit("NOSUCH");
        pump(1500);
        assertEquals("Unknown referral code", toast());
        // An unknown code leaves the user able to enter another.
        assertFalse(Auth.alreadyInvited);
    }
}
