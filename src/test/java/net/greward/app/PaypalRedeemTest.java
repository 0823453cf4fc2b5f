/*
 * Exercises the PayPal card on the Redeem tab: tapping paypal_1 either toasts a low balance or
 * opens a dialog asking for the e-mail twice. Agree first checks the first field's format, then
 * compares it with the confirmation, and only when both pass closes the dialog, saves the address
 * and sends the redeem; the reply shows a result dialog and lowers Auth.balance by the card's
 * 10000.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.app.earncashmoney.ui.splash.Auth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PaypalRedeemTest extends RedeemTestSupport {
    @Test
    public void cardRedeemsToTheEnteredEmail() {
        openRedeem("demo@example.com");
        // The balance is captured before the tap so the drop of 10000 can be checked once the
        // server has answered.
        int before = Auth.balance;
        main.findViewById(R.id.paypal_1).performClick();
        Dialog pp = dialog();
        assertEquals("Exchange 10000 P for $1 Paypal?", ((TextView) pp.findViewById(R.id.paypalDialogMess)).getText().toString());
        ((EditText) pp.findViewById(R.id.editTextPaypalEmail)).setText("pay@example.com");
        ((EditText) pp.findViewById(R.id.editTextPaypalEmailConfirm)).setText("pay@example.com");
        pp.findViewById(R.id.btnPaypalAgree).performClick();
        assertFalse(pp.isShowing());
        // The redeem call runs after the dialog closes; the pump lets its reply arrive and show
        // the result dialog.
        pump(2000);
        assertEquals("Success | $1 PayPal will be sent to pay@example.com", dialogText());
        assertEquals(before - 10000, Auth.balance);
    }

    @Test
    public void lowBalanceShowsToastAndNoDialog() {
        openRedeem("poor-pp@example.com");
        main.findViewById(R.id.paypal_1).performClick();
        assertEquals("Insufficient balance", toast());
        // With too little balance no dialog is ever built, so the latest dialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A valid address then fails only the match with the other field; an invalid one fails first. */
    @Test
    public void emailChecksFormatThenMatch() {
        openRedeem("demo@example.com");
        main.findViewById(R.id.paypal_1).performClick();
        Dialog pp = dialog();
        EditText email = pp.findViewById(R.id.editTextPaypalEmail), confirm = pp.findViewById(R.id.editTextPaypalEmailConfirm);
        // The confirmation holds a different address, so every valid entry passes the format check
        // and fails only the match.
        confirm.setText("other@example.org");
        // Valid forms include a plus tag, a quoted local part with a space, and bracketed IPv4 and
        // IPv6 literals, with a zone and a prefix length.
        String[] valid = {"me@example.com", "first.last+tag@mail.example.co.uk", "\"odd user\"@example.com", "me@[192.168.0.1]",
                "me@[::1]", "me@[1::]", "me@[1:2:3:4:5:6:7:8]", "me@[::ffff:10.0.0.1]", "me@[fe80::1%eth0]", "me@[2001:db8::/32]"};
        // Invalid forms cover a host without a dot, a trailing dot, a 65-character local part, a
        // doubled @, an IPv4 part over 255, and bad IPv6 groups, zones and prefixes.
        String[] invalid = {"me@example", "me@example.com.", "a".repeat(65) + "@example.com", "me@@example.com", "me@[256.1.1.1]",
                "me@[1::2::3]", "me@[1:2:3:4:5:6:7]", "me@[1:2:3:4:5:6:7:8:9]", "me@[:1:2:3:4:5:6:7]", "me@[12345::1]",
                "me@[::1/129]", "me@[::1/1/2]", "me@[fe80::1%]", "me@[1:::2]"};
        for (String address : valid) {
            email.setText(address);
            pp.findViewById(R.id.btnPaypalAgree).performClick();
            assertEquals(address, "The e-mail addresses do not match", toast());
        }
        for (String address : invalid) {
            email.setText(address);
            pp.findViewById(R.id.btnPaypalAgree).performClick();
            assertEquals(address, "Enter a valid PayPal e-mail", toast());
        }
        // None of the refused attempts closed the dialog.
        assertTrue(pp.isShowing());
        email.setText("me@example.com");
        // Spaces around the confirmation do not break the match.
        confirm.setText(" me@example.com ");
        pp.findViewById(R.id.btnPaypalAgree).performClick();
        assertFalse(pp.isShowing());
        assertEquals("me@example.com", Auth.preferences.getString("saved_paypal_email", ""));
        // The pump lets the redeem call started by Agree finish inside this test.
        pump(1500);
    }
}
