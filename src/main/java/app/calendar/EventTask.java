/*
 * Runnable whose action depends on kind. owner, payload, origin and extra are cast to the types
 * that kind needs, so a kind paired with the wrong owner fails with a ClassCastException. Kind 0
 * updates an AppRuntime's referrer state on its event thread, kind 1 forwards to
 * TaskOwner.recordEvent, and any other kind emits a screen_view event.
 */
package app.calendar;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhn;

public final class EventTask implements Runnable {
    public final long timestamp;
    public final Object owner;
    public final int kind;
    public final Object payload;
    public final Object origin;
    public final Object extra;

    public EventTask(Object owner, Object payload, Object origin, Object extra, long timestamp, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.origin = origin;
        this.extra = extra;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                zzhn service = (zzhn) owner;
                String referrer = (String) origin;
                // Without a payload, the referrer URL is set and the stored event cleared only
                // when no referrer is held yet or the held one is the same. A different held
                // referrer is left as it is. Example: with "a" held and an origin of "b", nothing
                // changes.
                if (((String) payload) == null) {
                    AppRuntime appRuntime = service.r;
                    appRuntime.getEventHandler().assertOnEventThread();
                    String currentReferrer = appRuntime.referrerUrl;
                    if (currentReferrer == null || currentReferrer.equals(referrer)) {
                        appRuntime.referrerUrl = referrer;
                        appRuntime.referrerEvent = null;
                        break;
                    }
                } else {
                    // With a payload, extra and payload become an EventRecord stamped with
                    // timestamp, and both referrer fields are replaced unconditionally.
                    EventRecord eventRecord = new EventRecord((String) extra, (String) payload, timestamp);
                    AppRuntime appRuntime = service.r;
                    appRuntime.getEventHandler().assertOnEventThread();
                    String currentReferrer = appRuntime.referrerUrl;
                    if (currentReferrer != null) {
                        currentReferrer.equals(referrer);
                    }
                    appRuntime.referrerUrl = referrer;
                    appRuntime.referrerEvent = eventRecord;
                    break;
                }
                break;
            }
            case 1: {
                Object value = extra;
                long time = timestamp;
                ((TaskOwner) owner).recordEvent(time, value, (String) payload, (String) origin);
                break;
            }
            default: {
                Bundle bundle = (Bundle) payload;
                // The screen keys are removed from the passed bundle itself, so the caller's
                // Bundle changes too, before it becomes the screen_view bundle.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                ScreenTracker screenTracker = (ScreenTracker) owner;
                Bundle eventBundle = screenTracker.getEventBundler().buildEventBundle("screen_view", bundle, null, false);
                screenTracker.dispatchScreenEvent((EventRecord) origin, (EventRecord) extra, timestamp, true, eventBundle);
                break;
            }
        }
    }
}
