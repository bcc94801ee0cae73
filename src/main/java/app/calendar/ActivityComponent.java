/*
 * Base for components bound to an AppController. Each construction adds one to the controller's
 * activityCount, and initialize runs the subclass hook once, counting a completed start in
 * startedCount.
 */
package app.calendar;

import core.AppWrapper;

public abstract class ActivityComponent extends AppWrapper {
    public boolean initialized;

    public ActivityComponent(AppController appController) {
        super(appController);
        ((AppController) this.app).activityCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A true result from onInitialize skips the rest: initialized stays false and startedCount
        // is unchanged, so initialize may be called again later.
        if (onInitialize()) {
            return;
        }
        ((AppController) this.app).startedCount.incrementAndGet();
        this.initialized = true;
    }

    public abstract boolean onInitialize();
}
