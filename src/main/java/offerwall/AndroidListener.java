/*
 * One-method callback that lets a screen react to a tapped app offer.
 */
package offerwall;

public interface AndroidListener
{
    /**
     * Called with the offer whose row the user tapped.
     */
    void onItemSelected(OfferItem item);
}
