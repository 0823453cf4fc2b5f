// Stand-in for the ad SDK's error for a job tag no job answers.
package jobs;

public class UnknownTagException extends Exception {
    public UnknownTagException(String message) {
        super(message);
    }
}
