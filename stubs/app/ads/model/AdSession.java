// Stand-in for the ad SDK's record of one ad showing.
package app.ads.model;

public class AdSession {
    public long durationMs;
}
