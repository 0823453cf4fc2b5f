// Stand-in for the ad SDK's ad description.
package app.ads.model;

public class AdInfo {
    public final String id;

    public AdInfo(String id) {
        this.id = id;
    }
}
