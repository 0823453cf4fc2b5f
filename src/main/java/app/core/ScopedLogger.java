/*
 * Implements Logger by turning each call into a breadcrumb tagged with a fixed set of scope
 * parameters and passing it to a BreadcrumbLogger sink. Debug, info and warn calls build the
 * breadcrumb here, after checking the sink's level or enabled state. Error and explicit-level
 * calls pass the raw parts to the sink's log method instead. withScope() returns a new logger on
 * the same sink whose scope combines the current parameters with the given ones.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Logger that attaches the scope parameters to each breadcrumb and hands it to a BreadcrumbLogger
 * sink.
 */
public final class ScopedLogger implements Logger {
	public final @NonNull ParamMap scope;
	public final @NonNull BreadcrumbLogger sink;

	public ScopedLogger(@NonNull Logger parent, ParamMap scope) {
		// parent must be a BreadcrumbLogger; any other Logger fails the cast, and null throws.
		this.sink = (BreadcrumbLogger)Objects.requireNonNull(parent);
		this.scope = new ParamMap(scope);
	}

	@Override
	public final void debugException(String category, String message, Throwable throwable) {
		Map<String, String> params = this.scope.toMap();
		// At debug level, a message starting with "JSONObject" is dropped; a null message still
		// passes, and the builder writes it as "null".
		if (sink.isLoggable(LogLevel.DEBUG) && (message==null||!message.startsWith("JSONObject"))) {
			StringBuilder sb=new StringBuilder();
			sb.append(message);
			sb.append(" - ");
			sb.append(throwable.toString());
			// The category is normalized: " Ad Request " is trimmed, lowercased with Locale.ROOT
			// so the device locale cannot change the letters, and each whitespace character
			// becomes a dot, giving "ad.request".
			Breadcrumb breadcrumb=new DebugInfoBreadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 0);
			breadcrumb.message=sb.toString();
			// withData adds the scope parameters and returns the same breadcrumb, so it can be
			// passed on in one expression.
			sink.addBreadcrumb(breadcrumb.withData(params));
		}
	}
	@Override
	public final void debug(@NonNull String category, @NonNull String message) {
		Map<String, String> params = this.scope.toMap();
		if (sink.isLoggable(LogLevel.DEBUG) && (message==null||!message.startsWith("JSONObject"))) {
			Breadcrumb breadcrumb=new DebugInfoBreadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 0);
			breadcrumb.message=message;
			sink.addBreadcrumb(breadcrumb.withData(params));
		}
	}
	@Override
	public final void info(@NonNull String category, @NonNull String message) {
		Map<String, String> params = this.scope.toMap();
		if (sink.isLoggable(LogLevel.INFO)) {
			// Variant 1 makes getType() report "info" rather than "debug".
			Breadcrumb breadcrumb=new DebugInfoBreadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 1);
			breadcrumb.message=message;
			sink.addBreadcrumb(breadcrumb.withData(params));
		}
	}
	@Override
	public final void logMessage(String message) {
		Map<String, String> params = this.scope.toMap();
		if (sink.isEnabled()) {
			// With no category argument, the sink's tag is normalized the same way and used as the
			// category; only the sink's enabled flag gates this call, not a level check.
			Breadcrumb breadcrumb=new DebugInfoBreadcrumb(sink.tag.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 1);
			breadcrumb.message=message;
			sink.addBreadcrumb(breadcrumb.withData(params));
		}
	}
	@Override
	public final void warnException(String category, Throwable throwable) {
		Map<String, String> params = this.scope.toMap();
		if (sink.isLoggable(LogLevel.WARN)) {
			// Warn breadcrumbs use the base class, so their type is "default" with level WARN.
			Breadcrumb breadcrumb=new Breadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel.WARN);
			// The throwable's toString() supplies the message: its class name plus any detail
			// message.
			breadcrumb.message=throwable.toString();
			sink.addBreadcrumb(breadcrumb.withData(params));
		}
	}
	@Override
	public final void warnWith(String category, String message, Throwable throwable) {
		Map<String, String> params = this.scope.toMap();
		if (sink.isLoggable(LogLevel.WARN)) {
			StringBuilder sb=new StringBuilder();
			sb.append(message);
			sb.append(" - ");
			sb.append(throwable.toString());
			Breadcrumb breadcrumb=new Breadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel.WARN);
			breadcrumb.message=sb.toString();
			sink.addBreadcrumb(breadcrumb.withData(params));
		}
	}
	@Override
	public final void warn(@NonNull String category, @NonNull String message) {
		Map<String, String> params = this.scope.toMap();
		if (sink.isLoggable(LogLevel.WARN)) {
			Breadcrumb breadcrumb=new Breadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), LogLevel.WARN);
			breadcrumb.message=message;
			sink.addBreadcrumb(breadcrumb.withData(params));
		}
	}
	@Override
	public final void errorException(String category, String message, Throwable throwable) {
		// Errors build no breadcrumb here; the sink receives the category, message, throwable,
		// level and scope map and handles them itself.
		this.sink.log(category, message, throwable, LogLevel.ERROR, this.scope.toMap());
	}
	@Override
	public final void error(@NonNull String category, @NonNull String message) {
		this.sink.log(category, message, null, LogLevel.ERROR, this.scope.toMap());
	}
	@Override
	public final void reportUnimplemented() {
		this.sink.logUnimplemented(this.scope.toMap());
	}
	@NonNull
	@Override
	public final BreadcrumbLogger getLogger() {
		return this.sink;
	}
	@NonNull
	@Override
	public final Logger withScope(ParamMap scope) {
		ParamMap combined=new ParamMap();
		combined.merge(this.scope);
		// The current scope is merged first and the given one second, into a fresh map, and the
		// result is handed to a new logger that shares this sink.
		combined.merge(scope);
		return new ScopedLogger(this.sink, combined);
	}

	@Override
	public final void logAt(String category, String message, Throwable throwable, LogLevel level) {
		this.sink.log(category, message, throwable, level, this.scope.toMap());
	}
}
