// Stand-in for the ad SDK's video settings.
package settings;

public class Preferences {
}
