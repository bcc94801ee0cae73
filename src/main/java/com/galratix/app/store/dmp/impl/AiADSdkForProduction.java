/*
 * Forwards app lifecycle events to the AIADSDK library. Both init overloads call AIADSDK.init
 * directly. Boot, sign-up, login and comeback events are each wrapped in a runnable and handed to
 * AIADSDK.sExecutor, so they run wherever that executor schedules them. Every boot overload ends
 * in boot(long, String). The context-based boot first reads and clears a first-start flag in
 * private preferences, and uses it to choose the app id and action URL.
 */
package com.galratix.app.store.dmp.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.store.dmp.AiADSdkEventId;
import com.zaltavik.AIADSDK;
import com.zaltavik.BootOrSignUpRunnable;
import com.zaltavik.LoginEventRunnable;
import com.zaltavik.ComebackEventRunnable;

public final class AiADSdkForProduction extends AbstractAiADSdk {

    @Override
    public void init(Context context) {
        AIADSDK.init(context);
    }

    /** The SDK in the app posts to its own fixed host, so the base URL is not used. */
    @Override
    public void init(Context context, String baseUrl) {
        AIADSDK.init(context);
    }

    @Override
    public void boot(Context applicationContext, @Nullable String actionUrlIfNeeded) {
        String actualGuideUrlIfNeeded = null;
        final String APP_OPEN = "IsFirstStartKey";
        // 初回起動
        SharedPreferences shared = applicationContext.getSharedPreferences(APP_OPEN, Context.MODE_PRIVATE);
        // The flag defaults to true when no value is stored. The key is set to false before the
        // boot is posted, so only the first call ever sees true.
        boolean needOpenGuide = shared.getBoolean(APP_OPEN, true);
        if (needOpenGuide) {
            // apply() writes to disk asynchronously but updates the in-memory value at once, so a
            // second call in the same process already reads false.
            shared.edit().putBoolean(APP_OPEN, false).apply();
            actualGuideUrlIfNeeded = "https://www.store.example/netgame/app/appstore/guide.html";
        }

        long appId;
        String actionUrl;
        // DMP app-id & URL tag
        if (actualGuideUrlIfNeeded == null) {
            appId = 1110L;
            actionUrl = actionUrlIfNeeded;
        } else {
            appId = 1109L;
            actionUrl = actualGuideUrlIfNeeded;
        }

        boot(appId, actionUrl);
    }


    @Override
    public void boot(long appId) {
        boot(appId, null);
    }


    public void boot(long appId, @Nullable String actionUrl) {
        AIADSDK.sExecutor.execute(new BootOrSignUpRunnable(appId, actionUrl));
    }

    @Override
    public void boot(@NonNull String postUrl, long eventId) {
        // The arguments swap roles here: eventId goes in as the app id and postUrl as the action
        // URL.
        boot(eventId, postUrl);
    }

    @Override
    public void signUp(String generalUserId) {
        AIADSDK.sExecutor.execute(new BootOrSignUpRunnable(generalUserId, 1));
    }

    @Override
    public void login(String generalUserId) {
        AIADSDK.sExecutor.execute(new LoginEventRunnable(generalUserId));
    }

    @Override
    public void comeback(String generalUserId) {
        AIADSDK.sExecutor.execute(new ComebackEventRunnable(generalUserId));
    }

    @Override
    public AiADSdkEventId getEventId() {
        // Returns the static event id held by StubAiADSdk; this class keeps no event-id state of
        // its own.
        return StubAiADSdk.eventId;
    }
}
