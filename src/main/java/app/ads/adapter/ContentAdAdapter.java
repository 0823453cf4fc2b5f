/*
 * Loads interstitial and rewarded ads for a placement and, once a load succeeds, records the
 * loader in loadedAds under the placement id. Both paths build a loader from the query held in
 * cache.queries for that placement and then start loading on the main thread. The constructor
 * hands the same cache to the signal collector, so the collector and both load paths share one
 * SignalState.
 */
package app.ads.adapter;

import android.content.Context;

import app.ads.base.AdAdapterBase;
import app.ads.base.AdSettings;
import app.ads.base.InterstitialAdListener;
import app.ads.base.RewardedAdListener;
import app.ads.loader.InterstitialAdLoader;
import app.ads.loader.RewardedAdLoader;
import app.ads.model.AdLoadListener;
import app.ads.model.AdRequestInfo;

import common.CoreUtils;

import signals.SignalCollector;
import signals.SignalState;

public class ContentAdAdapter extends AdAdapterBase {

    /**
     * Read by both load methods by placement id, and shared with the signal collector built in the
     * constructor.
     */
    public SignalState cache = new SignalState(0);

    public ContentAdAdapter(AdSettings settings) {
        super(settings);
        signalsCollector = new SignalCollector(cache);
    }

    @Override
    public void loadInterstitialAd(Context context, AdRequestInfo request, InterstitialAdListener callback) {
        // The query is read here on the calling thread, before the hop to the main thread, so only
        // what the cache holds at this moment reaches the loader.
        final InterstitialAdLoader loader = new InterstitialAdLoader(context, cache.queries.get(request.placementId), request, settings, callback);

        CoreUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Keep the loaded ad by placement id for later use.
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Only a completed load reaches this put, so loadedAds holds loaders whose
                        // ads have loaded, keyed by placement id.
                        loadedAds.put(request.placementId, loader);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, AdRequestInfo request, RewardedAdListener callback) {
        // Built the same way as the interstitial loader, with the query read before the
        // main-thread hop.
        final RewardedAdLoader loader = new RewardedAdLoader(context, cache.queries.get(request.placementId), request, settings, callback);

        CoreUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Keep the loaded ad by placement id for later use.
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // As with interstitials, a rewarded loader is stored only after its load
                        // completes.
                        loadedAds.put(request.placementId, loader);
                    }
                });
            }
        });
    }
}
