// Stand-in for the ad SDK's job factory interface.
package jobs;

public interface JobCreator {
    Job createJob(String tag) throws UnknownTagException;
}
