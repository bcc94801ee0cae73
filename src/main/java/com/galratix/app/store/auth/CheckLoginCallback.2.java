package com.galratix.app.store.auth;

// The rest of CheckLoginCallback, still out of the build (build/excluded-sources.txt): the store's
// roles whose screens are not in yet - the game login result of
// DmmGameAuthenticationActivity (onDocumentAgreementCheckFinished), coupon, pre-registration,
// notice-profile, maintenance, recent-game and connection-error callbacks of the detail, coupon and
// recent screens. Move each into CheckLoginCallback when its screen comes in, then delete this file.

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;
import androidx.core.os.ExecutorCompat$HandlerExecutor;
import androidx.core.util.ObjectsCompat$Api19Impl;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat$Api16Impl;
import androidx.core.view.ViewCompat$Api17Impl;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.InputMergerFactory$1;
import androidx.work.Logger$LogcatLogger;
import androidx.work.Worker$1;
import androidx.work.impl.WorkerWrapper$1;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity;
import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity$1;
import com.galratix.app.store.auth.activity.ResumeLoginActivity;
import com.galratix.app.store.base.BaseActivity$35$1;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.connection.GetMyGameConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.entity.connection.NoticeProfileEntity;
import com.galratix.app.store.entity.connection.PreRegistrationEntity;
import com.galratix.app.store.fragment.CouponListFragment;
import com.galratix.app.store.fragment.DetailFragment;
import com.galratix.app.store.fragment.DetailFragment$13;
import com.galratix.app.store.fragment.NetGameDetailFragment;
import com.galratix.app.store.fragment.NetGameDetailFragment$33;
import com.galratix.app.store.fragment.NetGameDetailFragment$4;
import com.galratix.app.store.fragment.NetGameDetailFragment$46$1$1$1;
import com.galratix.app.store.fragment.NetGameDetailFragment$5;
import com.galratix.app.store.fragment.NetGameDetailFragment$9;
import com.galratix.app.store.fragment.dialog.PreRegistrationDialog;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementListener;
import com.galratix.app.store.recent.RecentGameUtil;
import com.galratix.app.store.util.ApplicationNetGameUtil;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.CouponUtil$3;
import com.galratix.app.store.util.CouponUtil$GetCouponListListener;
import com.galratix.app.store.util.PushUtil$1;
import com.galratix.app.store.util.SimpleAlertDialog$OnCloseCallback;
import com.galratix.app.store.view.ButtonTextView;
import com.galratix.app.store.view.ButtonTextView$ButtonStyle;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.ObjectConstructor;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButton;
import com.urbanairship.ChannelCapture$2;
import com.urbanairship.job.RateLimiter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.WeakHashMap;

import kotlin.ResultKt;
import kotlin.io.TextStreamsKt;
import com.galratix.app.store.util.CouponUtil;

public final class CheckLoginCallback {
    @Override
    public void onClose() {
        switch (this.classId) {
            case 8: {
                CouponListFragment couponListFragment = (CouponListFragment) ((PushUtil$1) this.callBack).val$listener;
                // Clearing the flag forces getCoupons to load again instead of reusing the list.
                couponListFragment.mCouponListDataLoaded = false;
                couponListFragment.getCoupons();
                break;
            }
            default: {
                NetGameDetailFragment netGameDetailFragment = ((NetGameDetailFragment$9) this.callBack).this$0;
                netGameDetailFragment.getClass();
                NetGameDetailFragment$9 couponsCallback = new NetGameDetailFragment$9(netGameDetailFragment, 1);
                CouponUtil.getCoupons(0, 2, netGameDetailFragment.getContext(), netGameDetailFragment.mAgent, couponsCallback, netGameDetailFragment.appInfo.getAppId(), netGameDetailFragment.appInfo.isAdult());
                return;
            }
        }
    }

