package app.ads;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.model.AdSession;

import app.ads.storage.SessionTracker;

public class ViewTimeTracker {
    public final AdSession ad;
    public final SessionTracker tracker;
    public final SessionTracker.SessionKey session;
    public AtomicBoolean running = new AtomicBoolean(true);
    public long startTimeMs;
    public ViewTimeTracker(@NonNull AdSession ad, @NonNull SessionTracker tracker,
                           @NonNull SessionTracker.SessionKey session) {
        this.ad = ad;
        this.tracker = tracker;
        this.session = session;
    }
    public final void reportDuration() {
        // startTimeMs holds the pause time shifted back by the duration already counted, so this
        // gives the total. For example, 5000 stored and a pause at 100000 give 95000; reporting at
        // 103000 stores 8000.
        ad.durationMs = System.currentTimeMillis() - startTimeMs;
        tracker.save(ad, session, true);
    }
    // Only the first call takes effect; it keeps the duration already stored on the session.
    public void pause() {
        if (running.getAndSet(false)) {
            startTimeMs = System.currentTimeMillis() - ad.durationMs;
        }
    }

}
