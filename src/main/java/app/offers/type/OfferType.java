/*
 * Offer categories; one constant is declared, so ordinal() is always 0.
 */
package app.offers.type;

public enum OfferType {
    SURVEYS
}