    /**
     * Behaviour 11 updates the profile, 14 installs a download, 16 toasts the notification opt-in,
     * and the default toasts the my-app opt-in.
     */
    public void onComplete(NoticeProfileEntity noticeProfileEntity) {
        switch (this.classId) {
            case 11:
                NetGameDetailFragment._$$Nest$mupdateNoticeProfile(((NetGameDetailFragment$4) this.callBack).this$0, noticeProfileEntity);
                return;
            case 14: {
                NetGameDetailFragment$33 installCallback = (NetGameDetailFragment$33) this.callBack;
                if (noticeProfileEntity != null) {
                    NetGameDetailFragment._$$Nest$mupdateNoticeProfile(installCallback.this$0, noticeProfileEntity);
                }
                FragmentActivity activity = installCallback.this$0.getActivity();
                if (activity != null) {
                    File file = new File(installCallback.val$folderPath, installCallback.val$fileName);
                    InputMergerFactory$1 sShortcutCreator = ApplicationNetGameUtil.sShortcutCreator;
                    try {
                        // Makes the downloaded file and its folder readable (0755) for the installer
                        Class<?> fileUtils = Class.forName("android.os.FileUtils");
                        Class[] parameterTypes = new Class[4];
                        parameterTypes[0] = String.class;
                        Class<Integer> intType = int.class;
                        parameterTypes[1] = intType;
                        parameterTypes[2] = intType;
                        parameterTypes[3] = intType;
                        Method method = fileUtils.getMethod("setPermissions", parameterTypes);
                        // The first call targets the folder by removing the file name from the
                        // path. replace removes every occurrence of the name, not only the last
                        // segment.
                        if (file.exists() && file.getPath() != null) {
                            ((Integer) method.invoke(null, file.getPath().replace(file.getName(), ""), 493, -1, -1)).getClass();
                            ((Integer) method.invoke(null, file.getPath(), 493, -1, -1)).getClass();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no install intent, nothing is launched.
                    Intent installIntent = ApplicationUtil.getInstallIntent(activity, installCallback.val$fullFileName);
                    if (installIntent != null) {
                        activity.startActivityForResult(installIntent, 11100);
                    }
                }
                return;
            }
            case 16: {
                BaseActivity$35$1 optInCallback = (BaseActivity$35$1) this.callBack;
                // The profile is updated even for null, but the toast appears only for a non-null
                // entity.
                NetGameDetailFragment._$$Nest$mupdateNoticeProfile(((NetGameDetailFragment$5) optInCallback.this$1).this$0, noticeProfileEntity);
                if (noticeProfileEntity != null) {
                    NetGameDetailFragment fragment = ((NetGameDetailFragment$5) optInCallback.this$1).this$0;
                    int i = fragment.mNoticeProfileEntity.getNotification() == 1 ? R.string.detail_opt_in_notification_on : R.string.detail_opt_in_notification_off;
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(i), 0).show();
                    }
                }
                return;
            }
            default: {
                BaseActivity$35$1 optInCallback = (BaseActivity$35$1) this.callBack;
                NetGameDetailFragment._$$Nest$mupdateNoticeProfile(((NetGameDetailFragment$5) optInCallback.this$1).this$0, noticeProfileEntity);
                if (noticeProfileEntity != null) {
                    NetGameDetailFragment fragment = ((NetGameDetailFragment$5) optInCallback.this$1).this$0;
                    int i2 = fragment.mNoticeProfileEntity.getMyapp() == 1 ? R.string.detail_opt_in_myapp_on : R.string.detail_opt_in_myapp_off;
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(i2), 0).show();
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns the unique id, secure id, user id and access token to the calling activity.
     */
    @Override
    public void onDocumentAgreementCheckFinished() {
        Intent intent = new Intent();
        DmmGameAuthenticationActivity$1 agreementCallback = (DmmGameAuthenticationActivity$1) this.callBack;
        intent.putExtra("exploitIdFromPortalApp", agreementCallback.this$0.mAuthAgent.getUniqueId());
        DmmGameAuthenticationActivity dmmGameAuthenticationActivity = agreementCallback.this$0;
        AuthAgent authAgent = dmmGameAuthenticationActivity.mAuthAgent;
        intent.putExtra("secureIdFromPortalApp", CommonUtil.isEmpty((String) authAgent.mSecureId) ? "" : (String) authAgent.mSecureId);
        dmmGameAuthenticationActivity.mAuthAgent.getClass();
        intent.putExtra("com.galratix.app.store.dmmOpenId", AuthAgent.getUserId());
        dmmGameAuthenticationActivity.mAuthAgent.getClass();
        intent.putExtra("com.galratix.app.store.dmmAccessToken", AuthAgent.getAccessToken());
        // -1 is RESULT_OK.
        dmmGameAuthenticationActivity.setResult(-1, intent);
        dmmGameAuthenticationActivity.finish();
    }

    @Override
    public void onDocumentAgreementInitialized(RateLimiter rateLimiter) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        switch (this.classId) {
            case 5: {
                volleyError.printStackTrace();
                // JSON and encoding causes show the system message, and everything else shows the
                // network message.
                String string = ((volleyError.getCause() instanceof JsonSyntaxException) || (volleyError.getCause() instanceof UnsupportedEncodingException)) ? ((StoreWebApiConnection) this.callBack).context.getString(R.string.error_system_message) : ((StoreWebApiConnection) this.callBack).context.getString(R.string.error_network_message);
                StoreWebApiConnection storeWebApiConnection = (StoreWebApiConnection) this.callBack;
                Toast.makeText(storeWebApiConnection.context, string, 1).show();
                return;
            }
            case 9:
                DetailFragment._$$Nest$msetDepositPurchaseMaintenance(((DetailFragment$13) this.callBack).this$0, false);
                return;
            case 18: {
                if (volleyError != null && volleyError.getMessage() != null) {
                    volleyError.getMessage();
                }
                RecentGameUtil recentGameUtil = (RecentGameUtil) this.callBack;
                Context context = recentGameUtil.mContext;
                if (context != null) {
                    // Shows the first API_PARAMS_ERR entry, then falls back to the filtered list.
                    // Nothing happens without a context.
                    Toast.makeText(context, StoreWebApiConnection.API_PARAMS_ERR[1], 1).show();
                    recentGameUtil.fetchFilteredRecentGames();
                    return;
                }
                return;
            }
            case 19:
                ((CouponUtil$GetCouponListListener) this.callBack).onError(0);
                return;
            // The default forwards code 0 to the wrapped callback's onError.
            default:
                ((CheckLoginCallback) this.callBack).onError(0);
                return;
        }
    }

    /**
     * Behaviour 13 finishes a pre-registration from the detail screen, and the default does the
     * same from the coupon flow.
     */
    @Override
    public void onResponse(Object obj) {
        switch (this.classId) {
            case 13: {
                PreRegistrationEntity preRegistrationEntity = (PreRegistrationEntity) obj;
                NetGameDetailFragment$4 registrationCallback = (NetGameDetailFragment$4) this.callBack;
                ButtonTextView buttonTextView = (ButtonTextView) registrationCallback.this$0.getActivity().findViewById(R.id.fragm_detail_olg_bt_exec);
                NetGameDetailFragment netGameDetailFragment = registrationCallback.this$0;
                buttonTextView.setText(netGameDetailFragment.getActivity().getString(R.string.pre_registered_text_app));
                buttonTextView.setColorStyle(ButtonTextView$ButtonStyle.CONTAINED_GRAY);
                buttonTextView.setEnabled(false);
                netGameDetailFragment.dismissProgressDialog();
                // The tag lookup prevents a second dialog while one is already attached.
                if (netGameDetailFragment.getFragmentManager().findFragmentByTag("pre_registration_dialog") == null) {
                    PreRegistrationDialog preRegistrationDialog = new PreRegistrationDialog();
                    FragmentActivity activity = netGameDetailFragment.getActivity();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
                    // Container id 0 adds the dialog without a view container.
                    backStackRecord.doAddOp(0, preRegistrationDialog, "pre_registration_dialog", 1);
                    // true allows state loss, so the commit does not throw after the state is
                    // saved.
                    backStackRecord.commitInternal(true);
                }
                GetListConnection.clearCache(netGameDetailFragment.getActivity().getApplicationContext());
                String appId = netGameDetailFragment.appInfo.getAppId();
                AuthAgent authAgent = netGameDetailFragment.mAgent;
                authAgent.getClass();
                String exploitId = AuthAgent.getExploitId();
                // Cache key is the class name, app id, exploit id, and "_" plus the API version
                // when stored. For example, app "abc", user "42" and version "3" give the class
                // name followed by "abcuid:42_3". The entry is removed only if this key equals the
                // stored one.
                StringBuilder sb = new StringBuilder(GetMyGameConnection.class.getName());
                if (appId != null) {
                    sb.append(appId);
                }
                if (exploitId != null) {
                    sb.append(exploitId);
                }
                String sb2 = sb.toString();
                Context context = netGameDetailFragment.appContext;
                RequestQueue requestQueue;
                try {
                    // If the queue cannot be created, the cache entry is left in place.
                    requestQueue = ResultKt.newRequestQueue(null);
                } catch (Throwable e) {
                    e.printStackTrace();
                    requestQueue = null;
                }
                DiskBasedCache diskBasedCache;
                if (requestQueue != null) {
                    diskBasedCache = (DiskBasedCache) requestQueue.mCache;
                } else {
                    diskBasedCache = null;
                }
                if (diskBasedCache != null) {
                    String string = context.getSharedPreferences("com.galratix.app.store.api.version.pref", 0).getString("api_version", null);
                    if (string != null) {
                        sb2 = sb2 + "_" + string;
                    }
                    diskBasedCache.remove(sb2);
                }
                NoticeProfileEntity noticeProfileEntity = netGameDetailFragment.mNoticeProfileEntity;
                if (noticeProfileEntity != null) {
                    // Marks the local profile as registered, so the screen matches without a
                    // refetch.
                    noticeProfileEntity.setInstall(1);
                    return;
                }
                return;
            }
            default: {
                PreRegistrationEntity preRegistrationEntity2 = (PreRegistrationEntity) obj;
                CouponUtil$3 registrationCallback = (CouponUtil$3) this.callBack;
                ((NetGameDetailFragment$5) registrationCallback.val$authAgent).this$0.dismissProgressDialog();
                NoticeProfileEntity noticeProfileEntity2 = ((NetGameDetailFragment$5) registrationCallback.val$authAgent).this$0.mNoticeProfileEntity;
                if (noticeProfileEntity2 != null) {
                    noticeProfileEntity2.setInstall(1);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(Logger$LogcatLogger logcatLogger) {
        switch (this.classId) {
            case 13: {
                NetGameDetailFragment$4 registrationCallback = (NetGameDetailFragment$4) this.callBack;
                registrationCallback.this$0.dismissProgressDialog();
                Fragment fragment = registrationCallback.this$0;
                // mLoggingLevel carries the error code. Code 2000 runs a UI task, and any other
                // code shows the dialog with error_code unless one is already attached.
                if (logcatLogger.mLoggingLevel == 2000) {
                    fragment.getActivity().runOnUiThread(new Worker$1(this, 24));
                } else if (fragment.getFragmentManager().findFragmentByTag("pre_registration_dialog") == null) {
                    PreRegistrationDialog preRegistrationDialog = new PreRegistrationDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("error_code", logcatLogger.mLoggingLevel);
                    preRegistrationDialog.setArguments(bundle);
                    FragmentActivity activity = fragment.getActivity();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
                    backStackRecord.doAddOp(0, preRegistrationDialog, "pre_registration_dialog", 1);
                    backStackRecord.commitInternal(true);
                    return;
                }
                return;
            }
            default: {
                CouponUtil$3 registrationCallback = (CouponUtil$3) this.callBack;
                ((NetGameDetailFragment$5) registrationCallback.val$authAgent).this$0.dismissProgressDialog();
                NetGameDetailFragment$5 detailCallback = (NetGameDetailFragment$5) registrationCallback.val$authAgent;
                FragmentActivity activity2 = detailCallback.this$0.getActivity();
                if (activity2 != null) {
                    detailCallback.this$0.dismissProgressDialog();
                    int i = logcatLogger.mLoggingLevel;
                    NetGameDetailFragment$46$1$1$1 uiTask = null;
                    int i2 = R.string.error_network_message;
                    // Code 1000 runs UI task variant 1 and 2000 runs variant 0. 2001 and 2002 show
                    // specific messages, and any other code shows the network message.
                    if (i != 1000) {
                        switch (i) {
                            case 2000:
                                i2 = 0;
                                uiTask = new NetGameDetailFragment$46$1$1$1(this, activity2, 0);
                                break;
                            case 2001:
                                i2 = R.string.msg_support_contact_in_detail_error_black_status;
                                break;
                            case 2002:
                                i2 = R.string.msg_support_contact_in_detail_error_user_withdrawed;
                                break;
                        }
                    } else {
                        uiTask = new NetGameDetailFragment$46$1$1$1(this, activity2, 1);
                        i2 = 0;
                    }
                    if (uiTask != null) {
                        activity2.runOnUiThread(uiTask);
                        return;
                    } else {
                        if (i2 != 0) {
                            Toast.makeText(activity2.getApplicationContext(), i2, 0).show();
                            return;
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}
