/*
 * Base activity for a region gate. onCreate starts an address-info request and queues an
 * AddressInfoTask that waits for its result. Depending on that result the flow may go to login.
 * Login refreshes the token, checks the remedied user, or opens the login screen. The
 * remedied-user check queues a RemediedUserTask. Subclasses supply the error display, the
 * region-blocked hook and the choice of domain. Network errors go through showErrorDialog, which
 * moves itself to the UI thread when needed.
 */
package app.region;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.store.api.storeweb.AddressInfoApi$Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import addressinfo.AddressInfoRequest;
import api.ApiRequest;
import flutter.auth.AuthPlugin;
import app.flutter.bridge.PluginDispatcher;
import app.flutter.bridge.TaggedDispatcher;
import dialog.OnCloseListener;
import dialog.SettingsRequest;
import app.handler.MultiHandler;
import remedied.CheckRemediedUserRequest;
import app.bridge2.HttpRequest2;
import tasks.CodedTask;
import threads.ThreadUtils;
import ui.ActivityAction;

public abstract class BaseRegionActivity extends Activity {
    /**
     * Each request's execute receives this executor, and the task that waits on that request's
     * Future is submitted to it next.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void checkRemediedUser() {
        AuthPlugin authPlugin = AuthPlugin.instance;
        // The user id and access token are sent as null when the SDK is not set up.
        ApiRequest request = new CheckRemediedUserRequest(authPlugin.sdk == null ? null : authPlugin.sdk.getUserId(), authPlugin.sdk == null ? null : authPlugin.sdk.getAccessToken());
        Future future = request.execute(this.executor);
        this.executor.submit(new RemediedUserTask(this, future));
    }

    public final void finishDelayed() {
        runOnUiThread(new ActivityAction(this, 24));
        new Handler(Looper.getMainLooper()).postDelayed(new CodedTask(2), 500L);
    }

    public final void login() {
        AuthPlugin authPlugin = AuthPlugin.instance;
        // The SDK is set up before it is read. If it is still null afterwards, the generic error
        // is shown.
        authPlugin.initSdk(getApplicationContext());
        DMMAuthSDK sdk = authPlugin.sdk;
        if (sdk == null) {
            showError();
            return;
        }
        if (sdk == null ? false : sdk.isAuthorized()) {
            // An authorized user either refreshes the token first, when it expires soon, or goes
            // straight to the remedied-user check.
            if (authPlugin.isTokenExpiringSoon()) {
                PluginDispatcher dispatcher = new PluginDispatcher(this, 11);
                authPlugin.sdk.refreshAccessTokenIfNeeded(new MultiHandler(dispatcher));
                return;
            } else {
                checkRemediedUser();
                return;
            }
        }
        // A user who is not authorized is sent to the login screen.
        Context applicationContext = getApplicationContext();
        TaggedDispatcher dispatcher = new TaggedDispatcher(this, 7);
        authPlugin.sdk.launchLoginScreenForIntent(true, new HttpRequest2(authPlugin, applicationContext, dispatcher, 4));
    }

    public abstract void onRegionBlocked();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Future future = new AddressInfoRequest(AddressInfoApi$Response.class).execute(this.executor);
        this.executor.submit(new AddressInfoTask(this, future));
    }

    public abstract void showError();

    /**
     * Does nothing once the activity is finishing or destroyed. Off the main thread it posts a
     * DialogRunnable, which calls this method again on the UI thread, so the finishing check runs
     * again there. The two-button SettingsRequest takes the negative listener and label before the
     * positive ones.
     */
    public final void showErrorDialog(OnCloseListener positiveAction, OnCloseListener negativeAction, String title, String body, String positiveLabel, String negativeLabel) {
        if (!isFinishing() && !isDestroyed()) {
            if (!ThreadUtils.isMainThread()) {
                runOnUiThread(new DialogRunnable(this, title, body, positiveLabel, negativeLabel, positiveAction, negativeAction));
            } else {
                // Without a negative label only a single-button dialog is shown
                (negativeLabel == null ? new SettingsRequest(title, body, positiveLabel, positiveAction) : new SettingsRequest(negativeAction, positiveAction, title, body, negativeLabel, positiveLabel)).show(this);
            }
        }
    }

    /**
     * Picks the -jp host for the region-blocked pages opened by AddressInfoTask and
     * RemediedUserTask.
     */
    public abstract boolean useJapanDomain();
}
