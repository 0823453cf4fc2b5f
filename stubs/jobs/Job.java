// Stand-in for the ad SDK's background job.
package jobs;

public interface Job {
}
