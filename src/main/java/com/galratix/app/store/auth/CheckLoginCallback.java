/*
 * Routes callbacks from the login library, coupon requests, alert dialogs, document agreement and
 * network requests to the store object held in callBack, with classId choosing how a method reads
 * it. Methods without a switch cast callBack to one fixed type, and switches send any unlisted id
 * to their default branch. An instance therefore works only with the methods that match the object
 * it was built with; a mismatch fails as a ClassCastException at the call. Login results end in an
 * AuthAgent.CallBack, a ResumeLoginActivity or a SessionRequest. Coupon results release
 * CouponCard's lock and then update the card. Detail-screen results update the stored notice
 * profile and show a toast, a dialog or another screen.
 */
package com.galratix.app.store.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.WebViewActivity;
import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity;
import com.galratix.app.store.auth.activity.ResumeLoginActivity;
import com.galratix.app.store.base.LoginCheckCallback;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.connection.GetMyGameConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.entity.connection.NoticeProfileEntity;
import com.galratix.app.store.entity.connection.PreRegistrationEntity;
import com.galratix.app.store.fragment.CouponListFragment;
import com.galratix.app.store.fragment.DetailFragment;
import com.galratix.app.store.fragment.NetGameDetailClickListener;
import com.galratix.app.store.fragment.NetGameDetailFragment;
import com.galratix.app.store.fragment.NetGameDetailFragmentListener;
import com.galratix.app.store.fragment.WebViewLaunchRunnable;
import com.galratix.app.store.fragment.dialog.PreRegistrationDialog;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementAgent;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementListener;
import com.galratix.app.store.recent.RecentGameUtil;
import com.galratix.app.store.util.ApplicationNetGameUtil;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.CouponLoginCheckListener;
import com.galratix.app.store.util.CouponUtil;
import com.galratix.app.store.util.SimpleAlertDialog;
import com.galratix.app.store.util.shortcut.ShortcutCreator;
import com.galratix.app.store.view.ButtonTextView;
import com.galratix.app.store.view.CouponCard;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

/**
 * Each classId selects one behaviour. callBack holds the single collaborator, and every method
 * casts it to the type its behaviour expects.
 * Login roles: 0 passes a login or register screen's result to an AuthAgent.CallBack; 2 passes a
 * token refresh's result to an AuthBridge.OnTokenRefreshListener; any other id is the resumed
 * login of a ResumeLoginActivity; as an AuthBridge.OnTokenRefreshListener it publishes the session
 * of an AuthAgent.SessionRequest again after its token was refreshed. 22 is a CouponCard's
 * acquisition (CouponUtil.acquireCoupon). The store's other roles: the coupon retry buttons
 * (onClose), the free game detail's notice options, install and pre-registration (onComplete,
 * onResponse), the game login's result for the older DmmGameAuthenticationActivity
 * (onDocumentAgreementCheckFinished) and request errors (onErrorResponse). The library roles
 * merged into this class (Gson EnumSet and no-arg
 * constructors, app bar and toolbar insets, swipe-dismiss accessibility, Volley delivery) are the
 * real libraries' own, and the newcomer-title table methods are database.NewcomerTitleDao's.
 */
public final class CheckLoginCallback implements AuthenticationListener, AuthBridge.OnTokenRefreshListener, TokenEventListener, CouponUtil.AcquireCouponListener, SimpleAlertDialog.OnCloseCallback, DocumentAgreementListener, Response.ErrorListener, DmmListener {
    // Selects which of the behaviours sharing this class an instance provides
    public final int classId;
    /**
     * Its runtime type must match the cast of each method called for this classId: e.g. id 0 needs
     * an AuthAgent.CallBack, id 2 an AuthBridge.OnTokenRefreshListener and id 22 a CouponCard.
     */
    public Object callBack;

    private void onStartPublishTokenOfTokenRefresh() {
    }

    private void onStartPublishTokenOfResumeLogin() {
    }

    public CheckLoginCallback(Object obj, int i) {
        this.classId = i;
        this.callBack = obj;
    }

    /**
     * Id 0's cancel: the reason is dropped and the AuthAgent.CallBack is cancelled.
     */
    @Override
    public void onCancel(TokenEventCancelReason tokenEventCancelReason) {
        ((AuthAgent.CallBack) this.callBack).onCancel();
    }

