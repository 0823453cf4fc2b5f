// Stand-in for the ad SDK's cache job.
package jobs;

public class CacheJob implements Job {
    public final q9.d_2 database;
    public final q9.h settings;
    public final com.vungle.warren.c adManager;

    public CacheJob(q9.d_2 database, q9.h settings, com.vungle.warren.c adManager) {
        this.database = database;
        this.settings = settings;
        this.adManager = adManager;
    }
}
