/*
 * Holds one static, writable field that every class in the process shares.
 */
package app.offers;

/**
 * Holds the user key the offer walls get: encode(account)_userId. Until a user signs in it ends
 * in "_0", which sends the screens back to the Loader.
 */
public class OffersFragment {
    public static String userId = "_0";
}