    @Override
    public void onCancelLogin(TokenEventCancelReason tokenEventCancelReason) {
        // Id 2 reports the cancelled refresh to its listener; any other id treats a cancelled
        // resume like a failed one, logging out before moveSplash.
        switch (this.classId) {
            case 2:
                ((AuthBridge.OnTokenRefreshListener) this.callBack).onCancel();
                break;
            default: {
                ResumeLoginActivity resumeLoginActivity = (ResumeLoginActivity) this.callBack;
                resumeLoginActivity.logout();
                resumeLoginActivity.moveSplash();
                return;
            }
        }
    }

    @Override
    public void onCompleteLogin(String str) {
        // Id 2 reports the refresh as successful. For a resumed login, the activity is logged out
        // only when it reports no logged-in account, and moveSplash follows in both cases.
        switch (this.classId) {
            case 2:
                ((AuthBridge.OnTokenRefreshListener) this.callBack).onSuccess();
                break;
            default: {
                ResumeLoginActivity resumeLoginActivity = (ResumeLoginActivity) this.callBack;
                if (!resumeLoginActivity.isLoggedInAccount()) {
                    resumeLoginActivity.logout();
                }
                resumeLoginActivity.moveSplash();
                return;
            }
        }
    }

    @Override
    public void onFailedLogin(HttpError httpError) {
        // The HttpError is not inspected: id 2 fails the refresh, and any other id logs out and
        // moves to the splash, as on cancel.
        switch (this.classId) {
            case 2:
                ((AuthBridge.OnTokenRefreshListener) this.callBack).onFailure();
                break;
            default: {
                ResumeLoginActivity resumeLoginActivity = (ResumeLoginActivity) this.callBack;
                resumeLoginActivity.logout();
                resumeLoginActivity.moveSplash();
                return;
            }
        }
    }

    /**
     * Id 0's failure: the HttpError is dropped before the AuthAgent.CallBack fails.
     */
    @Override
    public void onFailure(HttpError httpError) {
        ((AuthAgent.CallBack) this.callBack).onFailure();
    }

    /**
     * Nothing happens when the library starts publishing a token, whatever the id.
     */
    @Override
    public void onStartPublishToken() {
        switch (this.classId) {
            case 2:
            default:
        }
    }

    /**
     * Behaviour 22: str is the acquired coupon's id; the lock is released and the card shows the
     * coupon as acquired.
     */
    @Override
    public void onSuccess(String str) {
        // Other ids pass the success on to an AuthAgent.CallBack and drop the string.
        if (this.classId == 22) {
            CouponCard.release();
            ((CouponCard) this.callBack).setCouponStatus(CouponCard.CouponStatus.Acquired);
            return;
        }
        ((AuthAgent.CallBack) this.callBack).onSuccess();
    }

    /**
     * Id 22's failed acquisition: code 6004 marks the coupon not acquirable, and any other code
     * clears the status before the delegate, if any, is told the code. For example,
     * onErrorResponse's default branch arrives here with 0 and clears it.
     */
    @Override
    public void onError(int i) {
        // The lock is released before the card changes, as on every coupon result in this class.
        CouponCard.release();
        CouponCard couponCard = (CouponCard) this.callBack;
        if (i == 6004) {
            couponCard.setCouponStatus(CouponCard.CouponStatus.NotAcquirable);
        } else {
            couponCard.setCouponStatus(null);
        }
        CouponCard.CouponAcquireDelegate couponAcquireDelegate = couponCard.mAcquireDelegate;
        // The delegate is optional; without one, the card only changes its own status.
        if (couponAcquireDelegate != null) {
            couponCard.mCoupon.getCouponId();
            couponAcquireDelegate.onCouponAcquireError(i);
        }
    }

    /** Behaviour 22 without a login: the card's screen starts the login. */
    @Override
    public void onRequireLogin(String couponId) {
        CouponCard.release();
        CouponCard couponCard = (CouponCard) this.callBack;
        // A null status resets the card the same way an error code other than 6004 does.
        couponCard.setCouponStatus(null);
        if (couponCard.mAcquireDelegate != null) {
            couponCard.mAcquireDelegate.onCouponRequireLogin(couponCard);
        }
    }

