package com.zaltavik;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Entry of the AiAD SDK, whose other parts (AIADUtil, HttpDispatcher, Tasks) are in this package:
 * it keeps the application context given to init and sends each event as a POST to the event
 * endpoint, one after another on sExecutor.
 */
public final class AIADSDK {
    /**
     * One thread runs the sends one at a time, so events reach the server in the order they were
     * called and the caller never waits on the network.
     */
    public static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    static Context sContext;

    private AIADSDK() {
    }

    public static void init(Context context) {
        // Only the application context is kept, so this static field never holds an activity. init
        // must run before any event, since every send reads sContext.
        sContext = context.getApplicationContext();
    }

    public static void boot(long eventId) {
        boot(eventId, null);
    }

    /** On a sync answer the browser opens the sync page, which leads on to urlScheme. */
    public static void boot(long eventId, String urlScheme) {
        sExecutor.execute(() -> sendBoot(eventId, urlScheme));
    }

    public static void signUp(long eventId, String memberId) {
        sExecutor.execute(() -> sendMemberEvent("/sign_up", eventId, memberId));
    }

    static void sendBoot(long eventId, String urlScheme) {
        try {
            // A boot carries no extra parameters, so null goes in where member events pass their
            // map.
            String json = AIADUtil.createPostParameter(sContext, eventId, null).toString();
            new Tasks.BootSendTask(sContext, "/boot", json, urlScheme).run();
        } catch (JSONException e) {
            // an event that cannot be written is dropped
        }
    }

    static void sendMemberEvent(String path, long eventId, String memberId) {
        Map<String, Object> param = new HashMap<>();
        // memberId is the only extra parameter a member event adds.
        param.put("memberId", memberId);
        try {
            String json = AIADUtil.createPostParameter(sContext, eventId, param).toString();
            Tasks.createSendTask(sContext, path, json).run();
        } catch (JSONException e) {
            // an event that cannot be written is dropped
        }
    }
}
