/*
 * Delegates thread creation to Executors.defaultThreadFactory() and only renames each new thread.
 * The atomic counter starts at 0 and is incremented before use, so the first thread is
 * "prefix-th-1". Concurrent callers always get distinct numbers.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads named "prefix-th-N".
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final ThreadFactory delegate;
    public final AtomicInteger counter;

    public NamedThreadFactory(@NonNull String prefix) {
        this.prefix = prefix;
        this.delegate = Executors.defaultThreadFactory();
        this.counter = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = delegate.newThread(r);
        thread.setName(prefix + "-th-" + counter.incrementAndGet());
        return thread;
    }
}
