// Stand-in for the ayeT-Studios offer-wall SDK: init reports the user's balance, the wall is a plain VIEW intent for its page.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public final class AyetSdk {
    static final String WALL_URL = "https://ayetstudios.example/offers";

    private static String userId;

    private AyetSdk() {}

    /** A new user starts with nothing earned, spent or pending. */
    public static void init(Application application, String userId, UserBalanceCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (userId == null || userId.isEmpty()) {
            main.post(callback::initializationFailed);
            return;
        }
        AyetSdk.userId = userId;
        main.post(() -> callback.userBalanceInitialized(new SdkUserBalance(0, 0, 0)));
    }

    public static void showOfferwall(Application application, String adSlot) {
        Uri.Builder page = Uri.parse(WALL_URL).buildUpon().appendPath(adSlot);
        if (userId != null) {
            page.appendQueryParameter("external_identifier", userId);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, page.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
