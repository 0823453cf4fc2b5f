package app.core;

/**
 * Callback for the result of an asynchronous execution.
 */
public interface Callback<T> {

    /**
     * Called when the execution succeeded
     *
     * @param result the result of the execution
     */
    void onSuccess(T result);

    /**
     * Called when the execution failed
     *
     * @param e the occurred exception
     */
    void onError(Exception e);
}
