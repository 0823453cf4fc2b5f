package com.app.earncashmoney.model;

/**
 * One entry of the user's history; times are in seconds, 0 meaning unset.
 */
public class History {
    public final int id;
    public final int type;
    /** The offer app's package name, or "-". */
    public final String ref;
    public final String title;
    public final int status;
    public final int amount;
    public final int date;
    public final int finishedAt;
    public final int expiresAt;
    /** The recipient of a cash-out. */
    public final String recipient;
    /** Whether the row shows its details. */
    public boolean expanded;

    public History(int id, int type, String ref, String title, int status, int amount, int date, int finishedAt,
                   int expiresAt, String recipient) {
        this.id = id;
        this.type = type;
        this.ref = ref;
        this.title = title;
        this.status = status;
        this.amount = amount;
        this.date = date;
        this.finishedAt = finishedAt;
        this.expiresAt = expiresAt;
        this.recipient = recipient;
    }
}
