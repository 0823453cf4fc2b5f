/*
 * Orders gift cards on the redeem screen by picking a country, a brand and a product in three
 * dependent spinners. It checks the price note, the state of the order button, the confirm and
 * success dialogs, and the change to Auth.balance.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.app.earncashmoney.ui.splash.Auth;

import org.junit.Test;

public class GiftCardTest extends RedeemTestSupport {
    /**
     * Positions count from the spinner's prompt at 0, so 1 is the first real choice. Country is
     * set first because it fills the brand list, and brand fills the product list.
     */
    private void pick(int country, int brand, int item) {
        select(main.findViewById(R.id.tangoSpinnerCountryCodes), country);
        select(main.findViewById(R.id.tangoSpinnerProviders), brand);
        select(main.findViewById(R.id.tangoSpinnerProduct), item);
    }

    @Test
    public void orderSendsTheCardAndTakesThePrice() {
        openRedeem("demo@example.com");
        int before = Auth.balance;
        pick(1, 1, 1);
        Spinner items = main.findViewById(R.id.tangoSpinnerProduct);
        assertEquals("Book Shop", redeem.tangoProviderAdapter.getItem(1).getValue());
        assertEquals(3, items.getCount()); // the prompt, 5 USD and 10 USD; the variable-value card is left out
        // 5 USD is priced at 50000 P, and the balance covers it, so the order button is shown and
        // enabled.
        assertEquals("Price: 50000 P.", redeem.tangoNoteView.getText().toString());
        assertEquals(View.VISIBLE, redeem.tangoOrderButton.getVisibility());
        assertTrue(redeem.tangoOrderButton.isEnabled());
        redeem.tangoOrderButton.performClick();
        assertTrue(dialogText(), dialogText().startsWith("Confirm | Exchange 50000 P for 5 USD Book Shop gift card?"));
        press(true);
        pump(2000);
        assertEquals("Success | Book Shop 5 USD will be sent to demo@example.com", dialogText());
        // A successful order takes exactly the listed price from the balance and puts the button's
        // label back.
        assertEquals(before - 50000, Auth.balance);
        assertEquals("Order now", redeem.tangoOrderButton.getText().toString());
    }

    /** The price is the face value over the exchange rate, rounded; a balance short of it blocks the order. */
    @Test
    public void priceIsRoundedAndCheckedAgainstTheBalance() {
        openRedeem("poor-gift@example.com");
        pick(1, 2, 1); // US, Coffee House, 10 EUR at 0.92
        // 10 / 0.92 = 10.8696, which at 10000 P per unit is 108695.65 and rounds to 108696. A
        // short balance adds "Insufficient balance" and disables the order button.
        assertEquals("Price: 108696 P. Insufficient balance", redeem.tangoNoteView.getText().toString());
        assertFalse(redeem.tangoOrderButton.isEnabled());
        // A fractional face value is priced and named whole.
        select(main.findViewById(R.id.tangoSpinnerProduct), 2);
        // 7.5 / 0.92 at 10000 P per unit is 81521.7, which rounds to 81522. The product id keeps
        // the fractional face value as shown.
        assertEquals("Price: 81522 P. Insufficient balance", redeem.tangoNoteView.getText().toString());
        assertEquals("U200-7.5_7.5_EUR", redeem.tangoId);
    }
}
