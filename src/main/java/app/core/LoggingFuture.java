/*
 * Wraps a Callable or Runnable in a FutureTask whose blocking get calls swallow interruption. If
 * the waiting thread is interrupted, they log a warning, set the thread's interrupt flag again and
 * return null instead of throwing. Execution failures and timeouts still reach the caller as
 * ExecutionException and TimeoutException.
 */
package app.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class LoggingFuture<T> extends FutureTask<T> {

    public static final String TAG = LoggingFuture.class.getSimpleName();

    @SuppressWarnings("unused")
    public LoggingFuture(Callable<T> c) {
        super(c);
    }

    @SuppressWarnings("unused")
    public LoggingFuture(Runnable r) {
        // A Runnable task has no value, so get returns null on success as well.
        super(r, null);
    }


    /**
     * A null result can mean the task returned null, a Runnable finished, or the wait was
     * interrupted; check the thread's interrupt flag to tell them apart.
     */
    @Nullable
    @Override
    public T get() throws ExecutionException {
        T result = null;

        try {
            result = super.get();
        } catch (InterruptedException e) {
            // restore the interrupt flag of the calling thread
            Log.w(TAG, "future.get() Interrupted on Thread " + Thread.currentThread().getName() );
            Thread.currentThread().interrupt();
        }

        return result;
    }

    @Nullable
    @Override
    public T get(long timeout, @NonNull TimeUnit unit) throws ExecutionException, TimeoutException {

        T result = null;
        try {
            result = super.get(timeout, unit);
        } catch (InterruptedException e) {
            // restore the interrupt flag of the calling thread
            Log.w(TAG, "future.get() Interrupted on Thread " + Thread.currentThread().getName() );
            Thread.currentThread().interrupt();
        }

        return result;
    }

    @Override
    public void done() {
        // This is intended to be a no-op callback call
    }
}
