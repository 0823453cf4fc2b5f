/*
 * One-method callback that lets a screen react to a tapped IosOfferItem.
 */
package offerwall;

public interface IosListener
{
    /**
     * Called with the offer whose row the user tapped.
     */
    void onItemSelected(IosOfferItem item);
}
