/*
 * Breadcrumb whose type is "error" and whose level is ERROR.
 */
package app.core;

import androidx.annotation.NonNull;

public final class ErrorBreadcrumb extends Breadcrumb {
	public ErrorBreadcrumb(@NonNull String category) {
		super(category, LogLevel.ERROR);
	}

	@NonNull @Override public final String getType() {
		return "error";
	}
}
