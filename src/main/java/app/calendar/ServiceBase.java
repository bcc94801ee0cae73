/*
 * Base for services tied to one AppRuntime. It passes the runtime's context to AppWrapper and
 * keeps the runtime as component. Each getter reads one runtime field and runs
 * AppRuntime.checkNotNull on it before returning it.
 */
package app.calendar;

import core.AppWrapper;

public abstract class ServiceBase extends AppWrapper {
    public final AppRuntime component;

    public ServiceBase(AppRuntime appRuntime) {
        super(appRuntime.context);
        this.component = appRuntime;
    }

    public final EventLogger getEventLogger() {
        EventLogger eventLogger = this.component.eventLogger;
        AppRuntime.checkNotNull(eventLogger);
        return eventLogger;
    }

    public final AppDatabase getDatabase() {
        AppDatabase appDatabase = this.component.database;
        AppRuntime.checkNotNull(appDatabase);
        return appDatabase;
    }

    public final SessionManager getSessionManager() {
        SessionManager sessionManager = this.component.sessionManager;
        AppRuntime.checkNotNull(sessionManager);
        return sessionManager;
    }
}
