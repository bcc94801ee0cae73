/*
 * Keeps one agent per process around the login library held in AuthBridge. The first getInstance
 * builds it: the library is configured from an asset properties file, and the client settings are
 * copied into the Settings preferences. After that, every static query (token, user id, logged-in
 * state) reads the library instance that the constructor sets last. checkLogin is the usual entry
 * point: with a token it succeeds at once, or first refreshes a token that expires within the
 * hour; without a token it logs out and opens the login screen when an activity is given. Login,
 * register and session results come back through the nested listener classes, which record
 * failures in Crashlytics and end in an AuthAgent.CallBack. logout undoes what a login set up
 * across caches, push tags, analytics ids and shared preferences.
 */
package com.galratix.app.store.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.Config;
import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.Settings;
import com.galratix.android.lib.auth.WebPageOption;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.app.store.R;
import com.galratix.app.store.analytics.FirebaseBridge;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity;
import com.galratix.app.store.auth.activity.RegisterClientActivity;
import com.galratix.app.store.analytics.GamesTrackingAgent;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.crashlytics.CustomKey;
import com.galratix.app.store.executor.StoreSingleThreadExecutor;
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmDialog;
import com.galratix.app.store.restriction.SpecialRestrictionController;
import com.galratix.app.store.task.AfterLoginTask;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.DmmPointUtil;
import com.galratix.app.store.util.PushUtil;
import com.galratix.app.store.util.VolleyCacheUtil;
import com.galratix.app.util.NetworkUtil;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

/**
 * The store's login agent: one per process (getInstance), over the login library that AuthBridge
 * holds. mSecureId and mUniqueId are the ids of the published DMM session.
 */
public final class AuthAgent {
    /**
     * Created by the first getInstance call and reused for the rest of the process; the context of
     * that first call is the one kept in mContext.
     */
    public static AuthAgent sInstance;
    public Context mContext;
    public final AgeCheckManager mAgeCheckManager;
    /**
     * mSecureId and mUniqueId are handed to a game login's caller by
     * CheckLoginCallback.onDocumentAgreementCheckFinished.
     */
    public String mSecureId;
    public String mUniqueId;