    /** Behaviour 22 without a registered profile: the card's screen opens the registration. */
    @Override
    public void onRequireProfileRegistration(String couponId) {
        CouponCard.release();
        CouponCard couponCard = (CouponCard) this.callBack;
        couponCard.setCouponStatus(null);
        if (couponCard.mAcquireDelegate != null) {
            couponCard.mAcquireDelegate.onCouponRequireProfileRegistration(couponCard);
        }
    }

    /**
     * callBack is the AuthAgent.SessionRequest built in publishDmmSessionId, whose token was
     * refreshed. Cancel and failure go to its stored login callback.
     */
    @Override
    public void onCancel() {
        ((AuthAgent.SessionRequest) this.callBack).callBack.onCancel();
    }

    /**
     * Neither cancel nor failure is retried; only a successful refresh publishes the session
     * again.
     */
    @Override
    public void onFailure() {
        ((AuthAgent.SessionRequest) this.callBack).callBack.onFailure();
    }

    @Override
    public void onSuccess() {
        // publishDmmSessionId builds a new SessionRequest for the retry, so this instance is not
        // reused.
        AuthAgent.SessionRequest sessionRequest = (AuthAgent.SessionRequest) this.callBack;
        sessionRequest.owner.publishDmmSessionId(sessionRequest.callBack, sessionRequest.activity);
    }

    /**
     * The retry button of a coupon error dialog: 8 loads the coupon list screen's coupons again,
     * any other id the free game detail's coupons.
     */
    @Override
    public void onClose() {
        switch (this.classId) {
            case 8: {
                CouponListFragment couponListFragment = (CouponListFragment) this.callBack;
                // The loaded flag is reset before getCoupons, so the fragment does not treat its
                // coupons as already loaded.
                couponListFragment.mCouponListDataLoaded = false;
                couponListFragment.getCoupons();
                break;
            }
            default: {
                NetGameDetailFragment netGameDetailFragment = ((NetGameDetailFragmentListener) this.callBack).getFragment();
                netGameDetailFragment.getClass();
                // A NetGameDetailFragmentListener with id 1 on the same fragment receives the
                // reloaded coupons; the shown game's app id and adult flag pick them.
                NetGameDetailFragmentListener couponsCallback = new NetGameDetailFragmentListener(netGameDetailFragment, 1);
                CouponUtil.getCoupons(0, 2, netGameDetailFragment.getContext(), netGameDetailFragment.mAgent, couponsCallback, netGameDetailFragment.getAppInfo().getAppId(), netGameDetailFragment.getAppInfo().isAdult());
                return;
            }
        }
    }

