/*
 * Assembles one reportable event from options, a level, breadcrumbs, an optional message and an
 * optional throwable, and serializes it to a nested JSON payload. The constructor sets fixed
 * release, server and environment values. It builds the user and context payloads from the same
 * options. toJson() calls each child's toJson() and leaves out keys whose values are null or
 * empty.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adjoe.sdk.EventOptionsImpl;
import io.adjoe.sdk.SdkLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event implements JsonObjectSource {
	@NonNull public final UUID eventId;
	public final long timestamp;
	@Nullable public final SdkInfo sdk;
	@Nullable public LogLevel level;
	@Nullable public String logger;
	@Nullable public String release;
	@Nullable public HashMap tags;
	@Nullable public String serverName;
	@Nullable public String environment;
	@Nullable public EventList breadcrumbs;
	@Nullable public UserPayload user;
	@Nullable public ReportPayload contexts;
	@Nullable public ExceptionChain exception;
	@Nullable public Message message;

	public Event(@NonNull EventOptions options, @Nullable LogLevel level, @Nullable Collection<Breadcrumb> breadcrumbs, @Nullable Message message, @Nullable Throwable throwable) {
		this.sdk = new SdkInfo();
		// The id is random per instance; toJson() strips the dashes, so the 36-character UUID form
		// becomes 32 hex characters.
		this.eventId = UUID.randomUUID();
		// Whole seconds, truncated by integer division.
		this.timestamp = System.currentTimeMillis() / 1000L;
		this.level = level;
		// A null options, or one of another implementation, fails here, before the user and
		// context payloads are built from it.
		Objects.requireNonNull((EventOptionsImpl) options);
		this.logger = SdkLogger.class.getCanonicalName();
		this.release = "2.1.1";
		this.tags = new HashMap();
		this.serverName = "https://prod.server.example";
		this.environment = "production";
		// A null collection leaves the field null, so the breadcrumbs key is omitted from the
		// JSON.
		if (breadcrumbs != null) { this.breadcrumbs = new EventList(breadcrumbs); }
		this.user = new UserPayload(options);
		this.contexts = new ReportPayload(options);
		if (throwable != null) { this.exception = new ExceptionChain(throwable); }
		this.message = message;
	}

	@NonNull @Override public final JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject()
				.put("event_id", this.eventId.toString().replace("-", ""))
				.put("timestamp", this.timestamp)
				.put("platform", "java");
		if (this.level != null) { json.put("level", this.level.toString()); }
		if (!JsonUtils.isStringEmpty(this.logger)) { json.put("logger", this.logger); }
		if (!JsonUtils.isStringEmpty(null)) { json.put("transaction", null); }
		if (!JsonUtils.isStringEmpty(this.serverName)) { json.put("server_name", this.serverName); }
		if (!JsonUtils.isStringEmpty(this.release)) { json.put("release", this.release); }
		if (!JsonUtils.isStringEmpty(null)) { json.put("dist", null); }
		// tags starts as an empty map, so this key appears only if a caller adds entries after
		// construction.
		if (this.tags != null && !this.tags.isEmpty()) { json.put("tags", JsonUtils.toJsonObject(this.tags)); }
		if (!JsonUtils.isStringEmpty(this.environment)) { json.put("environment", this.environment); }
		if (!JsonUtils.isMapEmpty(null)) { json.put("modules", JsonUtils.toJsonObject(null)); }
		if (!JsonUtils.isMapEmpty(null)) { json.put("extra", JsonUtils.toJsonObject(null)); }
		if (this.sdk != null) { json.put("sdk", this.sdk.toJson()); }
		if (this.exception != null) { json.put("exception", this.exception.toJson()); }
		// An empty breadcrumb list is treated the same as a missing one.
		if (this.breadcrumbs != null && !this.breadcrumbs.events.isEmpty()) { json.put("breadcrumbs", this.breadcrumbs.toJson()); }
		if (this.message != null) { json.put("message", this.message.toJson()); }
		if (this.user != null) { json.put("user", this.user.toJson()); }
		if (this.contexts != null) { json.put("contexts", this.contexts.toJson()); }
		return json;
	}
}
