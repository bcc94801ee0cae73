/*
 * Runnable whose kind selects what it does with a long value and a target object. Kind 0 sends a
 * boot event and queues an AppSyncRequest that uses the target as the URL scheme. Kind 1 passes
 * the value to an EventListener, and kind 2 sets a session's engine timestamp and clears its
 * pending field. Any other kind unregisters a Flutter texture.
 */
package app.ads;

import app.calendar.AppController;
import app.calendar.EventListener;
import app.calendar.Session;
import app.calendar.Subscription;

import io.flutter.embedding.engine.FlutterJNI;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;

    public TaskRunnable(long value, Object target, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // Here the value serves as the event id, and no extra params are added.
                    JSONObject eventJson = AdUtils.buildEventJson(SdkConfig.appContext, this.value, null);
                    SdkConfig.executor.execute(new AppSyncRequest(SdkConfig.appContext, "/boot", eventJson.toString(), (String) this.target));
                    return;
                } catch (JSONException e) {
                    e.getMessage();
                    return;
                }
            case 1:
                ((EventListener) this.target).onEvent(this.value);
                return;
            case 2:
                Session session = (Session) this.target;
                ((AppController) session.controller).getEngine().setTimestamp(this.value);
                session.pending = null;
                return;
            default:
                FlutterJNI flutterJNI = (FlutterJNI) this.target;
                // Unregistering is skipped when the JNI is detached.
                if (flutterJNI.isAttached()) {
                    flutterJNI.unregisterTexture(this.value);
                    return;
                }
                return;
        }
    }

    /**
     * Works like the other constructor, with the subscription as the target.
     */
    public TaskRunnable(Subscription subscription, long value, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = subscription;
    }
}
