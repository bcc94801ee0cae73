/*
 * Lazily creates one shared logger whose debug, info, warn and error methods format their
 * arguments with the English locale only while enabled is true; flush and clear do nothing.
 * Building a logger also makes sure the shared FlagValueSource exists, creating one with variant 0
 * when none is set.
 */
package app.logging;

import java.util.Locale;

/**
 * Formats log messages while {@link #enabled} is set.
 */
public final class DebugLogger {

    public static volatile DebugLogger instance;
    public final FlagValueSource tracker;
    public boolean enabled = false;

    public DebugLogger() {
        FlagValueSource source;
        // Locking on the FlagValueSource class keeps two loggers built at once from creating two
        // shared sources.
        synchronized (FlagValueSource.class) {
            if (FlagValueSource.instance == null) {
                FlagValueSource.instance = new FlagValueSource(0);
            }
            source = FlagValueSource.instance;
        }
        tracker = source;
    }

    public static DebugLogger getInstance() {
        // Double-checked locking; the volatile field makes the finished logger visible to other
        // threads.
        if (instance == null) {
            synchronized (DebugLogger.class) {
                if (instance == null) {
                    instance = new DebugLogger();
                }
            }
        }

        return instance;
    }

    public final void flush() {
    }

    public final void debug(String format, Object... args) {
        if (enabled) {
            String.format(Locale.ENGLISH, format, args);
        }
    }

    public final void info(String format, Object... args) {
        if (enabled) {
            String.format(Locale.ENGLISH, format, args);
        }
    }

    public final void warn(String format, Object... args) {
        if (enabled) {
            String.format(Locale.ENGLISH, format, args);
        }
    }

    public final void clear() {
    }

    public final void error(String format, Object... args) {
        if (enabled) {
            String.format(Locale.ENGLISH, format, args);
        }
    }
}
