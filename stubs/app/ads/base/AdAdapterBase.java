// Stand-in for the ad SDK's adapter base: settings, signal collector and the loaded ads by placement id.
package app.ads.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.ads.loader.AdLoader;
import app.ads.model.AdRequestInfo;

import signals.SignalCollector;

public abstract class AdAdapterBase {
    public final AdSettings settings;
    public SignalCollector signalsCollector;
    public final Map<String, AdLoader> loadedAds = new HashMap<>();

    public AdAdapterBase(AdSettings settings) {
        this.settings = settings;
    }

    public abstract void loadInterstitialAd(Context context, AdRequestInfo request, InterstitialAdListener callback);

    public abstract void loadRewardedAd(Context context, AdRequestInfo request, RewardedAdListener callback);
}