    /**
     * Receives a notice profile: ids 11 and 14 hold a NetGameDetailFragment callback, while 16 and
     * any other id hold a LoginCheckCallback whose target is a detail click listener.
     */
    public void onComplete(NoticeProfileEntity noticeProfileEntity) {
        switch (this.classId) {
            // Id 11 stores the profile on the fragment unchanged, null included.
            case 11:
                ((NetGameDetailFragment.ProfileCallback) this.callBack).getFragment().updateNoticeProfile(noticeProfileEntity);
                return;
            // Id 14 stores a non-null profile and then, if the fragment is still attached,
            // installs the downloaded file.
            case 14: {
                NetGameDetailFragment.InstallCheckLoginCallback installCallback = (NetGameDetailFragment.InstallCheckLoginCallback) this.callBack;
                if (noticeProfileEntity != null) {
                    installCallback.getFragment().updateNoticeProfile(noticeProfileEntity);
                }
                FragmentActivity activity = installCallback.getFragment().getActivity();
                if (activity != null) {
                    File file = new File(installCallback.getFolderPath(), installCallback.getFileName());
                    ShortcutCreator sShortcutCreator = ApplicationNetGameUtil.sShortcutCreator;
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
                        // 493 is 0755 in decimal. The first call targets the folder by removing
                        // the file name from the path (e.g. /data/dl/game.apk becomes /data/dl/)
                        // and the second targets the file itself; both are skipped if the file
                        // does not exist.
                        if (file.exists() && file.getPath() != null) {
                            ((Integer) method.invoke(null, file.getPath().replace(file.getName(), ""), 493, -1, -1)).getClass();
                            ((Integer) method.invoke(null, file.getPath(), 493, -1, -1)).getClass();
                        }
                    } catch (Exception e) {
                        // A reflection failure is only printed, and the install intent is still
                        // tried.
                        e.printStackTrace();
                    }
                    // No activity is started when getInstallIntent returns null; otherwise the
                    // installer's result comes back with request code 11100.
                    Intent installIntent = ApplicationUtil.getInstallIntent(activity, installCallback.getFullFileName());
                    if (installIntent != null) {
                        activity.startActivityForResult(installIntent, 11100);
                    }
                }
                return;
            }
            // Id 16 reports the notification option. After the profile is stored, the toast is
            // chosen from the fragment's stored profile: notification 1 means on, and any other
            // value means off.
            case 16: {
                LoginCheckCallback optInCallback = (LoginCheckCallback) this.callBack;
                ((NetGameDetailClickListener) optInCallback.getTarget()).getOwner().updateNoticeProfile(noticeProfileEntity);
                // A null profile is stored but shows no toast, and a detached fragment shows none
                // either.
                if (noticeProfileEntity != null) {
                    NetGameDetailFragment fragment = ((NetGameDetailClickListener) optInCallback.getTarget()).getOwner();
                    int i = fragment.getMNoticeProfileEntity().getNotification() == 1 ? R.string.detail_opt_in_notification_on : R.string.detail_opt_in_notification_off;
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(i), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Any other id does the same for the my-app option, read from the stored profile's
            // myapp value.
            default: {
                LoginCheckCallback optInCallback = (LoginCheckCallback) this.callBack;
                ((NetGameDetailClickListener) optInCallback.getTarget()).getOwner().updateNoticeProfile(noticeProfileEntity);
                if (noticeProfileEntity != null) {
                    NetGameDetailFragment fragment = ((NetGameDetailClickListener) optInCallback.getTarget()).getOwner();
                    int i2 = fragment.getMNoticeProfileEntity().getMyapp() == 1 ? R.string.detail_opt_in_myapp_on : R.string.detail_opt_in_myapp_off;
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), fragment.getString(i2), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onDocumentAgreementCheckFinished() {
        Intent intent = new Intent();
        DmmGameAuthenticationActivity dmmGameAuthenticationActivity = (DmmGameAuthenticationActivity) this.callBack;
        // getInstance also republishes the user id to tracking, analytics and push before the ids
        // are read.
        AuthAgent authAgent = AuthAgent.getInstance(dmmGameAuthenticationActivity);
        intent.putExtra("exploitIdFromPortalApp", authAgent.getUniqueId());
        intent.putExtra("secureIdFromPortalApp", CommonUtil.isEmpty(authAgent.mSecureId) ? "" : authAgent.mSecureId);
        intent.putExtra("com.galratix.app.store.dmmOpenId", AuthAgent.getUserId());
        intent.putExtra("com.galratix.app.store.dmmAccessToken", AuthAgent.getAccessToken());
        dmmGameAuthenticationActivity.setResult(-1, intent);
        dmmGameAuthenticationActivity.finish();
    }

    /**
     * Initialisation needs no action here; only the finished check returns a result.
     */
    @Override
    public void onDocumentAgreementInitialized(DocumentAgreementAgent agent) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        switch (this.classId) {
            case 5: {
                volleyError.printStackTrace();
                // A cause that is a Gson JsonSyntaxException or an UnsupportedEncodingException
                // gives the system error message; any other cause, including none, gives the
                // network message.
                String string = ((volleyError.getCause() instanceof JsonSyntaxException) || (volleyError.getCause() instanceof UnsupportedEncodingException)) ? ((StoreWebApiConnection) this.callBack).context.getString(R.string.error_system_message) : ((StoreWebApiConnection) this.callBack).context.getString(R.string.error_network_message);
                StoreWebApiConnection storeWebApiConnection = (StoreWebApiConnection) this.callBack;
                Toast.makeText(storeWebApiConnection.context, string, Toast.LENGTH_LONG).show();
                return;
            }
            // Id 9 sets the detail's deposit-purchase maintenance flag to false on any error.
            case 9:
                ((DetailFragment) this.callBack).setDepositPurchaseMaintenance(false);
                return;
            case 18: {
                if (volleyError != null && volleyError.getMessage() != null) {
                    volleyError.getMessage();
                }
                RecentGameUtil recentGameUtil = (RecentGameUtil) this.callBack;
                Context context = recentGameUtil.mContext;
                // Without a context, neither the toast nor the new fetch of filtered recent games
                // happens.
                if (context != null) {
                    // The toast text is the second entry of StoreWebApiConnection.API_PARAMS_ERR.
                    Toast.makeText(context, StoreWebApiConnection.API_PARAMS_ERR[1], Toast.LENGTH_LONG).show();
                    recentGameUtil.fetchFilteredRecentGames();
                    return;
                }
                return;
            }
            // Id 19 passes code 0 to the coupon list listener, without the Volley details.
            case 19:
                ((CouponUtil.GetCouponListListener) this.callBack).onError(0);
                return;
            // Any other id wraps another CheckLoginCallback built for a CouponCard, so the error
            // reaches onError with 0 and clears the card's status.
            default:
                ((CheckLoginCallback) this.callBack).onError(0);
                return;
        }
    }

    @Override
    public void onResponse(Object obj) {
        switch (this.classId) {
            // Id 13 shows a successful pre-registration: the execute button becomes a disabled
            // gray pre-registered button, the progress dialog closes, and the confirmation dialog
            // is added if none is attached.
            case 13: {
                PreRegistrationEntity preRegistrationEntity = (PreRegistrationEntity) obj;
                NetGameDetailFragment.ProfileCallback registrationCallback = (NetGameDetailFragment.ProfileCallback) this.callBack;
                ButtonTextView buttonTextView = registrationCallback.getFragment().getActivity().findViewById(R.id.fragm_detail_olg_bt_exec);
                NetGameDetailFragment netGameDetailFragment = registrationCallback.getFragment();
                buttonTextView.setText(netGameDetailFragment.getActivity().getString(R.string.pre_registered_text_app));
                buttonTextView.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_GRAY);
                buttonTextView.setEnabled(false);
                netGameDetailFragment.dismissProgressDialog();
                // The tag check keeps a repeated response from adding a second dialog.
                if (netGameDetailFragment.getFragmentManager().findFragmentByTag("pre_registration_dialog") == null) {
                    PreRegistrationDialog preRegistrationDialog = new PreRegistrationDialog();
                    FragmentActivity activity = netGameDetailFragment.getActivity();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // Allowing state loss, the commit does not throw after the state is saved.
                    supportFragmentManager.beginTransaction().add(preRegistrationDialog, "pre_registration_dialog").commitAllowingStateLoss();
                }
                // The list cache is cleared, then this game's cached my-game entry for the current
                // user.
                GetListConnection.clearCache(netGameDetailFragment.getActivity().getApplicationContext());
                String appId = netGameDetailFragment.getAppInfo().getAppId();
                AuthAgent authAgent = netGameDetailFragment.mAgent;
                authAgent.getClass();
                String exploitId = AuthAgent.getExploitId();
                // The Volley key is GetMyGameConnection's class name, the app id and the exploit
                // id, plus "_" and the stored api version when one exists. For example, app abc,
                // user 12345 and version 3 give the class name followed by abcuid:12345_3.
                StringBuilder sb = new StringBuilder(GetMyGameConnection.class.getName());
                if (appId != null) {
                    sb.append(appId);
                }
                if (exploitId != null) {
                    sb.append(exploitId);
                }
                String sb2 = sb.toString();
                Context context = netGameDetailFragment.getAppContext();
                RequestQueue requestQueue;
                try {
                    // A new request queue is built only to reach its disk cache; if building it
                    // throws, no entry is removed and the method goes on.
                    requestQueue = Volley.newRequestQueue(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                    requestQueue = null;
                }
                DiskBasedCache diskBasedCache;
                if (requestQueue != null) {
                    diskBasedCache = (DiskBasedCache) requestQueue.getCache();
                } else {
                    diskBasedCache = null;
                }
                if (diskBasedCache != null) {
                    String string = context.getSharedPreferences("com.galratix.app.store.api.version.pref", Context.MODE_PRIVATE).getString("api_version", null);
                    if (string != null) {
                        sb2 = sb2 + "_" + string;
                    }
                    diskBasedCache.remove(sb2);
                }
                NoticeProfileEntity noticeProfileEntity = netGameDetailFragment.getMNoticeProfileEntity();
                // install 1 records the pre-registration on the fragment's stored profile, when
                // one is loaded.
                if (noticeProfileEntity != null) {
                    noticeProfileEntity.setInstall(1);
                    return;
                }
                return;
            }
            // Other ids only close the progress dialog and set install to 1 on the stored profile.
            default: {
                PreRegistrationEntity preRegistrationEntity2 = (PreRegistrationEntity) obj;
                CouponLoginCheckListener registrationCallback = (CouponLoginCheckListener) this.callBack;
                ((NetGameDetailClickListener) registrationCallback.authAgent).getOwner().dismissProgressDialog();
                NoticeProfileEntity noticeProfileEntity2 = ((NetGameDetailClickListener) registrationCallback.authAgent).getOwner().getMNoticeProfileEntity();
                if (noticeProfileEntity2 != null) {
                    noticeProfileEntity2.setInstall(1);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(DmmApiError error) {
        switch (this.classId) {
            case 13: {
                NetGameDetailFragment.ProfileCallback registrationCallback = (NetGameDetailFragment.ProfileCallback) this.callBack;
                registrationCallback.getFragment().dismissProgressDialog();
                Fragment fragment = registrationCallback.getFragment();
                // Code 2000 (no profile yet) opens the profile registration, whose result starts
                // the pre-registration again; any other code shows the dialog with error_code
                // unless one is already attached.
                if (error.mErrorCode == 2000) {
                    FragmentActivity activity = fragment.getActivity();
                    // The profile page is started from the fragment, so its result with request
                    // code 61441 returns to the fragment.
                    activity.runOnUiThread(() -> {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("PAGE", 1);
                        intent.putExtra("extrakeyAppId", registrationCallback.getFragment().getAppInfo().getAppId());
                        intent.putExtra("extrakeyIsAdult", registrationCallback.getFragment().getAppInfo().isAdult());
                        fragment.startActivityForResult(intent, 61441);
                    });
                } else if (fragment.getFragmentManager().findFragmentByTag("pre_registration_dialog") == null) {
                    PreRegistrationDialog preRegistrationDialog = new PreRegistrationDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("error_code", error.mErrorCode);
                    preRegistrationDialog.setArguments(bundle);
                    FragmentActivity activity = fragment.getActivity();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    supportFragmentManager.beginTransaction().add(preRegistrationDialog, "pre_registration_dialog").commitAllowingStateLoss();
                    return;
                }
                return;
            }
            default: {
                // The click listener is reached through the authAgent field of the
                // CouponLoginCheckListener.
                CouponLoginCheckListener registrationCallback = (CouponLoginCheckListener) this.callBack;
                ((NetGameDetailClickListener) registrationCallback.authAgent).getOwner().dismissProgressDialog();
                NetGameDetailClickListener detailCallback = (NetGameDetailClickListener) registrationCallback.authAgent;
                FragmentActivity activity2 = detailCallback.getOwner().getActivity();
                // With no activity, nothing more happens after the first dismissProgressDialog.
                if (activity2 != null) {
                    detailCallback.getOwner().dismissProgressDialog();
                    int i = error.mErrorCode;
                    // uiTask starts empty and i2 starts as the network message; each code sets at
                    // most one of them to act on.
                    WebViewLaunchRunnable uiTask = null;
                    int i2 = R.string.error_network_message;
                    // Code 1000 opens the game's information page (WebViewLaunchRunnable 1) and 2000 the
                    // profile registration (0). 2001 and 2002 show
                    // specific messages, and any other code shows the network message.
                    if (i != 1000) {
                        switch (i) {
                            case 2000:
                                i2 = 0;
                                uiTask = new WebViewLaunchRunnable(this, activity2, 0);
                                break;
                            case 2001:
                                i2 = R.string.msg_support_contact_in_detail_error_black_status;
                                break;
                            case 2002:
                                i2 = R.string.msg_support_contact_in_detail_error_user_withdrawed;
                                break;
                        }
                    } else {
                        uiTask = new WebViewLaunchRunnable(this, activity2, 1);
                        i2 = 0;
                    }
                    // e.g. code 2001 leaves uiTask null and toasts the black-status message; code
                    // 1000 sets i2 to 0, so only the page opens; code 3000 toasts the network
                    // message.
                    if (uiTask != null) {
                        activity2.runOnUiThread(uiTask);
                        return;
                    } else {
                        if (i2 != 0) {
                            Toast.makeText(activity2.getApplicationContext(), i2, Toast.LENGTH_SHORT).show();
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
