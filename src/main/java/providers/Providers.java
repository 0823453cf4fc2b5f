package providers;

import java.util.concurrent.Callable;

import nb.i;

import xa.o_2;

/**
 * The static block runs once, when the class is first used.
 */
public final class Providers {

    public static final o_2 io;
    public static final o_2 scheduler;

    static {
        // Every provider is registered; only two of the results are kept.
        rb.a_2.a(new DispatcherProvider());
        // The io field holds the result for SerializerProvider, whose call() returns IoHolder.a.
        io = rb.a_2.a(new SerializerProvider());
        scheduler = rb.a_2.a(new SchedulerProvider());
        rb.a_2.a(new ExecutorProvider());
    }

    public static final class ExecutorProvider implements Callable<o_2> {

        @Override
        public o_2 call() throws Exception {
            // The holder class loads on first access. Its instance is created once, on the first
            // call(), and every later call shares it.
            return ExecutorHolder.a;
        }
    }

    public static final class ExecutorHolder {

        public static final o_2 a;

        static {
            a = new nb.c();
        }
    }

    public static final class DispatcherProvider implements Callable<o_2> {

        @Override
        public o_2 call() throws Exception {
            return DispatcherHolder.a;
        }
    }

    public static final class DispatcherHolder {

        public static final o_2 a;

        static {
            a = new i();
        }
    }

    public static final class SchedulerProvider implements Callable<o_2> {

        @Override
        public o_2 call() throws Exception {
            return SchedulerHolder.a;
        }
    }

    public static final class SchedulerHolder {

        public static final o_2 a;

        static {
            a = new nb.b();
        }
    }

    public static final class SerializerProvider implements Callable<o_2> {

        @Override
        public o_2 call() throws Exception {
            return IoHolder.a;
        }
    }

    public static final class IoHolder {

        public static final o_2 a;

        static {
            a = new nb.a_2();
        }
    }
}
