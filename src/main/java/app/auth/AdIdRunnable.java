/*
 * Runs one sign-in step on whatever thread executes it. For kind 1 it loads the saved "adid"
 * value, or creates and saves one, then sets MainActivity.advertisingId and calls auth.signIn(),
 * so the id is always set before sign-in starts. Any other kind does nothing.
 */
package app.auth;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;

import java.util.UUID;

/**
 * kind 1: reads the advertising id, then signs in.
 */
public final class AdIdRunnable implements Runnable {
    public final Auth auth;
    public final int kind;

    public AdIdRunnable(Auth auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Stand-in for the advertising-id service: one random id per install, kept with
                // the app's preferences.
                String adId = Auth.preferences.getString("adid", null);
                // A new random UUID is made only when nothing is saved yet, so later runs read
                // back the same id.
                if (adId == null) {
                    adId = UUID.randomUUID().toString();
                    Auth.preferences.edit().putString("adid", adId).apply();
                }
                MainActivity.advertisingId = adId;
                auth.signIn();
                return;
            }
        }
    }
}
