// Stand-in for the Adjoe offer-wall SDK: init reports success, and the offer wall is a plain VIEW intent for its page.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class Adjoe {
    static final String WALL_URL = "https://adjoe.example/offerwall";

    private static Options options;
    private static AdjoeOfferwallListener offerwallListener;

    private Adjoe() {}

    public static void init(Context context, String sdkHash, Options options, AdjoeInitialisationListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (sdkHash == null || sdkHash.isEmpty()) {
            main.post(() -> listener.onInitialisationError(new AdjoeException("No SDK hash given")));
            return;
        }
        Adjoe.options = options;
        main.post(listener::onInitialisationFinished);
    }

    public static void setOfferwallListener(AdjoeOfferwallListener listener) {
        offerwallListener = listener;
    }

    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        if (options == null) {
            throw new AdjoeException("Adjoe is not initialised");
        }
        Uri.Builder page = Uri.parse(WALL_URL).buildUpon();
        if (options.userId != null) {
            page.appendQueryParameter("user_id", options.userId);
        }
        if (offerwallListener != null) {
            offerwallListener.onOfferwallOpened("offerwall");
        }
        return new Intent(Intent.ACTION_VIEW, page.build());
    }

    public static final class Options {
        String userId;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
