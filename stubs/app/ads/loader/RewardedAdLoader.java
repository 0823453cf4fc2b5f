// Stand-in for the ad SDK's rewarded-ad loader.
package app.ads.loader;

import android.content.Context;

import app.ads.base.AdSettings;
import app.ads.base.RewardedAdListener;
import app.ads.model.AdRequestInfo;

import signals.SignalEntry;

public class RewardedAdLoader extends AdLoader {
    public final RewardedAdListener callback;

    public RewardedAdLoader(Context context, SignalEntry signals, AdRequestInfo request, AdSettings settings, RewardedAdListener callback) {
        super(context, signals, request, settings);
        this.callback = callback;
    }
}
