// Stand-in for the ad SDK's clean-up job.
package jobs;

import com.vungle.warren.VungleApiClient;

public class CleanupJob implements Job {
    public final q9.h settings;
    public final VungleApiClient apiClient;

    public CleanupJob(q9.h settings, VungleApiClient apiClient) {
        this.settings = settings;
        this.apiClient = apiClient;
    }
}
