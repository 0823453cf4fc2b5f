package com.app.earncashmoney.model;

/**
 * One app offer of the coins list, built from a "getoffers" entry.
 */
public class Coin {
    public final String imageUrl;
    public final String title;
    /** The offer's long text, shown in its dialog. */
    public final String note;
    /** The short text shown in the list row. */
    public final String description;
    public final boolean highlighted;
    public final int reward;
    /** The tracking link followed to the store page. */
    public final String tracking;
    public final String packageName;
    public final int offerId;

    public Coin(String imageUrl, String title, String note, String description, boolean highlighted, int reward,
                String tracking, String packageName, int offerId) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.note = note;
        this.description = description;
        this.highlighted = highlighted;
        this.reward = reward;
        this.tracking = tracking;
        this.packageName = packageName;
        this.offerId = offerId;
    }
}
