/*
 * Adds nothing to OfferItem; having its own type keeps computer offers apart in adapters and
 * listeners.
 */
package offerwall;

public class ComputerOfferItem extends OfferItem
{
    public ComputerOfferItem(int id, String title, String note, int coins, String packageName, String imageUrl, String link, String time)
    {
        super(id, title, note, coins, packageName, imageUrl, link, time);
    }
}
