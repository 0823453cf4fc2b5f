// Stand-in for the ad SDK's analytics job.
package jobs;

public class AnalyticsJob implements Job {
    public final g9.a_2 networkClient;

    public AnalyticsJob(g9.a_2 networkClient) {
        this.networkClient = networkClient;
    }
}
