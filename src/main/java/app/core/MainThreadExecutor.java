/*
 * Runs each submitted task on the main thread by posting it to a Handler bound to the main Looper,
 * so tasks run later and in posting order, even when submitted from the main thread. It cannot be
 * shut down: shutdown does nothing, the state queries always return false, and awaitTermination
 * returns false at once without waiting.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public final class MainThreadExecutor extends AbstractExecutorService {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void shutdown() {}

    @NonNull @Override
    public List<Runnable> shutdownNow() {
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return false;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
