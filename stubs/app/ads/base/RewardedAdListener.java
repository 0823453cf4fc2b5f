// Stand-in for the ad SDK's rewarded-ad listener.
package app.ads.base;

public interface RewardedAdListener {
}
