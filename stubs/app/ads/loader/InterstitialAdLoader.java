// Stand-in for the ad SDK's interstitial loader.
package app.ads.loader;

import android.content.Context;

import app.ads.base.AdSettings;
import app.ads.base.InterstitialAdListener;
import app.ads.model.AdRequestInfo;

import signals.SignalEntry;

public class InterstitialAdLoader extends AdLoader {
    public final InterstitialAdListener callback;

    public InterstitialAdLoader(Context context, SignalEntry signals, AdRequestInfo request, AdSettings settings, InterstitialAdListener callback) {
        super(context, signals, request, settings);
        this.callback = callback;
    }
}
