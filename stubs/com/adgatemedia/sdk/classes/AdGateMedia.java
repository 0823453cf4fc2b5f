// Stand-in for the AdGate Media offer-wall SDK: a load reports success, the wall is a plain VIEW intent for its page.
package com.adgatemedia.sdk.classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;

import java.util.Map;

public final class AdGateMedia {
    static final String WALL_URL = "https://adgatemedia.example/wall";

    private static AdGateMedia instance;
    private Uri wallPage;

    public static void initializeSdk(Context context) {
        if (instance == null) {
            instance = new AdGateMedia();
        }
    }

    public static AdGateMedia getInstance() {
        return instance;
    }

    public void loadOfferWall(Context context, String wallCode, String userId, Map<?, ?> params,
                              OnOfferWallLoadSuccess onSuccess, OnOfferWallLoadFailed onFailed) {
        Handler main = new Handler(Looper.getMainLooper());
        if (wallCode == null || wallCode.isEmpty() || userId == null || userId.isEmpty()) {
            main.post(() -> onFailed.onOfferWallLoadFailed("Wall code and user id are required"));
            return;
        }
        Uri.Builder page = Uri.parse(WALL_URL).buildUpon().appendPath(wallCode).appendPath(userId);
        if (params != null) {
            for (Map.Entry<?, ?> param : params.entrySet()) {
                page.appendQueryParameter(String.valueOf(param.getKey()), String.valueOf(param.getValue()));
            }
        }
        wallPage = page.build();
        main.post(onSuccess::onOfferWallLoadSuccess);
    }

    /** Opens the loaded wall's page; the stand-in cannot see the page close, so onClosed is kept only. */
    public void showOfferWall(Context context, OnOfferWallClosed onClosed) {
        if (wallPage != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, wallPage));
        }
    }

    public interface OnOfferWallClosed {
        void onOfferWallClosed();
    }
}
