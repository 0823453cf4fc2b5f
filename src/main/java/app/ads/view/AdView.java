/*
 * Declares the view side of an ad screen that is driven by a Presenter of type T. The presenter is
 * attached through setPresenter, and the view offers dialogs, errors, notifications, tracking-link
 * opening, seeking, orientation, back handling and closing for the presenter to call.
 */
package app.ads.view;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.LaunchModeHandler;

import app.ads.view.AdViewCallbacks.AdLeaveListener;

public interface AdView<T extends Presenter> {

    void setPresenter(@NonNull T presenter);

    void openTrackingLink(String url, @NonNull String impUrl, AdLeaveListener listener, LaunchModeHandler handler);

    void showError(@NonNull String message);

    void showDialog(@Nullable String title,
                    @Nullable String message,
                    @NonNull String positiveButtonText,
                    @NonNull String negativeButtonText,
                    @Nullable DialogInterface.OnClickListener listener);

    void dismissDialog();

    void finishView();

    void showNotification();

    String getWebsiteUrl();

    void close();

    void hideProgress();

    void hideControls();

    void seekTo(long ms);

    boolean isShowing();

    void setOrientation(int orientation);

    void onBackPressed();
}
