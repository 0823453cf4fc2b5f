/*
 * One-method callback that lets a screen react to a tapped offer of this source.
 */
package offerwall;

public interface HangListener
{
    /**
     * Called with the offer whose row the user tapped.
     */
    void onItemSelected(HangOfferItem item);
}
