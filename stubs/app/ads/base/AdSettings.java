// Stand-in for the ad SDK's adapter settings.
package app.ads.base;

public class AdSettings {
}
