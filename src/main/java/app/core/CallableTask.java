/*
 * Wraps another Callable and forwards call() to it unchanged, exceptions included; runTask wraps
 * it again in a LoggingFuture.
 */
package app.core;

import java.util.concurrent.Callable;

/**
 * A unit of work for TaskExecutor.runTask.
 */
public final class CallableTask<T> implements Callable<T> {
    public final Callable<T> callable;

    public CallableTask(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
