// Stand-in for the Vungle ad SDK's ad event listener: no ad service here, so events are dropped.
package com.vungle.warren;

import app.ads.view.Presenter;

public class b implements Presenter.Callback {
    public void e(String action, String value, String placementId) {
    }
}
