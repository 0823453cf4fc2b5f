/*
 * Tests the mobile top-up part of the redeem screen. check types a number, clicks check, pumps,
 * and returns the rate list, one price line per product. The first test goes through the
 * agreement, choice, confirmation and success dialogs and checks that the balance drops by the
 * price. The second test checks input errors, a country code with no top-up, and a product the
 * balance can't pay for.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.earncashmoney.ui.splash.Auth;

import org.junit.Test;

public class TopUpTest extends RedeemTestSupport {
    private String check(String number) {
        ((EditText) main.findViewById(R.id.edittextPhoneNo)).setText(number);
        main.findViewById(R.id.btnDingCheck).performClick();
        pump(1500);
        return ((TextView) main.findViewById(R.id.dingRate)).getText().toString();
    }

    @Test
    public void checkedNumberGetsTheChosenTopUp() {
        openRedeem("demo@example.com");
        int before = Auth.balance;
        // Focusing the number field opens an agreement dialog, which must be accepted before the
        // number can be checked.
        main.findViewById(R.id.edittextPhoneNo).requestFocus();
        assertTrue(dialogText(), dialogText().startsWith("Agreement | "));
        press(true);
        // A product costs 10000 P a unit of its send value less half the commission.
        assertEquals("49500 P = 5.0 USD\n99000 P = 10.0 USD\n", check("+1 202 555 0143"));
        assertEquals("Mobile One US\n- - -", ((TextView) main.findViewById(R.id.dingProviderText)).getText().toString());
        // Position 1 is the first product: the spinner has one more entry than there are price
        // lines, as the count of 2 for a single line below shows.
        select(main.findViewById(R.id.spinnerDing), 1);
        redeem.dingTopupButton.performClick();
        // The typed number comes back without spaces, in E.164 form.
        assertTrue(dialogText(), dialogText().startsWith("Confirm | Your number is: +12025550143 (E. 164 Format)\n\nExchange 49500 P for 5.0 USD  Top-up?"));
        press(true);
        pump(2000);
        assertEquals("Success | 5 USD top-up sent to +12025550143", dialogText());
        // The balance drops by exactly the 49500 P price of the chosen product.
        assertEquals(before - 49500, Auth.balance);
    }

    /** The list stops at the first product the balance can't pay, and that one can't be topped up. */
    @Test
    public void numberCheckAndPriceRules() {
        openRedeem("poor-ding@example.com");
        check("");
        assertEquals("Enter your number", toast());
        check("abc");
        assertEquals("Enter a prepaid mobile number", toast());
        assertTrue(redeem.dingCheckButton.isEnabled());
        check("+44 20 7946 0958");
        // A number with the 44 code gets a notification dialog carrying 404, which press(true)
        // then dismisses.
        assertEquals("Notification | Top-up is not available for this number code: 404", dialogText());
        press(true);
        assertEquals("9800 P = 50.0 PHP\n", check("+63 917 123 4567"));
        Spinner products = main.findViewById(R.id.spinnerDing);
        assertEquals(2, products.getCount());
        select(products, 1);
        redeem.dingTopupButton.performClick();
        // The product is listed but refused when the top-up is clicked, and the button stays
        // usable.
        assertEquals("Insufficient balance", toast());
        assertTrue(redeem.dingTopupButton.isEnabled());
    }
}
