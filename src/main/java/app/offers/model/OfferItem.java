/*
 * Plain data holder with public mutable fields and no methods; every field may be left unset by
 * whoever fills it.
 */
package app.offers.model;

import java.util.Date;

/**
 * One offer click as OfferAdapter lists it: the click's date, status and reward, and the token the
 * missing-reward report sends back.
 */
public class OfferItem {
    public long id;
    public String name;
    public String clickStatus;
    public Date date;
    public double amount;
    public String secToken;
}
