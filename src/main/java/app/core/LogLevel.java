/*
 * Severity levels whose lowercase names are matched against a logger's levels string.
 */
package app.core;

import java.util.Locale;

public enum LogLevel {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
