/*
 * Holds shared executors as static fields, created when the class first loads: an IO pool sized to
 * the processor count, a single-threaded disk executor that runs its tasks one at a time in
 * submission order, and a main-thread executor.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Default ExecutorProvider for Android
 */
public final class DefaultExecutorProvider implements ExecutorProvider {

    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new NamedThreadFactory("io"));
    public static final ExecutorService diskExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("diskIO"));

    static {
        // a scheduled pool is created but not kept
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors(), new NamedThreadFactory("scheduled"));
    }

    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
}
