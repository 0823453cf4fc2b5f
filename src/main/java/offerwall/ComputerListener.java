/*
 * One-method callback that lets a screen react to a tapped computer offer.
 */
package offerwall;

public interface ComputerListener
{
    /**
     * Called with the offer whose row the user tapped.
     */
    void onItemSelected(ComputerOfferItem item);
}
