/*
 * Base for an ad SDK wrapper: subclasses implement initialisation, event reporting and event-id
 * lookup, while the shared boot(Context, String) chooses between a normal boot and a first-boot
 * report using a flag kept in SharedPreferences.
 */
package com.galratix.app.store.dmp.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.galratix.app.store.dmp.AiADSdkEventId;

public abstract class AbstractAiADSdk {
    public abstract void init(Context context);
    public abstract void init(Context context, String baseUrl);
    public abstract void boot(long eventId);
    public abstract void boot(@NonNull String postUrl, long eventId);
    public abstract void signUp(String generalUserId);
    public abstract void login(String generalUserId);
    public abstract void comeback(String generalUserId);
    public abstract AiADSdkEventId getEventId();
    /**
     * On the first launch the guide page URL replaces postUrl and event id 1109 replaces 1110;
     * every later launch posts to postUrl with 1110. The flag is consumed here, so calling this
     * twice reports first boot only once.
     */
    public void boot(@NonNull Context context, @NonNull String postUrl) {
        long eventId = 1110L;
        String firstBootPageUrl = getFirstBootPageUrl(context);
        String fixPostUrl = postUrl;
        getEventId().getBootEventId();
        if (firstBootPageUrl != null) {
            eventId = 1109L;
            fixPostUrl = firstBootPageUrl;
            getEventId().getFirstBootEventId();
        }
        boot(fixPostUrl, eventId);
    }
    /**
     * Returns the guide URL only while the stored flag is absent or true, and clears it before
     * returning, so the next call gets null. apply() writes to disk asynchronously, but the
     * in-memory preferences see false at once.
     */
    public static String getFirstBootPageUrl(Context context) {
        SharedPreferences data = context.getSharedPreferences("IsFirstStartKey", Context.MODE_PRIVATE);
        Boolean isFirstStart = data.getBoolean("IsFirstStartKey", true);

        if (isFirstStart) {
            data.edit().putBoolean("IsFirstStartKey", false).apply();
            return String.format("https://www.appstore-%s.example/netgame/app/appstore/guide.html", "com");
        } else {
            return null;
        }
    }
}
