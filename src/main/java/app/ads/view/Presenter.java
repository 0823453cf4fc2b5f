/*
 * Declares the presenter contract shared by ad screens. bind attaches a view of type T with
 * optional preferences; the presenter then reports video load or error, controls playback, volume
 * and progress, and receives JavascriptBridge actions.
 */
package app.ads.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.JavascriptBridge;

import settings.Preferences;

public interface Presenter<T extends AdView> extends JavascriptBridge.ActionListener {
    interface Callback {
    }

    void onVideoLoaded(@Nullable Preferences preferences);

    void onVideoError(@Nullable Preferences preferences);

    boolean isPlaying();

    void stop();

    void setVolume(int percent);

    void setProgress(int progress);

    void bind(@NonNull T view, @Nullable Preferences preferences);

    void setListener(@Nullable Callback callback);

    void start();
}
