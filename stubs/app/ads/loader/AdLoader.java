// Stand-in for the ad SDK's ad loader: there is no ad service, so every load succeeds at once.
package app.ads.loader;

import android.content.Context;

import app.ads.base.AdSettings;
import app.ads.model.AdLoadListener;
import app.ads.model.AdRequestInfo;

import signals.SignalEntry;

public abstract class AdLoader {
    public final Context context;
    public final SignalEntry signals;
    public final AdRequestInfo request;
    public final AdSettings settings;

    public AdLoader(Context context, SignalEntry signals, AdRequestInfo request, AdSettings settings) {
        this.context = context;
        this.signals = signals;
        this.request = request;
        this.settings = settings;
    }

    public void load(AdLoadListener listener) {
        listener.onAdLoaded();
    }
}
