// Stand-in for the ad SDK's signals of one placement.
package signals;

public class SignalEntry {
}
