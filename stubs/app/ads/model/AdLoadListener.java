// Stand-in for the ad SDK's load listener.
package app.ads.model;

public interface AdLoadListener {
    void onAdLoaded();
}
