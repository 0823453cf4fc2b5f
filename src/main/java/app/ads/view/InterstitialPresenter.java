/*
 * Presenter type bound to VideoInterstitialView, adding no members of its own.
 */
package app.ads.view;

public interface InterstitialPresenter extends Presenter<VideoInterstitialView> {
}
