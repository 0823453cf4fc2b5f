/*
 * Each step arms slowDownNext with the name of one server call, triggers the control that makes
 * that call, pumps, and then reads the toast and the state of that control on the inherited redeem
 * screen. The lookups test covers the referral, number-check, category and exchange-rate lookups.
 * The orders test covers three orders, each confirmed first: through the PayPal dialog, or with
 * press(true) after the order or top-up button.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

/** The server's 429 on each redeem call gets a slow-down toast, and the call's controls come back. */
public class SlowDownTest extends RedeemTestSupport {
    /**
     * Most refused calls show this text, but the category lookup shows "You are going too fast"
     * instead.
     */
    private static final String SLOW = "Slow down, please try again in a moment";

    /**
     * Used both as a refused lookup and, in orders, as a normal check that fills the product
     * spinner before the top-up.
     */
    private void checkNumber() {
        ((EditText) main.findViewById(R.id.edittextPhoneNo)).setText("+1 202 555 0143");
        main.findViewById(R.id.btnDingCheck).performClick();
        pump(1500);
    }

    @Test
    public void lookups() {
        openRedeem("busy@example.com");
        slowDownNext("referral");
        ((EditText) main.findViewById(R.id.edittextRefCode)).setText("NOSUCH");
        main.findViewById(R.id.btnRefSubmit).performClick();
        pump(1500);
        assertEquals(SLOW, toast());
        assertTrue(redeem.refSubmitButton.isEnabled());

        slowDownNext("ding_getproducts");
        checkNumber();
        assertEquals(SLOW, toast());
        assertTrue(redeem.dingCheckButton.isEnabled());
        // The button's label goes back to "Check" as well as being re-enabled after the refusal.
        assertEquals("Check", redeem.dingCheckButton.getText().toString());

        slowDownNext("tango_get_categories");
        select(main.findViewById(R.id.tangoSpinnerCountryCodes), 1);
        assertEquals("You are going too fast", toast());
        // Picking another country after the refused lookup lets the provider and product spinners
        // fill, so the product pick below can reach the exchange-rate call.
        select(main.findViewById(R.id.tangoSpinnerCountryCodes), 2);
        select(main.findViewById(R.id.tangoSpinnerProviders), 1);
        slowDownNext("tango_get_exchangerates");
        select(main.findViewById(R.id.tangoSpinnerProduct), 1);
        assertEquals(SLOW, toast());
    }

    @Test
    public void orders() {
        openRedeem("demo@example.com");
        slowDownNext("redeem");
        main.findViewById(R.id.paypal_1).performClick();
        ((EditText) dialog().findViewById(R.id.editTextPaypalEmail)).setText("pay@example.com");
        ((EditText) dialog().findViewById(R.id.editTextPaypalEmailConfirm)).setText("pay@example.com");
        dialog().findViewById(R.id.btnPaypalAgree).performClick();
        pump(1500);
        assertEquals(SLOW, toast());
        assertEquals(View.INVISIBLE, redeem.paypalWorkingText.getVisibility());

        // The country, provider and product choices come before slowDownNext, so those lookups are
        // not the call that gets the 429.
        select(main.findViewById(R.id.tangoSpinnerCountryCodes), 1);
        select(main.findViewById(R.id.tangoSpinnerProviders), 1);
        select(main.findViewById(R.id.tangoSpinnerProduct), 1);
        slowDownNext("redeem");
        redeem.tangoOrderButton.performClick();
        // press(true) answers the confirmation dialog the order button opened, and only then is
        // the order sent.
        press(true);
        pump(1500);
        assertEquals(SLOW, toast());
        assertEquals("Order now", redeem.tangoOrderButton.getText().toString());
        assertEquals(View.INVISIBLE, redeem.tangoNoteView.getVisibility());

        checkNumber();
        // Position 1 is the first product of the list the normal number check just loaded.
        select(main.findViewById(R.id.spinnerDing), 1);
        slowDownNext("ding_sendtranfer");
        redeem.dingTopupButton.performClick();
        press(true);
        pump(1500);
        assertEquals(SLOW, toast());
        // The refused top-up re-enables both the button and the product spinner.
        assertTrue(redeem.dingTopupButton.isEnabled() && redeem.dingProductSpinner.isEnabled());
        assertEquals("Top up", redeem.dingTopupButton.getText().toString());
    }
}
