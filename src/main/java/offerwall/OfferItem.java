/*
 * Immutable holder of one offer's fields, shared by every adapter, row holder and dialog button;
 * the subclasses only change the type.
 */
package offerwall;

/**
 * One offer of a list screen, as ListReplyCallback builds it from the server's reply.
 */
public class OfferItem
{
    public final int id;
    public final String title;
    public final String note;
    public final int coins;
    public final String packageName;
    public final String imageUrl;
    public final String link;
    public final String time;

    /**
     * Values are stored as given, with no checks, so a null link or image URL reaches the play
     * listener or Picasso unchanged.
     */
    public OfferItem(int id, String title, String note, int coins, String packageName, String imageUrl, String link, String time)
    {
        this.id = id;
        this.title = title;
        this.note = note;
        this.coins = coins;
        this.packageName = packageName;
        this.imageUrl = imageUrl;
        this.link = link;
        this.time = time;
    }
}
