/*
 * Wraps an Android Bundle, keeping a clone of the one passed in so later puts or removes on the
 * caller's Bundle do not reach it.
 */
package app.ui.hooks;

import android.os.Bundle;

import app.logging.DebugLogger;

public final class BundleHolder {
    public static final DebugLogger logger = DebugLogger.getInstance();
    public final Bundle bundle;

    public BundleHolder() {
        this(new Bundle());
    }

    public BundleHolder(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }
}
