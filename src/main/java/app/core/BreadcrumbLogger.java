/*
 * Records log calls as a short trail of breadcrumbs and, for error-style and unimplemented calls,
 * also sends a report carrying that trail. The debug, info and warn methods only add a breadcrumb
 * when the level's lowercase name appears in levels. log, logUnimplemented and logMessage only
 * need levels to be non-empty. The reporting paths add their breadcrumb first, then build an Event
 * from scope, the level and the shared queue, and hand it to JsonUtils.sendReport; logAt, error
 * and errorException all go through log.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BreadcrumbLogger implements Logger {
    /**
     * Shared by every logging method and passed to each Event, oldest entry first; the queue type
     * lets several threads add to it.
     */
    @NonNull
    public final ConcurrentLinkedQueue<Breadcrumb> breadcrumbs = new ConcurrentLinkedQueue<>();
    /**
     * Context passed unchanged into every Event this logger builds.
     */
    public final EventOptions scope;
    /**
     * Fixed to "Sdk"; logUnimplemented and logMessage use it as the breadcrumb name instead of a
     * caller-supplied tag.
     */
    @NonNull
    public final String tag;
    /**
     * A null or empty value switches off all logging; otherwise each level is enabled by substring
     * match against its lowercase name.
     */
    public final String levels;

    public BreadcrumbLogger(@NonNull EventOptions scope, String levels) {
        this.scope = scope;
        this.tag = "Sdk";
        this.levels = levels;
    }

    // keeps only the last 10 breadcrumbs
    public void addBreadcrumb(@NonNull final Breadcrumb event) {
        // Example: with 10 entries queued, the oldest is polled and the new one appended, so the
        // size stays at 10.
        if (this.breadcrumbs.size() >= 10) {
            this.breadcrumbs.poll();
        }
        this.breadcrumbs.add(event);
    }

    @Override
    public void debugException(String message, String msg, Throwable exception) {
        if (!isLoggable(LogLevel.DEBUG)) {
            return;
        }
        // Debug messages starting with "JSONObject" are dropped without a breadcrumb.
        if (msg != null && msg.startsWith("JSONObject")) {
            return;
        }
        final Breadcrumb breadcrumb = new DebugInfoBreadcrumb(message.trim().toLowerCase(Locale.ROOT).replace("\\s", "."), 0);
        // exception must be non-null here, because its toString() is appended after " - ".
        breadcrumb.message = msg + " - " + exception.toString();
        addBreadcrumb(breadcrumb);
    }

    public void logUnimplemented(Map<String, String> tags) {
        if (!isEnabled()) {
            return;
        }
        // Always FATAL, whatever the caller's context.
        final Breadcrumb breadcrumb = new Breadcrumb(tag.toLowerCase(Locale.ROOT).replace("\\s", "."), LogLevel.FATAL);
        breadcrumb.message = "Method DatabaseContentProvider.insert is not implemented";
        // tags is null when called through reportUnimplemented.
        breadcrumb.withData(tags);
        addBreadcrumb(breadcrumb);
        // The breadcrumb is added before the Event is built, so the queue handed over already
        // holds it.
        final Event event = new Event(scope, LogLevel.FATAL, breadcrumbs,
                new Message("Method DatabaseContentProvider.insert is not implemented"), null);
        // Caller tags are merged only when both maps exist; otherwise the event keeps its own
        // tags.
        if (tags != null && event.tags != null) {
            event.tags.putAll(tags);
        }
        JsonUtils.sendReport(event);
    }

    @Override
    public void debug(@NonNull String message, @NonNull String msg) {
        if (!isLoggable(LogLevel.DEBUG)) {
            return;
        }
        if (msg != null && msg.startsWith("JSONObject")) {
            return;
        }
        final Breadcrumb breadcrumb = new DebugInfoBreadcrumb(message.trim().toLowerCase(Locale.ROOT).replace("\\s", "."), 0);
        breadcrumb.message = msg;
        addBreadcrumb(breadcrumb);
    }

    @Override
    public void info(@NonNull String message, @NonNull String msg) {
        if (!isLoggable(LogLevel.INFO)) {
            return;
        }
        final Breadcrumb breadcrumb = new DebugInfoBreadcrumb(message.trim().toLowerCase(Locale.ROOT).replace("\\s", "."), 1);
        breadcrumb.message = msg;
        addBreadcrumb(breadcrumb);
    }

    @Override
    public  void logAt(String tag, String msg, Throwable exception, @NonNull LogLevel level) {
        log(tag, msg, exception, level, null);
    }

    @Override
    public void error(@NonNull String tag, @NonNull String msg) {
        log(tag, msg, null, LogLevel.ERROR, null);
    }

    @Override
    public void errorException(String tag, String msg, Throwable exception) {
        log(tag, msg, exception, LogLevel.ERROR, null);
    }


    public void log(String tag, String message, Throwable exception, @NonNull LogLevel level, @Nullable Map<String, String> tags) {
        if (!isEnabled()) {
            return;
        }
        // message must be non-null, since StringBuilder cannot be built from null.
        final StringBuilder msgBuilder = new StringBuilder(message);
        if (exception != null) {
            msgBuilder.append(" - ").append(exception.toString());
        }
        // Trims, lowercases and turns each whitespace character into a dot, e.g. " My Tag "
        // becomes "my.tag".
        final Breadcrumb breadcrumb = new ErrorBreadcrumb(tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."));
        breadcrumb.message = msgBuilder.toString();
        breadcrumb.withData(tags);
        addBreadcrumb(breadcrumb);
        // Message carries the plain text without the exception suffix; the exception travels as
        // its own argument.
        final Event event = new Event(scope, level, breadcrumbs, new Message(message), exception);
        if (tags != null && event.tags != null) {
            event.tags.putAll(tags);
        }
        JsonUtils.sendReport(event);
    }

    @Override
    public void warn(@NonNull String tag, @NonNull String msg) {
        if (!isLoggable(LogLevel.WARN)) {
            return;
        }
        final Breadcrumb breadcrumb = new Breadcrumb(tag.trim().toLowerCase(Locale.ROOT).replace("\\s", "."), LogLevel.WARN);
        breadcrumb.message = msg;
        addBreadcrumb(breadcrumb);
    }

    @Override
    public void warnWith(String tag, String msg, Throwable exception) {
        if (!isLoggable(LogLevel.WARN)) {
            return;
        }
        final Breadcrumb breadcrumb = new Breadcrumb(tag.trim().toLowerCase(Locale.ROOT).replace("\\s", "."), LogLevel.WARN);
        breadcrumb.message = msg + " - " + exception.toString();
        addBreadcrumb(breadcrumb);
    }

    @Override
    public void warnException(String tag, Throwable exception) {
        if (!isLoggable(LogLevel.WARN)) {
            return;
        }
        final Breadcrumb breadcrumb = new Breadcrumb(tag.trim().toLowerCase(Locale.ROOT).replace("\\s", "."), LogLevel.WARN);
        // Only the exception's toString() is kept, with no caller text.
        breadcrumb.message = exception.toString();
        addBreadcrumb(breadcrumb);
    }

    @Override
    public void logMessage(String message) {
        if (!isEnabled()) {
            return;
        }
        // Only recorded as a breadcrumb, never reported, and it needs only a non-empty levels.
        final Breadcrumb breadcrumb = new DebugInfoBreadcrumb(tag.trim().toLowerCase(Locale.ROOT).replace("\\s", "."), 1);
        breadcrumb.message = message;
        addBreadcrumb(breadcrumb);
    }

    @Override
    public @NonNull BreadcrumbLogger getLogger() {
        return this;
    }

    @Override
    public @NonNull Logger withScope(ParamMap o) {
        // Returns a new wrapper around this logger and o; this logger is not changed.
        return new ScopedLogger(this, o);
    }

    @Override
    public void reportUnimplemented() {
        logUnimplemented(null);
    }

    public boolean isLoggable(LogLevel level) {
        // Example: levels "error,warn" makes WARN ("warn") loggable but not DEBUG ("debug").
        return !JsonUtils.isStringEmpty(levels) && levels.contains(level.toString());
    }

    public boolean isEnabled() {
        return !JsonUtils.isStringEmpty(levels);
    }
}
