/*
 * Callable that runs one database query for an app and an event name and returns its result. Kinds
 * 0 and 1 use queryEvents, and kind 2 or any other value uses queryEventsFiltered. Each branch
 * first calls checkDatabaseThread and passes the runtime's database through
 * AppRuntime.checkNotNull.
 */
package app.calendar;

import com.google.android.gms.measurement.internal.zzhn;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final zzhn owner;
    public final String origin;
    public final int kind;
    public final String appId;
    public final String eventName;

    /**
     * Arguments arrive as appId, eventName, origin and are passed to the query in that same order.
     */
    public QueryCallable(zzhn service, String appId, String eventName, String origin, int kind) {
        this.kind = kind;
        this.appId = appId;
        this.eventName = eventName;
        this.origin = origin;
        this.owner = service;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (kind) {
            case 0: {
                zzhn service = owner;
                service.r.checkDatabaseThread();
                AppDatabase appDatabase = service.r.database;
                AppRuntime.checkNotNull(appDatabase);
                return appDatabase.queryEvents(appId, eventName, origin);
            }
            case 1: {
                zzhn service = owner;
                service.r.checkDatabaseThread();
                AppDatabase appDatabase = service.r.database;
                AppRuntime.checkNotNull(appDatabase);
                return appDatabase.queryEvents(appId, eventName, origin);
            }
            case 2: {
                zzhn service = owner;
                service.r.checkDatabaseThread();
                AppDatabase appDatabase = service.r.database;
                AppRuntime.checkNotNull(appDatabase);
                return appDatabase.queryEventsFiltered(appId, eventName, origin);
            }
            // Any kind other than 0, 1 or 2, a negative one included, lands here and runs the
            // filtered query.
            default: {
                zzhn service = owner;
                service.r.checkDatabaseThread();
                AppDatabase appDatabase = service.r.database;
                AppRuntime.checkNotNull(appDatabase);
                return appDatabase.queryEventsFiltered(appId, eventName, origin);
            }
        }
    }
}
