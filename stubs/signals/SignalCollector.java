// Stand-in for the ad SDK's signal collector, filling the cache it is given.
package signals;

public class SignalCollector {
    public final SignalState cache;

    public SignalCollector(SignalState cache) {
        this.cache = cache;
    }
}
