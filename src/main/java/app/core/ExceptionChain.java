/*
 * Turns a throwable and its chain of causes into a JSON list of entries, outermost first. Each
 * entry holds the exception's package, its simple class name, its message and its stack trace.
 */
package app.core;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionChain implements JsonObjectSource {
	public final ArrayDeque entries=new ArrayDeque();

	public ExceptionChain(@NonNull Throwable throwable) {
		// Walks the cause chain; the set stops at a cause that loops back
		HashSet seen=new HashSet();
		// For A caused by B caused by A, the entries are A then B; the second A is already in the
		// set, which ends the loop.
		while(throwable!=null&&!seen.contains(throwable)) {
			this.entries.add(new ThrowableEntry(throwable));
			seen.add(throwable);
			throwable=throwable.getCause();
		}
	}

	@NonNull @Override public final JSONObject toJson() throws JSONException {
		return new JSONObject().put("values", JsonUtils.toJsonArray(this.entries));
	}

	public static final class ThrowableEntry implements JsonObjectSource {
		public final String module;
		public final String type;
		public final String value;
		public final StackTraceInfo stacktrace;

		public ThrowableEntry(@NonNull Throwable throwable) {
			// Splitting on dots turns java.lang.IllegalStateException into module java.lang and
			// type IllegalStateException; a class with no package gets an empty module, which
			// toJson() omits.
			String[] classParts = throwable.getClass().getName().split("\\.");
			String type = classParts[classParts.length - 1];
			StringBuilder moduleBuilder = new StringBuilder();
			for (int i = 0; i < classParts.length - 1; ++i) {
				if (i > 0) {
					moduleBuilder.append('.');
				}
				moduleBuilder.append(classParts[i]);
			}

			Pair<String, String> moduleAndType = new Pair(moduleBuilder.toString(), type);
			this.module = moduleAndType.first;
			this.type = moduleAndType.second;
			// getMessage() may return null, in which case JSONObject.put drops the value key
			// instead of storing null.
			this.value = throwable.getMessage();
			this.stacktrace = new StackTraceInfo(throwable);
		}

		@NonNull @Override public final JSONObject toJson() throws JSONException {
			final JSONObject json = new JSONObject()
					.put("type", this.type)
					.put("value", this.value)
					.put("stacktrace", this.stacktrace.toJson());
			if (!JsonUtils.isStringEmpty(this.module)) { json.put("module", this.module); }
			return json;
		}
	}
}
