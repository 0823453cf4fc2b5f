/*
 * One abstract method, so callers can pass a lambda; both counts are ints.
 */
package app.core;

/**
 * Download progress in bytes; total is -1 when the server sends no length.
 */
public interface ProgressListener {
    void onProgress(int done, int total);
}
