/*
 * Maps each TaskType to one of three static executors and runs work on them wrapped in a
 * LoggingFuture. submit hands the future back for the caller to inspect. runTask runs the work on
 * one executor and then queues a second step on another that only reads the outcome and logs a
 * failure. Callers reach the object through getInstance.
 */
package app.core;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * This Class provide the ExecutorServices for the different TaskTypes
 */
public final class TaskExecutor {

    /**
     * The null check is not synchronized, so two instances can be created. Both use the same
     * static executors.
     */
    public static volatile TaskExecutor instance;

    /**
     * Provides the executors for each task type
     */
    public final ExecutorProvider scheduler;

    /**
     * Get the instance of the TaskExecutor
     *
     * @return the instance
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Creates an TaskExecutor object
     */
    public TaskExecutor() {
        this.scheduler = new DefaultExecutorProvider();
    }

    /**
     * Switching on a null type throws NullPointerException.
     */
    public final ExecutorService executorFor(TaskType type) {
        // The default branch takes IO and any constant not listed, so such a type runs on
        // diskExecutor.
        switch (type) {
            case NETWORK:
                return DefaultExecutorProvider.ioExecutor;
            case MAIN:
                return DefaultExecutorProvider.mainExecutor;
            case IO:
            default:
                return DefaultExecutorProvider.diskExecutor;
        }
    }

    /**
     * Exceptions thrown by r are held in the returned future and appear only through its get
     * methods.
     */
    public final LoggingFuture<?> submit(TaskType type, Runnable r) {
        LoggingFuture<?> future = new LoggingFuture<>(r);
        // The Future returned by the executor is dropped; the LoggingFuture is both the queued
        // task and the handle given back.
        executorFor(type).submit(future);
        return future;
    }

    /**
     * Runs task on runOn's executor and takes its outcome on deliverOn's, where a failure is
     * logged. resultType only names T.
     */
    public final <T> void runTask(CallableTask<T> task, TaskType runOn, TaskType deliverOn, ResultType<T> resultType) {
        final LoggingFuture<T> future = new LoggingFuture<>(task);
        // Both stages use execute, so only the LoggingFuture keeps the outcome.
        executorFor(runOn).execute(() -> {
            future.run();
            // Delivery is queued only after run() has returned, so the outcome is already set when
            // get() reads it; the value itself is discarded.
            executorFor(deliverOn).execute(() -> {
                try {
                    future.get();
                } catch (ExecutionException e) {
                    // The ExecutionException wrapper is dropped and its cause logged at warn
                    // level; the failure goes no further.
                    Log.w(LoggingFuture.TAG, "Task failed", e.getCause());
                }
            });
        });
    }
}
