/*
 * Declares one callback that receives the OfferItem a user selected.
 */
package offerwall;

public interface ItemCallback
{
    void onItemSelected(OfferItem item);
}
