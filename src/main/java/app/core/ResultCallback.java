package app.core;

/**
 * Interface obtains the {@link HttpResult} object
 */
public interface ResultCallback {
    void onResult(HttpResult result);
    /**
     * Receives thrown exceptions; HTTP failures arrive as an HttpResult instead.
     */
    void onError(Exception e);
}
