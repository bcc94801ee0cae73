/*
 * Holds the single plugin instance behind the auth method channel. It owns the lazily created SDK,
 * routes each call by method name to an AuthMethodHandler, and offers the helpers that the
 * handlers and listeners share. The sdk field stays null until the initialize method runs initSdk,
 * and most actions check it before use. Login and logout keep two preference entries in step with
 * the SDK: the user id and a timestamped hash of it. restartApp relaunches the app from
 * ResumeLoginActivity.
 */
package flutter.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.AuthBridge;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.DataUtil;
import com.galratix.games.flutter.android.plugin.auth.app.ResumeLoginActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import handler.ChannelHandler;
import handler.MethodChannelHandler;

import host.FlutterHostActivity;

import channel.MethodResult;

public final class AuthPlugin implements MethodChannelHandler
{
    public static final AuthPlugin INSTANCE;
    /**
     * Null until initSdk runs. logout and the listeners dereference it directly, so they need it
     * set first.
     */
    public DMMAuthSDK sdk;
    /**
     * Filled once in the constructor and afterwards only read, by dispatch.
     */
    public final HashMap handlers;

    static {
        INSTANCE = new AuthPlugin();
    }

    public AuthPlugin() {
        this.handlers = new HashMap();
        // Action numbers are separate from registration order; each constant must match the case
        // in AuthMethodHandler.handleCall.
        final AuthMethodHandler initializeHandler = new AuthMethodHandler(this, 4);
        final AuthMethodHandler loginHandler = new AuthMethodHandler(this, 5);
        final AuthMethodHandler isLoggedInHandler = new AuthMethodHandler(this, 6);
        final AuthMethodHandler killAuthSdkActivityTaskHandler = new AuthMethodHandler(this, 7);
        final AuthMethodHandler logoutHandler = new AuthMethodHandler(this, 8);
        final AuthMethodHandler getUserDataHandler = new AuthMethodHandler(this, 9);
        final AuthMethodHandler needRefreshAccessTokenHandler = new AuthMethodHandler(this, 0);
        final AuthMethodHandler refreshAccessTokenHandler = new AuthMethodHandler(this, 1);
        final AuthMethodHandler registerHandler = new AuthMethodHandler(this, 2);
        final AuthMethodHandler publishDmmSessionHandler = new AuthMethodHandler(this, 3);
        // Ten names, one for each action from 0 to 9. A name missing from this map reaches the
        // notImplemented path in dispatch.
        this.handlers.put("initialize", initializeHandler);
        this.handlers.put("login", loginHandler);
        this.handlers.put("isLoggedIn", isLoggedInHandler);
        this.handlers.put("logout", logoutHandler);
        this.handlers.put("getUserData", getUserDataHandler);
        this.handlers.put("needRefreshAccessToken", needRefreshAccessTokenHandler);
        this.handlers.put("refreshAccessToken", refreshAccessTokenHandler);
        this.handlers.put("register", registerHandler);
        this.handlers.put("publishDmmSession", publishDmmSessionHandler);
        this.handlers.put("killAuthSdkActivityTask", killAuthSdkActivityTaskHandler);
    }

