package com.galratix.app.store.auth;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;

import flutter.auth.AuthPlugin;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Puts the app in a logged-in state the way the login library keeps one: its token preferences
 * ("dmmAuthSdk") with an access token and an id token naming the user.
 */
public final class StoredLogin {
    private StoredLogin() {
    }

    /**
     * Writes with commit so the values are on disk before the SDK reads them. With now = 1000, the
     * id token's exp is 4600, the access token ends at 8200 (two hours), and the refresh token is
     * "refresh-" plus the user id.
     */
    public static void logIn(Context context, String userId, String accessToken) {
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"iss\":\"gw\",\"user_id\":\"" + userId + "\",\"aud\":\"galratix-store\",\"exp\":" + (now + 3600) + ",\"iat\":" + now + "}";
        String idToken = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
        context.getSharedPreferences("dmmAuthSdk", 0).edit()
                .putString("spIdToken", idToken)
                .putString("spAccessToken", accessToken)
                .putString("spAccessTokenType", "Bearer")
                .putInt("spAccessTokenExpire", (int) (now + 7200))
                .putString("spAccessTokenScope", "openid")
                .putString("spRefreshToken", "refresh-" + userId)
                .commit();
    }

    /**
     * The agent (and the login library's config) live once per process; an earlier test's agent
     * is moved to this test's application, whose preferences its SDK then reads.
     */
    public static void useApplication(Context context) {
        // Without an agent there is nothing to move; a later getInstance builds one on this
        // context.
        if (AuthAgent.sInstance != null) {
            AuthAgent.sInstance.mContext = context;
            // A new SDK on the new context, so its token preferences come from this test's
            // application.
            AuthBridge.getInstance().mDmmAuthSDK = new DMMAuthSDK(context);
        }
        // the Flutter auth plugin takes the agent's SDK again when it is initialized
        AuthPlugin.INSTANCE.sdk = null;
    }

    /** Forgets the DMM session the agent published (its secure and unique ids). */
    public static void forgetSession() {
        if (AuthAgent.sInstance != null) {
            AuthAgent.sInstance.mSecureId = null;
            AuthAgent.sInstance.mUniqueId = null;
        }
    }

    /**
     * Ends the process's login state after a test class: the agent and the login library's config,
     * which a process sets once, so that later tests set up their own.
     */
    public static void endProcess() throws ReflectiveOperationException {
        // The config field is private and static, so it is reached by reflection and set to null
        // with a null instance. Clearing it makes the next class's agent set the config again.
        AuthAgent.sInstance = null;
        AuthPlugin.INSTANCE.sdk = null;
        Field config = Class.forName("com.galratix.android.lib.auth.service.ConfigService").getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, null);
    }
}
