package com.galratix.app.store.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing of streams and other resources.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** Closes the resource if there is one; a failure to close is ignored. */
    public static void safetyClose(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; a runtime exception from close still reaches the
                // caller.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
