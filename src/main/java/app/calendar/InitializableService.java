/*
 * Base for services bound to an AppRuntime. Construction adds one to serviceCount, and initialize
 * runs onInitialize once and then counts it in the runtime's initCount.
 */
package app.calendar;

public abstract class InitializableService extends ServiceBase {
    public boolean initialized;

    public InitializableService(AppRuntime appRuntime) {
        super(appRuntime);
        appRuntime.serviceCount++;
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
        // Whatever onInitialize returns, initCount rises and initialized becomes true, so a second
        // call throws.
        onInitialize();
        this.component.initCount++;
        this.initialized = true;
    }

    public abstract boolean onInitialize();
}
