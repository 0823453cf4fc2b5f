/*
 * Adds nothing to OfferItem; having its own type keeps these offers apart in IosAdapter and
 * IosListener.
 */
package offerwall;

public class IosOfferItem extends OfferItem
{
    public IosOfferItem(int id, String title, String note, int coins, String packageName, String imageUrl, String link, String time)
    {
        super(id, title, note, coins, packageName, imageUrl, link, time);
    }
}
