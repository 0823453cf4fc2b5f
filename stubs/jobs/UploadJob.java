// Stand-in for the ad SDK's upload job.
package jobs;

import com.vungle.warren.VungleApiClient;

public class UploadJob implements Job {
    public final VungleApiClient apiClient;
    public final q9.h settings;
    public final com.vungle.warren.c adManager;

    public UploadJob(VungleApiClient apiClient, q9.h settings, com.vungle.warren.c adManager) {
        this.apiClient = apiClient;
        this.settings = settings;
        this.adManager = adManager;
    }
}
