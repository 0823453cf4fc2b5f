/*
 * Builds a new job object for a tag string, handing each job only the shared collaborators it
 * needs from those given to the constructor. createJob tests the tag against a chain of prefixes
 * and returns the job of the first branch that matches. A null or empty tag, or one that matches
 * no prefix, raises UnknownTagException instead of returning a job.
 */
package jobs;

import android.text.TextUtils;

import com.vungle.warren.VungleApiClient;

import f9.b0_2;
import f9.v0_2;

public class JobFactory implements JobCreator {

    public final q9.h settings;

    public final q9.d_2 database;

    public final VungleApiClient apiClient;

    public final g9.a_2 networkClient;

    public final com.vungle.warren.c adManager;

    public final v0_2 eventBus;

    public final j9.d_2 downloader;

    public JobFactory(q9.h settings, q9.d_2 database, VungleApiClient apiClient,
                      g9.a_2 networkClient, StartupJob.Callback vungleApi, com.vungle.warren.c adManager,
                      v0_2 eventBus, j9.d_2 downloader) {
        this.settings = settings;
        this.database = database;
        this.apiClient = apiClient;
        this.networkClient = networkClient;
        this.adManager = adManager;
        this.eventBus = eventBus;
        this.downloader = downloader;
    }

    // Jobs are picked by the prefix of their tag.
    @Override
    public Job createJob(String tag) throws UnknownTagException {
        // TextUtils.isEmpty is true for both null and "", so both cases stop here with the same
        // message.
        if (TextUtils.isEmpty(tag)) {
            throw new UnknownTagException("Job tag is null");
        }
        // No prefix in this chain is itself a prefix of another, so a tag can match at most one
        // branch; for example, "s9.kx" yields a CleanupJob and "abc" yields an AnalyticsJob.
        if (tag.startsWith("s9.i")) {
            return new StartupJob(b0_2.f);
        } else if (tag.startsWith("s9.d")) {
            return new DownloadJob(adManager, b0_2.e);
        } else if (tag.startsWith("s9.k")) {
            return new CleanupJob(settings, apiClient);
        } else if (tag.startsWith("s9.c")) {
            return new CacheJob(database, settings, adManager);
        } else if (tag.startsWith("a")) {
            return new AnalyticsJob(networkClient);
        } else if (tag.startsWith("j")) {
            return new SyncJob(downloader);
        } else if (tag.startsWith("s9.b")) {
            return new UploadJob(apiClient, settings, adManager);
        } else {
            // A tag such as "s9.x" or "b1" passes every test and ends up here.
            throw new UnknownTagException("Unknown Job Type " + tag);
        }
    }
}
