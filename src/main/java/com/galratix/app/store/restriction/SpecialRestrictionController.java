/*
 * Gates app startup on a region check and, for some regions, a per-user check.
 * checkSpecialRestrictionCountry asks the server about the device's address. It lets the app
 * continue, opens a region-notice page and ends the app, or hands off to checkReliefUser.
 * checkReliefUser needs a logged-in user: it starts a login if needed, then asks whether this user
 * is remedied, and either continues or shows the notice page and ends the app. Both checks pass
 * their arguments along in small state objects. The outcome reaches the caller through exactly one
 * of listener.procAfterSpecialRestrictionChecking or killApp. A network or timeout failure instead
 * shows a dialog that retries the same check or quits.
 */
package com.galratix.app.store.restriction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.galratix.app.store.R;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.CheckSpecialRestrictionRemediedUserConnection;
import com.galratix.app.store.connection.GetAddressInfoConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.CheckSpecialRestrictionRemediedUserEntity;
import com.galratix.app.store.entity.connection.GetAddressInfoEntity;
import com.galratix.app.store.util.SimpleAlertDialog;
import com.galratix.app.util.XmlParseUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SpecialRestrictionController {
    /**
     * Set to true by killApp as soon as shutdown is scheduled, before the delayed process kill
     * runs.
     */
    public static boolean isKillAppPreparation;
    /**
     * Holds the last special-country answer from the region check; it is overwritten on every
     * successful response, and a null entity writes false.
     */
    public static boolean isSpecialRestrictedCountry;

    public interface ReliefUserCallback {
    }

    /**
     * Continues only if the server marks the logged-in user as remedied; a missing answer or any
     * API-level error leads to the notice page and app exit.
     */
    public static void checkReliefUser(final Activity activity, final SpecialRestrictionDelegate delegate, final SpecialRestrictionListener listener, final boolean isExternal) {
        final ReliefUserState callback = new ReliefUserState(activity, delegate, listener, isExternal);
        if (activity == null) {
            goSpecialPageAndAppKill(activity, listener, delegate.isAdult());
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        final AuthAgent instance = AuthAgent.getInstance(applicationContext);
        // A user who is not logged in is sent to login first; ReliefUserLoginCallBack re-enters
        // this method after success, or ends the app after failure or cancel.
        if (!AuthAgent.isLoggedIn()) {
            AuthAgent.startLoginActivity(activity, new ReliefUserLoginCallBack(callback), isExternal);
        } else {
            new CheckSpecialRestrictionRemediedUserConnection<>(applicationContext, AuthAgent.getUserId(), new StoreWebApiListener<CheckSpecialRestrictionRemediedUserEntity>() {

                public void onResponse(CheckSpecialRestrictionRemediedUserEntity entity) {
                    boolean remedied;
                    // A null entity counts as not remedied, so the user is treated as restricted.
                    if (entity == null) {
                        remedied = false;
                    } else {
                        remedied = entity.isRemediedUser();
                    }
                    SpecialRestrictionListener specialRestrictionListener = callback.listener;
                    if (remedied) {
                        specialRestrictionListener.procAfterSpecialRestrictionChecking();
                    } else {
                        goSpecialPageAndAppKill(callback.activity, specialRestrictionListener, callback.delegate.isAdult());
                    }
                }

                // An error reported by the web API is handled like a negative answer: notice page,
                // then exit.
                public void onErrorResponse(StoreWebApiError storeWebApiError) {
                    goSpecialPageAndAppKill(callback.activity, callback.listener, callback.delegate.isAdult());
                }
            }, new Response.ErrorListener() {

                public void onErrorResponse(VolleyError volleyError) {
                    FirebaseCrashlytics.getInstance().recordException(volleyError);
                    // Only connectivity problems offer a retry. An authorization failure gets a
                    // new login, and every other transport error ends the app.
                    boolean connectionFailed = (volleyError instanceof NetworkError) || (volleyError instanceof TimeoutError);
                    if (connectionFailed) {
                        // Let the user quit or retry the check
                        Activity activity = callback.activity;
                        // The negative button quits through killApp. The positive button runs
                        // checkReliefUser again with the saved state, which builds a new state
                        // object and a new request.
                        final SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(activity.getString(R.string.dialog_title_csam_api_network_error), callback.activity.getString(R.string.dialog_body_csam_api_network_error), callback.activity.getString(R.string.dialog_negative_label_csam_api_network_error), new SimpleAlertDialog.OnCloseCallback() {

                            @Override
                            public void onClose() {
                                SpecialRestrictionController.killApp(callback.activity, callback.listener);
                            }
                        }, callback.activity.getString(R.string.dialog_positive_label_csam_api_network_error), new SimpleAlertDialog.OnCloseCallback() {

                            @Override
                            public void onClose() {
                                SpecialRestrictionController.checkReliefUser(callback.activity, callback.delegate, callback.listener, callback.isExternal);
                            }
                        });
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Showing the dialog on the activity can throw if it cannot host a
                                // window. It then falls back to the parent activity, and rethrows
                                // if there is no parent or the parent is finishing.
                                try {
                                    simpleAlertDialog.show(callback.activity);
                                } catch (Exception e) {
                                    Activity parent = callback.activity.getParent();
                                    if (parent == null || parent.isFinishing()) {
                                        throw e;
                                    }
                                    simpleAlertDialog.show(parent);
                                }
                            }
                        });
                    } else if (volleyError instanceof AuthFailureError) {
                        // Stale session: log out and ask for a fresh login
                        instance.logout(false);
                        ReliefUserState reliefUserState = callback;
                        AuthAgent.startLoginActivity(reliefUserState.activity, new ReliefUserLoginCallBack(reliefUserState), callback.isExternal);
                        return;
                    } else {
                        goSpecialPageAndAppKill(callback.activity, callback.listener, callback.delegate.isAdult());
                    }
                }
            }).getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 600000, true);
        }
    }

    /**
     * Builds the notice URL from getDomain plus the region path and opens it with a VIEW intent.
     * It then calls killApp, so the browser page stays while this app closes.
     */
    public static void goSpecialPageAndAppKill(Activity activity, SpecialRestrictionListener specialRestrictionListener, boolean isAdult) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getDomain(activity, isAdult) + "/not-available-in-your-region/")));
        killApp(activity, specialRestrictionListener);
    }

    public interface RestrictionCountryCallback {
    }

    /**
     * Does nothing when the listener or activity is null; in that case neither the listener nor
     * killApp is ever called.
     */
    public static void checkSpecialRestrictionCountry(final Activity activity, final SpecialRestrictionDelegate delegate, final SpecialRestrictionListener listener, final boolean isExternal) {
        if (listener != null && activity != null) {
            final CountryCheckState callback = new CountryCheckState(activity, delegate, listener, isExternal);
            new GetAddressInfoConnection<>(activity.getApplicationContext(), new StoreWebApiListener<GetAddressInfoEntity>() {

                public void onResponse(GetAddressInfoEntity entity) {
                    boolean restricted;
                    boolean special;
                    boolean limited;
                    boolean checkRelief = true;
                    // A null entity leaves both flags false, so the caller is allowed to continue.
                    if (entity == null) {
                        restricted = false;
                    } else {
                        restricted = entity.isRestrictedCountry();
                    }
                    if (entity == null) {
                        special = false;
                    } else {
                        special = entity.isSpecialCountry();
                    }
                    SpecialRestrictionController.isSpecialRestrictedCountry = special;
                    // For example, special=true with restricted=false gives limited=true and
                    // notRestricted=true, which leads to checkReliefUser. Restricted=true always
                    // takes the all-service notice path, whatever the special flag says.
                    if (special || restricted) {
                        limited = true;
                    } else {
                        limited = false;
                    }
                    boolean notRestricted = !restricted;
                    if (limited) {
                        // Restricted countries get the notice page; special countries need a remedied user
                        SpecialRestrictionDelegate specialRestrictionDelegate = callback.delegate;
                        Activity activity = callback.activity;
                        // A restricted country opens the all-service notice page and ends the app,
                        // and checkRelief=false skips the per-user check.
                        if (!notRestricted) {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SpecialRestrictionController.getDomain(activity, specialRestrictionDelegate.isAdult()) + "/not-available-in-your-region/allservice/")));
                            SpecialRestrictionController.killApp(activity, callback.listener);
                            checkRelief = false;
                        }
                        if (checkRelief) {
                            SpecialRestrictionController.checkReliefUser(activity, specialRestrictionDelegate, callback.listener, callback.isExternal);
                            return;
                        }
                        return;
                    }
                    callback.listener.procAfterSpecialRestrictionChecking();
                }

                // Unlike checkReliefUser, an API-level error here lets the app continue instead of
                // ending it.
                public void onErrorResponse(StoreWebApiError storeWebApiError) {
                    callback.listener.procAfterSpecialRestrictionChecking();
                }
            }, new Response.ErrorListener() {

                public void onErrorResponse(VolleyError volleyError) {
                    FirebaseCrashlytics.getInstance().recordException(volleyError);
                    boolean connectionFailed = (volleyError instanceof NetworkError) || (volleyError instanceof TimeoutError);
                    // The retry button re-runs this country check, not the relief check.
                    if (connectionFailed) {
                        // Let the user quit or retry the check
                        Activity activity = callback.activity;
                        final SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(activity.getString(R.string.dialog_title_csam_api_network_error), callback.activity.getString(R.string.dialog_body_csam_api_network_error), callback.activity.getString(R.string.dialog_negative_label_csam_api_network_error), new SimpleAlertDialog.OnCloseCallback() {

                            @Override
                            public void onClose() {
                                SpecialRestrictionController.killApp(callback.activity, callback.listener);
                            }
                        }, callback.activity.getString(R.string.dialog_positive_label_csam_api_network_error), new SimpleAlertDialog.OnCloseCallback() {

                            @Override
                            public void onClose() {
                                SpecialRestrictionController.checkSpecialRestrictionCountry(callback.activity, callback.delegate, callback.listener, callback.isExternal);
                            }
                        });
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    simpleAlertDialog.show(callback.activity);
                                } catch (Exception e) {
                                    Activity parent = callback.activity.getParent();
                                    if (parent == null || parent.isFinishing()) {
                                        throw e;
                                    }
                                    simpleAlertDialog.show(parent);
                                }
                            }
                        });
                        // Returning here keeps the listener from being called while the dialog is
                        // still waiting for a choice.
                        return;
                    }
                    // Transport errors other than network or timeout (auth, server, parse) are
                    // recorded and then let the app continue.
                    callback.listener.procAfterSpecialRestrictionChecking();
                }
            }).get(Boolean.TRUE, Boolean.TRUE, 600000);
        }
    }

    /**
     * Reads the setting.xml asset again on every call and picks the adult or general domain key.
     * Any exception while opening or parsing the file returns null.
     */
    public static String getDomain(Activity activity, boolean isAdult) {
        try {
            return (String) XmlParseUtil.getElements(activity.getResources().getAssets().open("setting.xml")).get(isAdult ? "csam_domain_adult" : "csam_domain_general");
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Ends the app in two stages. First the given activity finishes on the UI thread with result
     * code 0 (RESULT_CANCELED) and the listener's intent. Then, 500 ms later on the main looper,
     * the current foreground activity finishes its task affinity and the process is killed. The
     * second stage is scheduled even when the activity is null.
     */
    public static void killApp(final Activity activity, final SpecialRestrictionListener specialRestrictionListener) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The listener supplies the result intent, so the calling screen can read why
                    // this activity closed.
                    activity.setResult(0, specialRestrictionListener.getIntentWhenActivityFinishing());
                    activity.finish();
                }
            });
        }
        isKillAppPreparation = true;
        // Close the remaining activities and end the process shortly after
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // Uses the foreground activity as it is after the 500 ms delay, which may differ
                // from the activity passed in.
                Activity activity = StoreApplication.sForegroundActivity;
                if (activity != null) {
                    activity.setResult(0);
                    StoreApplication.sForegroundActivity.finishAffinity();
                }
                // Runs after any foreground activity has been told to finish, so the process ends
                // even if activities remain.
                Process.killProcess(Process.myPid());
            }
        }, 500);
    }
}
