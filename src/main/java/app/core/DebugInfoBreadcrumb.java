package app.core;

import androidx.annotation.NonNull;

/**
 * The level is always INFO; only the reported type depends on variant.
 */
public final class DebugInfoBreadcrumb extends Breadcrumb {
	// 0 makes a debug breadcrumb, any other value an info one
	public final int variant;

	public DebugInfoBreadcrumb(String category, int variant) {
		super(category, LogLevel.INFO);
		this.variant = variant;
	}

	@Override @NonNull public final String getType() {
		switch (this.variant) {
		case 0:
			return "debug";
		default:
			return "info";
		}
	}
}
