// Stand-in for the ad SDK's session store: keeps the last session saved under each key.
package app.ads.storage;

import java.util.HashMap;
import java.util.Map;

import app.ads.model.AdSession;

public class SessionTracker {
    public static class SessionKey {
    }

    public final Map<SessionKey, AdSession> sessions = new HashMap<>();

    public void save(AdSession ad, SessionKey session, boolean immediate) {
        sessions.put(session, ad);
    }
}
