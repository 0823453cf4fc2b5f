// Stand-in for the ad SDK's sync job.
package jobs;

public class SyncJob implements Job {
    public final j9.d_2 downloader;

    public SyncJob(j9.d_2 downloader) {
        this.downloader = downloader;
    }
}
