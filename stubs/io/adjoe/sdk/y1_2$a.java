// Stand-in for the Adjoe SDK's report options with the user's settings and the rooted flag.
package io.adjoe.sdk;

import android.content.SharedPreferences;

public class y1_2$a extends EventOptionsImpl {
    public Boolean val$f;
    public Settings val$a;

    /** The SDK's stored settings, read by key with a default. */
    public static class Settings {
        private final SharedPreferences preferences;

        public Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String c(String key, String fallback) {
            return preferences.getString(key, fallback);
        }
    }
}
