// Stand-in for the ad SDK's ad request.
package app.ads.model;

public class AdRequestInfo {
    public final String placementId;

    public AdRequestInfo(String placementId) {
        this.placementId = placementId;
    }
}
