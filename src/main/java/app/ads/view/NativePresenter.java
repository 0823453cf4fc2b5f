/*
 * Presenter for a NativeView that also takes touch events and a clickable flag.
 */
package app.ads.view;

import android.view.MotionEvent;

public interface NativePresenter extends Presenter<NativeView> {
    void setClickable(boolean status);
    void onTouch(MotionEvent event);
}
