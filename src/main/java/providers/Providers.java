/*
 * Registers default RxJava schedulers through RxJavaPlugins when the class first loads, and keeps
 * the I/O and computation results in static fields. Each Provider's call returns the final field
 * of a matching Holder class, so that Holder's scheduler is built when call first reads it, by the
 * JVM's class-initialization rules. Repeated calls then return the same instance.
 */
package providers;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

public final class Providers {

    public static final Scheduler io;
    public static final Scheduler scheduler;

    static {
        // Every provider is registered; only two of the results are kept.
        RxJavaPlugins.initSingleScheduler(new DispatcherProvider());
        // initIoScheduler invokes the callable and returns its scheduler, unless an init handler
        // installed in RxJavaPlugins supplies a replacement.
        io = RxJavaPlugins.initIoScheduler(new SerializerProvider());
        scheduler = RxJavaPlugins.initComputationScheduler(new SchedulerProvider());
        RxJavaPlugins.initNewThreadScheduler(new ExecutorProvider());
    }

    public static final class ExecutorProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() throws Exception {
            return ExecutorHolder.a;
        }
    }

    /**
     * The scheduler lives in a nested class, so it is not constructed until ExecutorProvider.call
     * reads it.
     */
    public static final class ExecutorHolder {

        public static final Scheduler a;

        static {
            a = new NewThreadScheduler();
        }
    }

    public static final class DispatcherProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() throws Exception {
            return DispatcherHolder.a;
        }
    }

    public static final class DispatcherHolder {

        public static final Scheduler a;

        static {
            a = new SingleScheduler();
        }
    }

    public static final class SchedulerProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() throws Exception {
            return SchedulerHolder.a;
        }
    }

    public static final class SchedulerHolder {

        public static final Scheduler a;

        static {
            a = new ComputationScheduler();
        }
    }

    public static final class SerializerProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() throws Exception {
            return IoHolder.a;
        }
    }

    /**
     * The same lazy-holder pattern applies here; IoScheduler is built on the first read from
     * SerializerProvider.call.
     */
    public static final class IoHolder {

        public static final Scheduler a;

        static {
            a = new IoScheduler();
        }
    }
}
