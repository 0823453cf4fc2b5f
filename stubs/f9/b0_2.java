// Stand-in for the Vungle ad SDK's static API: the instances the job factory hands its jobs to call back.
package f9;

import jobs.StartupJob;

public class b0_2 implements StartupJob.Callback {
    public static final b0_2 e = new b0_2();
    public static final b0_2 f = new b0_2();
}
