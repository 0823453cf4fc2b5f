// Stand-in for the ad SDK's signal cache: entries by placement id.
package signals;

import java.util.HashMap;
import java.util.Map;

public class SignalState {
    public final int version;
    public final Map<String, SignalEntry> queries = new HashMap<>();

    public SignalState(int version) {
        this.version = version;
    }
}
