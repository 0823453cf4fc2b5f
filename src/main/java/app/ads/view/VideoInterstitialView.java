/*
 * Adds video playback to AdView: a file is played with a skip setting, and the presenter can ask
 * for readiness, duration and mute state or pause it.
 */
package app.ads.view;

import java.io.File;

/**
 * Video interstitial view, driven by an InterstitialPresenter.
 */
public interface VideoInterstitialView extends AdView<InterstitialPresenter> {

    boolean isReady();

    void playFile(File src, boolean disableSkip, int skipSec);

    int getDuration();

    boolean isMuted();

    void setControls(boolean hideSkip, boolean enableNativeControls);

    void pauseVideo();
}
