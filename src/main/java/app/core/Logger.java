/*
 * Logging contract for the SDK: level-specific methods taking a tag and message, optionally with
 * an exception, plus the generic logAt. withScope returns a logger bound to a ParamMap, and
 * getLogger returns the underlying BreadcrumbLogger.
 */
package app.core;

import androidx.annotation.NonNull;

public interface Logger {
    void debug(@NonNull String message, @NonNull String msg);
    void debugException(String message, String msg, Throwable exception);
    void info(@NonNull String message, @NonNull String msg);
    void warn(@NonNull String message, @NonNull String msg);
    void warnWith(String message, String msg, Throwable exception);
    void warnException(String message, Throwable exception);
    void error(@NonNull String message, @NonNull String msg);
    void errorException(String message, String msg, Throwable exception);
    void logAt(String message, String msg, Throwable exception, LogLevel level);
    void reportUnimplemented();
    void logMessage(String message);
    @NonNull
    Logger withScope(ParamMap pm);
    @NonNull
    BreadcrumbLogger getLogger();
}
