/*
 * Declares a setter that receives the default or deep-link launch mode.
 */
package app.ads;

public interface LaunchModeHandler {
    enum LaunchMode {
        DEFAULT, DEEP_LINK
    }

    void setLaunchMode(LaunchMode mode);
}
