// Stand-in for the ad SDK's download job.
package jobs;

public class DownloadJob implements Job {
    public final com.vungle.warren.c adManager;
    public final StartupJob.Callback api;

    public DownloadJob(com.vungle.warren.c adManager, StartupJob.Callback api) {
        this.adManager = adManager;
        this.api = api;
    }
}
