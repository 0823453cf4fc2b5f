package app.ads.view;

import java.io.File;

import app.ads.video.VideoAdPresenter;

/**
 * Video interstitial view, driven by a VideoAdPresenter.
 */
public interface VideoInterstitialView extends AdView<VideoAdPresenter> {

    boolean isReady();

    void playFile(File src, boolean disableSkip, int skipSec);

    int getDuration();

    boolean isMuted();

    void setControls(boolean hideSkip, boolean enableNativeControls);

    void pauseVideo();
}
