// Stand-in for the Adjoe protection SDK's device helpers: only the token listener.
package io.adjoe.protection;

public final class DeviceUtils {
    private DeviceUtils() {}

    public interface a_2 {
        void a(String token);
    }
}