    /**
     * The auth singleton. It loads the SDK config from dmmconfig.properties in
     * assets.
     */
    public AuthAgent(Context context) {
        this.mContext = context;
        // logout clears the age authorisation through this reference.
        this.mAgeCheckManager = AgeCheckManager.getInstance(context);
        AuthBridge authBridge = AuthBridge.getInstance();
        // getClass here only forces a NullPointerException if AuthBridge has no instance, before
        // any configuration runs; the later getClass calls on sInstance work the same way.
        authBridge.getClass();
        Config config = null;
        try {
            Properties properties = new Properties();
            properties.load(context.getAssets().open("dmmconfig.properties"));
            // Only clientId and redirectUri come from the asset; every other Config value is fixed
            // in this call.
            config = new Config(properties.getProperty("clientId"), "YOUR_API_KEY", properties.getProperty("redirectUri"), "YOUR_API_SECRET", "games", context.getPackageName(), "com.galratix.app.store.auth.activity.ResumeLoginActivity", 10000, 10000, false, true, Arrays.asList(WebPageOption.MEMBER_REGISTRATION_LINK, WebPageOption.SNS_AUTH_LINK), true, false, new Config.ColorStyle(null, null, null, null, Config.WebColorScheme.DAY_NIGHT));
        } catch (IOException e) {
            // A read failure is recorded in Crashlytics rather than thrown out of the constructor.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // init receives the config before the DMMAuthSDK instance is created at the end of the
        // constructor.
        DMMAuthSDK.init(config);
        // the older login screens (Settings, dmmAuthSdkSettings) read this same client and redirect
        Settings.getEnv(context);
        Settings.saveString("spClientID", config.getClientID());
        Settings.saveString("spClientSecret", config.getClientSecret());
        Settings.saveString("spRedirectUrl", config.getRedirectUri());
        // The environment switch is 2 for a debug config and 0 otherwise; commit writes it
        // synchronously.
        Settings.preferences.edit().putInt("spEnvironmentSwitch", config.isDebug() ? 2 : 0).commit();
        // getAccessToken, getUserId and the launch methods all read mDmmAuthSDK, so they rely on
        // this constructor having run.
        authBridge.mDmmAuthSDK = new DMMAuthSDK(context);
    }

    /**
     * A null or empty token makes isLoggedIn false.
     */
    public static String getAccessToken() {
        return AuthBridge.getInstance().mDmmAuthSDK.getAccessToken();
    }

    /**
     * Prefixes the library's user id with "uid:"; e.g. user id 12345 gives "uid:12345". The result
     * is part of the my-game cache key built in CheckLoginCallback.onResponse.
     */
    public static String getExploitId() {
        return "uid:" + getUserId();
    }

    /**
     * Returns the singleton and republishes the login state on every call. When logged in, the
     * user id goes to the tracking agent, to push and, when present, to Firebase Analytics, and
     * the LOGGED_IN push tag is set; otherwise the tag is removed. The context only matters on the
     * first call.
     */
    public static synchronized AuthAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthAgent(context);
        }
        sInstance.getClass();
        if (isLoggedIn()) {
            GamesTrackingAgent trackingAgent = GamesTrackingAgent.sInstance;
            sInstance.getClass();
            // The chained assignment stores the id in the tracking agent and reuses the same value
            // for analytics.
            String userId = trackingAgent.openId = getUserId();
            FirebaseAnalytics analytics = FirebaseBridge.sAnalytics;
            if (analytics != null) {
                analytics.setUserId(userId);
            }
            sInstance.getClass();
            PushUtil.setUserId(getUserId());
            PushUtil.setPushTag("LOGGED_IN");
        } else {
            PushUtil.removePushTag("LOGGED_IN");
        }
        return sInstance;
    }

    public static String getUserId() {
        return AuthBridge.getInstance().mDmmAuthSDK.getUserId();
    }

    /**
     * Looks only at whether a token is stored, not at its expiry; checkLogin is what refreshes a
     * token that is expired or about to expire.
     */
    public static boolean isLoggedIn() {
        return !CommonUtil.isEmpty(getAccessToken());
    }

    /**
     * Opens the login screen, whose result LoginListener handles, or fails the callback at once
     * when offline or while the app is being prepared to end.
     */
    public static void startLoginActivity(Activity activity, CallBack textStreamsKt, boolean z) {
        // The flag is set before the checks, so it is set even when this call fails without
        // opening a screen.
        FanzaDisplayConfirmDialog.mIsAuthenticating = true;
        if (!NetworkUtil.isOnline(activity)) {
            textStreamsKt.onFailure();
            return;
        }
        if (SpecialRestrictionController.isKillAppPreparation) {
            textStreamsKt.onFailure();
            return;
        }
        // The library receives the inverted adult flag, the same value startGuestRegisterActivity
        // sends as is_general.
        boolean notAdult = !AgeCheckManager.getInstance(activity).isAdult();
        LoginListener operationImpl = new LoginListener(activity, textStreamsKt);
        // z picks launchLoginScreenForIntent over launchLoginScreen; both wrap LoginListener in an
        // ActionRecorder tagged launchLoginScreen for Crashlytics.
        if (z) {
            AuthBridge.getInstance().mDmmAuthSDK.launchLoginScreenForIntent(notAdult, new ActionRecorder(operationImpl, "launchLoginScreen"));
        } else {
            AuthBridge.getInstance().mDmmAuthSDK.launchLoginScreen(notAdult, new ActionRecorder(operationImpl, "launchLoginScreen"));
        }
    }

    /**
     * Unlike startLoginActivity, this does not check the kill preparation flag and does not use
     * LoginListener. CheckLoginCallback with id 0 only passes the result to registerCallback, so
     * no user hash, cache clearing or AfterLoginTask follows a registration here.
     */
    public static void startRegisterActivity(BaseActivity baseActivity, CallBack registerCallback) {
        if (!NetworkUtil.isOnline(baseActivity)) {
            registerCallback.onFailure();
            return;
        }
        boolean z = !AgeCheckManager.getInstance(baseActivity).isAdult();
        AuthBridge authBridge = AuthBridge.getInstance();
        CheckLoginCallback checkLoginCallback = new CheckLoginCallback(registerCallback, 0);
        authBridge.mDmmAuthSDK.launchRegisterScreen(z, new ActionRecorder(checkLoginCallback, "launchRegisterScreen"));
    }

    /**
     * Opens the registration screen for a guest (request 358): the guest's encrypted id and the
     * game's app id go into the registration mail; with useOfResult the screen answers its caller
     * with a result code instead of opening the store.
     */
    public static void startGuestRegisterActivity(Activity activity, boolean useOfResult, String appId) {
        Intent intent = new Intent(activity, RegisterClientActivity.class);
        intent.putExtra("is_general", !AgeCheckManager.getInstance(activity).isAdult());
        intent.putExtra("is_guest", true);
        intent.putExtra("is_use_of_result", useOfResult);
        intent.putExtra("upgrade_app_id", appId);
        // key_encrypt_id comes from the app's setting preferences and may be absent; the extra is
        // then null.
        intent.putExtra("guest_encrypt_id", activity.getApplicationContext().getSharedPreferences("setting", 0).getString("key_encrypt_id", null));
        activity.startActivityForResult(intent, 358);
    }

    /**
     * Without an activity, a check that needs a new login logs out and fails the callback instead
     * of opening a screen.
     */
    public void checkLogin(CallBack textStreamsKt) {
        checkLogin(null, textStreamsKt, false);
    }

    /**
     * Never returns null: a null or empty id becomes an empty string.
     */
    public final String getUniqueId() {
        return CommonUtil.isEmpty(this.mUniqueId) ? "" : this.mUniqueId;
    }

    /**
     * Signs out of the library, then undoes what a login set up: user hash, Volley caches, age
     * authorisation, push tags and user ids, the stored extraUserId and the point cache. z also
     * requests the app's end in a special-restricted country.
     */
    public final void logout(boolean z) {
        AuthBridge authBridge = AuthBridge.getInstance();
        Context context = this.mContext;
        authBridge.mDmmAuthSDK.logout();
        // An empty hash is the same value refreshUserHash stores when there is no user id.
        saveUserHash("");
        VolleyCacheUtil.removeAllCache();
        VolleyCacheUtil.removeVolleyCache("Smartphone_Api_AppStore.GetMyApp", context);
        this.mAgeCheckManager.setAgeAuth(false);
        PushUtil.removePushTag("R18");
        GamesTrackingAgent.sInstance.openId = "";
        FirebaseAnalytics analytics = FirebaseBridge.sAnalytics;
        if (analytics != null) {
            analytics.setUserId("");
        }
        PushUtil.setUserId("");
        PushUtil.removePushTag("LOGGED_IN");
        // extraUserId becomes a single space, not an empty string; LoginListener.onSuccess later
        // writes the next user's id over it.
        this.mContext.getApplicationContext().getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUserId", " ").commit();
        DmmPointUtil.getInstance(context).clearCache();
        // Setting isKillAppPreparation makes later startLoginActivity calls fail. killApp with no
        // activity sets it and ends the app on the main looper 500 ms later.
        if (z && SpecialRestrictionController.isSpecialRestrictedCountry) {
            SpecialRestrictionController.killApp(null, null);
        }
    }

    /**
     * Each attempt builds a new SessionRequest and listener; a retry after a token refresh comes
     * back here with the request's callback and activity.
     */
    public final void publishDmmSessionId(CallBack textStreamsKt, Activity activity) {
        AuthBridge authBridge = AuthBridge.getInstance();
        // SessionRequest carries this agent, the callback and the activity. CheckLoginCallback's
        // onSuccess, onFailure and onCancel read them back from its fields.
        SessionRequest menuHostHelper = new SessionRequest(this, textStreamsKt, activity);
        authBridge.mDmmAuthSDK.issueSessionID(new AuthBridge.SessionListener(authBridge, menuHostHelper, this.mContext));
    }

    /**
     * The logout passes true, so in a special-restricted country the app is prepared to end and
     * the login attempt that follows fails at once.
     */
    public final void reLogin(Activity activity, CallBack textStreamsKt, boolean z) {
        logout(true);
        if (activity != null) {
            startLoginActivity(activity, textStreamsKt, z);
        } else {
            textStreamsKt.onFailure();
        }
    }

    /**
     * Stores a hash of the user id plus the current local time, or an empty hash when there is no
     * user.
     */
    public final void refreshUserHash() {
        String userId = getUserId();
        // Stays empty if getHash throws, so a failed hash saves an empty string rather than
        // keeping the previous value.
        String str = "";
        if (CommonUtil.isEmpty(userId)) {
            saveUserHash("");
            return;
        }
        Date date = new Date();
        // kk counts hours 1 to 24: 09:05:07 formats as 090507 and 00:30:00 as 243000. So user
        // 12345 at 09:05:07 hashes "12345", then the date digits, then "090507".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddkkmmss");
        String str2 = userId.toString() + simpleDateFormat.format(date);
        try {
            str = DataUtil.getHash(str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveUserHash(str);
    }

    /**
     * Writes extraUsersHash into the library's DmmAuthLibrary preferences; commit blocks until the
     * write is done.
     */
    public final void saveUserHash(String str) {
        this.mContext.getApplicationContext().getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUsersHash", str).commit();
    }

    public void checkLogin(CallBack textStreamsKt, Activity activity) {
        checkLogin(activity, textStreamsKt, false);
    }

    public final void checkLogin(Activity activity, CallBack textStreamsKt, boolean z) {
        // A null callback is replaced with a no-op one, so every later step can call it without a
        // null check.
        if (textStreamsKt == null) {
            textStreamsKt = new EmptyLoginCallback(0);
        }
        if (isLoggedIn()) {
            AuthBridge authBridge = AuthBridge.getInstance();
            // A token the library does not report as authorised, or one with no expiry, passes the
            // check without a refresh.
            if (authBridge.mDmmAuthSDK.isAuthorized()) {
                Integer tokenExpire = authBridge.mDmmAuthSDK.getTokenExpire();
                if (tokenExpire != null) {
                    // The expiry is multiplied by 1000 so it can be compared in milliseconds with
                    // now plus 3600000 ms (one hour). A token due in 30 minutes falls before that
                    // limit and is refreshed; one due in two hours succeeds directly.
                    long longValue = tokenExpire.longValue() * 1000;
                    Date date = new Date(System.currentTimeMillis() + 3600000);
                    Date date2 = new Date(longValue);
                    // Refresh when the token expires within the next hour
                    if (date.compareTo(date2) > 0) {
                        AuthBridge authBridge2 = AuthBridge.getInstance();
                        // CheckLoginCallback id 2 turns the library's refresh events into
                        // RefreshCheckCallback's success, failure or cancel. Failure and cancel
                        // log out and log in again with the same activity and z.
                        RefreshCheckCallback refreshCheckCallback = new RefreshCheckCallback(this, textStreamsKt, activity, z, 0);
                        authBridge2.mDmmAuthSDK.refreshAccessTokenIfNeeded(new CheckLoginCallback(refreshCheckCallback, 2));
                        // The refresh answers the callback later, so the synchronous onSuccess
                        // below must not run.
                        return;
                    }
                }
            }
            textStreamsKt.onSuccess();
        } else {
            // With no token, a new login starts after a full logout.
            reLogin(activity, textStreamsKt, z);
        }
    }

    /**
     * The result of a login step (login screen, login check, session publishing): success,
     * failure or a cancel by the user.
     */
    public abstract static class CallBack {
        public abstract void onSuccess();

        /**
         * Failure and cancel default to doing nothing, so a caller only has to implement
         * onSuccess.
         */
        public void onFailure() {
        }

        public void onCancel() {
        }
    }

    /**
     * The login screen's result for startLoginActivity. On success the user hash is refreshed and
     * the list cache cleared before AfterLoginTask is queued. A shut-down executor throws here,
     * after the cache is cleared but before the toast and the user id write. commit writes
     * synchronously.
     */
    public static final class LoginListener implements AuthenticationListener {
        public final Activity activity;
        public final CallBack callBack;

        public LoginListener(Activity activity, CallBack callBack) {
            this.activity = activity;
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(String str) {
            // getInstance also republishes the new user id to tracking, analytics and push.
            AuthAgent authAgent = AuthAgent.getInstance(activity);
            authAgent.refreshUserHash();
            VolleyCacheUtil.removeVolleyCache("Smartphone_Api_AppStore.GetMyApp", activity.getApplicationContext());
            ExecutorService executorService = StoreSingleThreadExecutor.instance.executorService;
            if (executorService == null) {
                throw new IllegalStateException("Executor already shutdown.");
            }
            // The task is submitted and not awaited, so it may still be running when the callback
            // below is called.
            executorService.submit(new AfterLoginTask(activity.getApplicationContext()));
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, activity.getString(R.string.msg_login), 1).show();
            String userId = AuthAgent.getUserId();
            // Replaces the single space that logout stores with the signed-in user's id.
            authAgent.mContext.getApplicationContext().getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUserId", userId).commit();
            // The caller hears of the success only after the hash, cache and user id steps above.
            this.callBack.onSuccess();
        }

        @Override
        public void onFailure(HttpError httpError) {
            // The HttpError and the cancel reason are not passed on; the store callback only
            // learns the outcome.
            this.callBack.onFailure();
        }

        @Override
        public void onCancel(TokenEventCancelReason tokenEventCancelReason) {
            this.callBack.onCancel();
        }
    }

    /**
     * Passes a login or register screen's result to the wrapped listener. Every failure, and every
     * cancellation not caused by USER_OPERATION, is recorded in Crashlytics first, tagged with the
     * AUTH_ACTION key.
     */
    public static final class ActionRecorder implements AuthenticationListener {
        public final AuthenticationListener listener;
        public final String action;

        public ActionRecorder(AuthenticationListener listener, String action) {
            this.listener = listener;
            this.action = action;
        }

        @Override
        public void onSuccess(String str) {
            this.listener.onSuccess(str);
        }

        @Override
        public void onFailure(HttpError httpError) {
            // The library's log message becomes the exception message, so the report carries its
            // error text.
            AuthException authException = new AuthException(httpError.getLogMessage());
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // Custom keys stay set on the Crashlytics instance, so the last action name also
            // appears on later reports until it is overwritten.
            crashlytics.setCustomKey(CustomKey.AUTH_ACTION.name(), this.action);
            crashlytics.recordException(authException);
            this.listener.onFailure(httpError);
        }

        @Override
        public void onCancel(TokenEventCancelReason tokenEventCancelReason) {
            if (tokenEventCancelReason != TokenEventCancelReason.USER_OPERATION) {
                AuthException authException = new AuthException(tokenEventCancelReason.name());
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey(CustomKey.AUTH_ACTION.name(), this.action);
                crashlytics.recordException(authException);
            }
            this.listener.onCancel(tokenEventCancelReason);
        }
    }

    /**
     * A session id request of publishDmmSessionId: the agent that gets the ids, the callback told
     * of the result and the activity that may show the login screen (null: none is shown).
     */
    public static final class SessionRequest implements AuthBridge.OnSessionListener {
        public final AuthAgent owner;
        public final CallBack callBack;
        public final Activity activity;

        public SessionRequest(AuthAgent owner, CallBack callBack, Activity activity) {
            this.owner = owner;
            this.callBack = callBack;
            this.activity = activity;
        }

        /** The session was not issued: the message (none for a cancel) is shown and the callback fails. */
        @Override
        public void onFailed(String message) {
            if (message != null) {
                Toast.makeText(this.owner.mContext, message, Toast.LENGTH_LONG).show();
            }
            // The callback fails whether or not a message was shown.
            this.callBack.onFailure();
        }
    }

    /**
     * The market-auth request's connection error listener of DmmAuthenticationActivity. The three
     * strings (package name, game id, users hash) are handed, unchanged, to the retry button of the
     * error dialog.
     */
    public static final class MarketAuthErrorListener implements Response.ErrorListener {
        public final DmmAuthenticationActivity mActivity;
        public final String mPackageName;
        public final String mGameId;
        public final String mUsersHash;

        public MarketAuthErrorListener(DmmAuthenticationActivity activity, String str, String str2, String str3) {
            this.mActivity = activity;
            this.mPackageName = str;
            this.mGameId = str2;
            this.mUsersHash = str3;
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            Integer num;
            // Volley leaves networkResponse null when no HTTP response arrived, such as on a
            // timeout or with no connection; the title then has no status code.
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null) {
                num = Integer.valueOf(networkResponse.statusCode);
            } else {
                num = null;
            }
            DmmAuthenticationActivity dmmAuthenticationActivity = this.mActivity;
            AlertDialog.Builder builder = new AlertDialog.Builder(dmmAuthenticationActivity);
            if (num != null) {
                // e.g. a 503 response puts 503 into the title string's format placeholder.
                builder.setTitle(String.format(dmmAuthenticationActivity.getString(R.string.error_market_auth_connection_dialog_title_with_status_code), num));
            } else {
                builder.setTitle(R.string.error_market_auth_connection_dialog_title);
            }
            builder.setMessage(R.string.error_market_auth_connection_dialog_message);
            String str = this.mGameId;
            String str2 = this.mUsersHash;
            builder.setPositiveButton(R.string.error_market_auth_connection_dialog_positive_button_label, (dialog, which) -> dmmAuthenticationActivity.requestMarketAuth(this.mPackageName, str, str2));
            // The negative button and dismissing the dialog both end the activity with a cancel,
            // so the dialog always ends in either a retry or a finish.
            builder.setNegativeButton(R.string.error_market_auth_connection_dialog_negative_button_label, (dialog, which) -> dmmAuthenticationActivity.finishWithCancel());
            builder.setOnCancelListener(dialog -> dmmAuthenticationActivity.finishWithCancel());
            builder.show();
        }
    }
}

