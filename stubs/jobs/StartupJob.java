// Stand-in for the ad SDK's start-up job.
package jobs;

public class StartupJob implements Job {
    // What the job calls back when it runs.
    public interface Callback {
    }

    public final Callback callback;

    public StartupJob(Callback callback) {
        this.callback = callback;
    }
}
