package app.core;

/**
 * Source of the executors used for each task type.
 */
public interface ExecutorProvider {
}
