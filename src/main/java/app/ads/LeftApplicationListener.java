/*
 * Reports that the user left the app from an ad by passing "open", "adLeftApplication" and the
 * ad's id to the presenter callback. The id is null when no ad info is set, and nothing is
 * reported without a callback.
 */
package app.ads;

import androidx.annotation.Nullable;

import app.ads.model.AdInfo;
import app.ads.view.AdViewCallbacks;
import app.ads.view.Presenter;

public class LeftApplicationListener implements AdViewCallbacks.AdLeaveListener {

  public final Presenter.Callback listener;

  @Nullable
  public final AdInfo adInfo;

  public LeftApplicationListener(@Nullable Presenter.Callback listener, @Nullable AdInfo adInfo) {
    this.listener = listener;
    this.adInfo = adInfo;
  }

  @Override
  public void onLeftApplication() {
    // The callback is cast to one concrete class, so any other Presenter.Callback implementation
    // throws ClassCastException.
    if (listener != null) {
      String adId = null;
      if (adInfo != null) {
        adId = adInfo.id;
      }
      ((com.vungle.warren.b) listener).e("open", "adLeftApplication", adId);
    }
  }
}