    /**
     * Stores a hash of the user id followed by the current local time as 14 digits (kk gives hours
     * 01 to 24), so the stored value changes with the second it was made. An empty id, or a hash
     * call that throws, stores an empty value instead.
     */
    public static void saveUserHash(final Context context, final String userId) {
        final boolean empty = CommonUtil.isEmpty(userId);
        String hash = "";
        if (empty) {
            storeUsersHash(context, "");
            return;
        }
        final Date date = new Date();
        final DateFormat format = new SimpleDateFormat("yyyyMMddkkmmss");
        final String source = new StringBuilder(userId).append(format.format(date)).toString();
        try {
            hash = DataUtil.getHash(source);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        storeUsersHash(context, hash);
    }

    /**
     * Both store methods write the same private preferences file under separate keys, and logout
     * passes empty values to clear them.
     */
    public static void storeUserId(final Context context, final String userId) {
        // apply writes asynchronously.
        context.getSharedPreferences("DmmAuthLibrary", Context.MODE_PRIVATE).edit().putString("extraUserId", userId).apply();
    }

    public static void storeUsersHash(final Context context, final String hash) {
        context.getSharedPreferences("DmmAuthLibrary", Context.MODE_PRIVATE).edit().putString("extraUsersHash", hash).apply();
    }

    @Override
    public final String getChannelName() {
        return "com.galratix.games.flutter.plugin/auth";
    }

    /**
     * Looks the method up by its exact name. An unknown name answers notImplemented; otherwise the
     * reply is left to the handler.
     */
    @Override
    public final void dispatch(final String method, final String args, final MethodResult methodResult, final FlutterHostActivity hostActivity) {
        final HashMap handlers = this.handlers;
        ChannelHandler handler;
        if (!handlers.containsKey(method)) {
            handler = null;
        }
        else {
            handler = (ChannelHandler) handlers.get(method);
        }
        if (handler == null) {
            methodResult.notImplemented();
            return;
        }
        handler.handleCall(args, methodResult, hostActivity);
    }

    /**
     * Moves onto the main thread by reposting itself through runOnUiThread. It then starts the
     * package's launch intent in a new task, with the download page URI as data when
     * openDownloadPage is set, and finishes the activity. When the package has no launch intent,
     * only the finish happens.
     */
    public final void restartApp(final ResumeLoginActivity resumeLoginActivity, final boolean openDownloadPage) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            resumeLoginActivity.runOnUiThread(() -> restartApp(resumeLoginActivity, openDownloadPage));
            return;
        }
        final Context applicationContext = resumeLoginActivity.getApplicationContext();
        final Intent launchIntentForPackage = applicationContext.getPackageManager()
                .getLaunchIntentForPackage(applicationContext.getPackageName());
        if (launchIntentForPackage != null) {
            // Required because the start goes through the application context, which is not an
            // activity, and Android refuses such a start without a new task.
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (openDownloadPage) {
                launchIntentForPackage.setData(Uri.parse("https://www.store.example/app/-/appstore/download"));
            }
            applicationContext.startActivity(launchIntentForPackage);
        }
        resumeLoginActivity.finish();
    }

    /**
     * Precondition: sdk is set. It signs out of the SDK, then clears the stored user id and hash
     * so that a later login writes fresh ones.
     */
    public final void logout(final Context context) {
        this.sdk.logout();
        storeUserId(context, "");
        storeUsersHash(context, "");
    }

    public final void logoutWithToast(final ResumeLoginActivity resumeLoginActivity, final String message) {
        this.logout(resumeLoginActivity);
        Toast.makeText(resumeLoginActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true when the SDK is authorized and its token expires within the next hour or has
     * already expired. It returns false when there is no SDK, no authorization or no expiry.
     * tokenExpire is read as seconds since the epoch and scaled to milliseconds. For example, with
     * tokenExpire 7200 and a clock of 4,000,000 ms, now plus one hour is 7,600,000, which is later
     * than 7,200,000, so the result is true.
     */
    public final boolean needRefreshAccessToken() {
        final DMMAuthSDK sdk = this.sdk;
        Boolean authorized;
        if (sdk == null) {
            authorized = null;
        }
        else {
            authorized = sdk.isAuthorized();
        }
        if (Boolean.TRUE.equals(authorized)) {
            final Integer tokenExpire = this.sdk.getTokenExpire();
            if (tokenExpire != null) {
                final long n = Long.parseLong(tokenExpire.toString());
                final long milliseconds = n * 1000L;
                final long m = 3600000L;
                final Date d = new Date(System.currentTimeMillis() + m);
                return d.compareTo(new Date(milliseconds)) > 0;
            }
            return false;
        }
        return false;
    }

    /**
     * Synchronized, and with a null check, so concurrent initialize calls create the SDK only
     * once. The SDK is the store's (AuthAgent reads its config from dmmconfig.properties and
     * AuthBridge holds it): the login library takes one config per process.
     */
    public final synchronized void initSdk(final Context context) {
        if (this.sdk == null) {
            // The AuthAgent result is discarded; only the SDK that AuthBridge holds is kept.
            AuthAgent.getInstance(context);
            this.sdk = AuthBridge.getInstance().mDmmAuthSDK;
        }
    }
}
