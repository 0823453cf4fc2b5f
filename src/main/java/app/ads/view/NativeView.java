/*
 * View for native ads, driven by a NativePresenter, adding visibility and refresh.
 */
package app.ads.view;

public interface NativeView extends AdView<NativePresenter> {
    void setVisibility(boolean status);
    void refresh();
}
