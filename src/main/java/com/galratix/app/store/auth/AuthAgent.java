package com.galratix.app.store.auth;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.AppCompatSpinner$DialogPopup;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.core.view.MenuHostHelper;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.MetadataRepo$Node;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.emoji2.text.flatbuffer.Table;
import androidx.fragment.app.FragmentActivity;
import androidx.room.Room;
import androidx.work.NetworkType$EnumUnboxingLocalUtility;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkerWrapper$1;

import com.galratix.android.lib.auth.Config;
import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.WebPageOption;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.MainActivity$1;
import com.galratix.app.store.analytics.FirebaseBridge;
import com.galratix.app.store.analytics.GamesTrackingAgent;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity$3;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity$4;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.BaseActivity$18;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.connection.GetMyGameConnection;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.entity.connection.AnnouncementEntity;
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmDialog;
import com.galratix.app.store.loginbonus.LoginBonusAgent;
import com.galratix.app.store.notification.AnnouncementUtil$1;
import com.galratix.app.store.notification.fragment.AnnouncementDialog;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.DmmPointUtil;
import com.galratix.app.store.util.PushUtil$1;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader$1;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory$InstanceHolder;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.AirshipExecutors;
import com.urbanairship.Logger;
import com.urbanairship.PendingResult;
import com.urbanairship.actions.ActionCompletionCallback;
import com.urbanairship.actions.ActionResult;
import com.urbanairship.actions.ActionValue;
import com.urbanairship.iam.TextInfo$Builder;
import com.urbanairship.push.notifications.NotificationChannelCompat;
import com.urbanairship.remotedata.RemoteDataStore;
import com.urbanairship.util.SerialExecutor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.io.TextStreamsKt;

import kotlinx.coroutines.flow.SafeFlow;

import org.commonmark.internal.BlockContent;

/**
 * Each constructor sets classId and fills the four generic fields with its own kinds of objects.
 * Methods cast those fields to the types their constructor stored, so calling a method on an
 * instance built by a different constructor fails with ClassCastException.
 */
public final class AuthAgent implements Response.ErrorListener, Factory, ActionCompletionCallback {
    public static AuthAgent sInstance;
    // Selects which of the behaviours sharing this class an instance provides
    public final int classId;
    public Object mContext;
    public final Object mAgeCheckManager;
    public Object mSecureId;
    public Object mUniqueId;
    public static Date LAST_UPDATE;

    /**
     * classId 4 is bound to an activity. The activity is stored in mAgeCheckManager and the
     * announcement store in mSecureId. mUniqueId holds the shared singleton, which noticeConnect
     * reads. mContext starts null and later holds the announcement dialog.
     */
    public AuthAgent(Activity activity) {
        this.classId = 4;
        this.mContext = null;
        this.mAgeCheckManager = activity;
        this.mSecureId = new OperationImpl(29, activity);
        this.mUniqueId = getInstance(activity.getApplicationContext());
    }

    /**
     * classId 3 backs onErrorResponse. The three strings are handed, unchanged, to the retry
     * button of the error dialog.
     */
    public AuthAgent(DmmAuthenticationActivity activity, String str, String str2, String str3) {
        this.classId = 3;
        this.mAgeCheckManager = activity;
        this.mSecureId = str;
        this.mUniqueId = str2;
        this.mContext = str3;
    }

    /**
     * classId 2 builds a codepoint lookup from FlatBuffers emoji metadata. mAgeCheckManager holds
     * two chars per entry, and mSecureId holds the lookup tree.
     */
    public AuthAgent(Typeface typeface, MetadataList metadataList) {
        this.classId = 2;
        this.mUniqueId = typeface;
        this.mContext = metadataList;
        this.mSecureId = new MetadataRepo$Node(1024);
        // __offset returns 0 when field 6 is absent, and the list then counts as empty. Otherwise
        // the int at vectorPos is a relative offset to the vector, whose first int is the element
        // count.
        int __offset = metadataList.__offset(6);
        int length;
        if (__offset != 0) {
            int vectorPos = __offset + metadataList.bb_pos;
            int vectorStart = ((ByteBuffer) metadataList.bb).getInt(vectorPos) + vectorPos;
            length = ((ByteBuffer) metadataList.bb).getInt(vectorStart);
        } else {
            length = 0;
        }
        // Two slots per entry are needed because a codepoint above U+FFFF becomes a surrogate
        // pair. For example, U+1F600 fills slots 2i and 2i+1, while a BMP codepoint fills only
        // slot 2i.
        this.mAgeCheckManager = new char[length * 2];
        int __offset2 = metadataList.__offset(6);
        int count;
        if (__offset2 != 0) {
            int vectorPos = __offset2 + metadataList.bb_pos;
            int vectorStart = ((ByteBuffer) metadataList.bb).getInt(vectorPos) + vectorPos;
            count = ((ByteBuffer) metadataList.bb).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            EmojiMetadata emojiMetadata = new EmojiMetadata(this, i);
            Table metadataItem = emojiMetadata.getMetadataItem();
            int __offset3 = metadataItem.__offset(4);
            // A missing codepoint field reads as 0.
            int codepoint = __offset3 != 0 ? ((ByteBuffer) metadataItem.bb).getInt(__offset3 + metadataItem.bb_pos) : 0;
            Character.toChars(codepoint, (char[]) this.mAgeCheckManager, i * 2);
            // An entry with no codepoints fails this check and aborts construction.
            TextStreamsKt.checkArgument(emojiMetadata.getCodepointsLength() > 0, "invalid metadata codepoint length");
            ((MetadataRepo$Node) this.mSecureId).put(emojiMetadata, 0, emojiMetadata.getCodepointsLength() - 1);
        }
    }

    /**
     * classId 8 is the notification channel registry. Channel lookups run on a serial executor, so
     * they execute one at a time off the caller's thread.
     */
    public AuthAgent(Application application, AirshipConfigOptions airshipConfigOptions) {
        this.classId = 8;
        RemoteDataStore remoteDataStore = new RemoteDataStore(application, airshipConfigOptions.appKey, "ua_notification_channel_registry.db", 2, 2);
        SerialExecutor newSerialExecutor = AirshipExecutors.newSerialExecutor();
        this.mContext = application;
        this.mAgeCheckManager = remoteDataStore;
        this.mSecureId = newSerialExecutor;
        this.mUniqueId = (NotificationManager) application.getSystemService("notification");
    }

    /**
     * classId 0 is the auth singleton. It loads the SDK config from dmmconfig.properties in
     * assets.
     */
    public AuthAgent(Context context) {
        this.classId = 0;
        this.mContext = context;
        this.mAgeCheckManager = AgeCheckManager.getInstance(context);
        AuthBridge authBridge = AuthBridge.getInstance();
        authBridge.getClass();
        Config config = null;
        try {
            Properties properties = new Properties();
            properties.load(context.getAssets().open("dmmconfig.properties"));
            config = new Config(properties.getProperty("clientId"), "YOUR_API_KEY", properties.getProperty("redirectUri"), "YOUR_API_SECRET", "games", context.getPackageName(), "com.galratix.app.store.auth.activity.ResumeLoginActivity", 10000, 10000, false, true, Arrays.asList(WebPageOption.MEMBER_REGISTRATION_LINK, WebPageOption.SNS_AUTH_LINK), true, false, new Config.ColorStyle(null, null, null, null, Config.WebColorScheme.DAY_NIGHT));
        } catch (IOException e) {
            // If the properties file cannot be read, config stays null, and init below still runs
            // with null.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        DMMAuthSDK.init(config);
        authBridge.mDmmAuthSDK = new DMMAuthSDK(context);
    }

    /**
     * classId 5 is a factory that builds a new JobInfoScheduler from the providers on every get().
     */
    public AuthAgent(Provider provider, Provider provider2, SchedulingConfigModule_ConfigFactory configFactory) {
        JsonReader$1 eventClock = TimeModule_EventClockFactory$InstanceHolder.INSTANCE$1;
        this.classId = 5;
        this.mContext = provider;
        this.mAgeCheckManager = provider2;
        this.mSecureId = configFactory;
        this.mUniqueId = eventClock;
    }

    /**
     * classId 7 handles completion of a push action. mSecureId is the action name used in the
     * error messages built by onFinish.
     */
    public AuthAgent(PushUtil$1 callback, String str, SafeFlow flow, String str2) {
        this.classId = 7;
        this.mAgeCheckManager = callback;
        this.mSecureId = str;
        this.mContext = flow;
        this.mUniqueId = str2;
    }

    /**
     * classId 6 is a form info holder. Argument order differs from field order: str2 becomes
     * formType and str3 becomes formResponseType, as printed by toString.
     */
    public AuthAgent(String str, String str2, String str3, Boolean bool) {
        this.classId = 6;
        this.mSecureId = str;
        this.mUniqueId = str3;
        this.mContext = str2;
        this.mAgeCheckManager = bool;
    }

    /**
     * classId 1 is a dependency graph for dfs. mAgeCheckManager maps each node to the list of
     * nodes that must precede it.
     */
    public AuthAgent() {
        this.classId = 1;
        this.mContext = new Pools.SimplePool(10);
        this.mAgeCheckManager = new SimpleArrayMap();
        this.mSecureId = new ArrayList();
        this.mUniqueId = new HashSet();
    }

    // Looks up a default channel from resources and registers it in the channel store
    public static NotificationChannelCompat _access$200(AuthAgent agent, String channelId) {
        Context context = (Context) agent.mContext;
        XmlResourceParser xml = context.getResources().getXml(R.xml.ua_default_channels);
        List list;
        try {
            list = NotificationChannelCompat.parseChannels(context, xml);
        } catch (Exception e) {
            Logger.error(e, "Failed to parse channels");
            list = Collections.emptyList();
        } finally {
            // The parser is closed on both the success path and the failure path.
            xml.close();
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            NotificationChannelCompat channel = (NotificationChannelCompat) iterator.next();
            if (channelId.equals(channel.identifier)) {
                ((RemoteDataStore) agent.mAgeCheckManager).createChannel(channel);
                return channel;
            }
        }
        return null;
    }

    public static String getAccessToken() {
        return AuthBridge.getInstance().mDmmAuthSDK.getAccessToken();
    }

    public static String getExploitId() {
        // A null user id yields "uid:null" under Java string concatenation.
        return "uid:" + getUserId();
    }

    /**
     * Lazy singleton. Only the first caller's context is used, and later arguments are ignored.
     * Every call re-syncs the analytics user id and the LOGGED_IN push tag with the current login
     * state.
     */
    public static synchronized AuthAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthAgent(context);
        }
        sInstance.getClass();
        if (isLoggedIn()) {
            GamesTrackingAgent trackingAgent = GamesTrackingAgent.sInstance;
            sInstance.getClass();
            String userId = trackingAgent.openId = getUserId();
            FirebaseAnalytics analytics = FirebaseBridge.sAnalytics;
            if (analytics != null) {
                analytics.setUserId(userId);
            }
            sInstance.getClass();
            Room.setUserId(getUserId());
            Room.setPushTag("LOGGED_IN");
        } else {
            Room.removePushTag("LOGGED_IN");
        }
        return sInstance;
    }

    public static String getUserId() {
        return AuthBridge.getInstance().mDmmAuthSDK.getUserId();
    }

    public static boolean isLoggedIn() {
        // A non-empty access token counts as logged in. Its expiry is checked only in checkLogin.
        return !CommonUtil.isEmpty(getAccessToken());
    }

    public static void startLoginActivity(Activity activity, TextStreamsKt textStreamsKt, boolean z) {
        // The flag is set before the early returns, so it stays true even when login fails right
        // away.
        FanzaDisplayConfirmDialog.mIsAuthenticating = true;
        if (!ExceptionsKt.isOnline(activity)) {
            textStreamsKt.onFailure();
            return;
        }
        // While app shutdown is being prepared after logout, login is refused.
        if (ResultKt.isKillAppPreparation) {
            textStreamsKt.onFailure();
            return;
        }
        boolean notAdult = !AgeCheckManager.getInstance(activity).isAdult();
        OperationImpl operationImpl = new OperationImpl(25, activity, textStreamsKt);
        // z chooses the intent-based launch over the plain login screen. Both report back through
        // the same wrapped callback.
        if (z) {
            AuthBridge.getInstance().mDmmAuthSDK.launchLoginScreenForIntent(notAdult, new OperationImpl(26, operationImpl, "launchLoginScreen"));
        } else {
            AuthBridge.getInstance().mDmmAuthSDK.launchLoginScreen(notAdult, new OperationImpl(26, operationImpl, "launchLoginScreen"));
        }
    }

    /**
     * When offline, the callback fails without opening the screen. The SDK result reaches
     * registerCallback through CheckLoginCallback behaviour 0.
     */
    public static void startRegisterActivity(BaseActivity baseActivity, BaseActivity$18 registerCallback) {
        if (!ExceptionsKt.isOnline(baseActivity)) {
            registerCallback.onFailure();
            return;
        }
        boolean z = !AgeCheckManager.getInstance(baseActivity).isAdult();
        AuthBridge authBridge = AuthBridge.getInstance();
        CheckLoginCallback checkLoginCallback = new CheckLoginCallback(registerCallback, 0);
        authBridge.mDmmAuthSDK.launchRegisterScreen(z, new OperationImpl(26, checkLoginCallback, "launchRegisterScreen"));
    }

    public void checkLogin(TextStreamsKt textStreamsKt) {
        checkLogin(null, textStreamsKt, false);
    }

    public final void checkLoginBonus() {
        Activity activity = (Activity) this.mAgeCheckManager;
        // For any other activity type this does nothing.
        if (activity instanceof FragmentActivity) {
            LoginBonusAgent.checkLoginBonus((FragmentActivity) activity);
        }
    }

    /**
     * Depth-first topological sort. arrayList collects finished nodes in order, and hashSet holds
     * the nodes on the current path. With A→[B] and B→[C], dfs(A) yields [C, B, A].
     */
    public final void dfs(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            // A node met again while still on the current path closes a loop.
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList arrayList2 = (ArrayList) ((SimpleArrayMap) this.mAgeCheckManager).getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                dfs(arrayList2.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        // A node is appended only after all of its predecessors, which sets the output order.
        arrayList.add(obj);
    }

    @Override
    public final Object get() {
        Context context = (Context) ((Provider) this.mContext).get();
        EventStore eventStore = (EventStore) ((Provider) this.mAgeCheckManager).get();
        AutoValue_SchedulerConfig config = (AutoValue_SchedulerConfig) ((Provider) this.mSecureId).get();
        UptimeClock clock = (UptimeClock) ((Provider) this.mUniqueId).get();
        return new JobInfoScheduler(context, eventStore, config);
    }

    public final void getNoticeInfo() {
        if (LAST_UPDATE != null) {
            // The interval is in minutes and defaults to 0, so with no stored value any later call
            // fetches again.
            int i = ((Activity) this.mAgeCheckManager).getSharedPreferences("notice_preference", 0).getInt("notice_interval", 0);
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(LAST_UPDATE);
            // Calendar field 12 is MINUTE. For example, LAST_UPDATE at 10:00 with an interval of
            // 30 triggers a fetch only after 10:30.
            calendar.add(12, i);
            if (date.after(calendar.getTime())) {
                noticeConnect();
            } else {
                Activity activity = (Activity) this.mAgeCheckManager;
                if (activity instanceof BaseActivity) {
                    TextInfo$Builder builder = ((BaseActivity) activity).header;
                    // Within the interval, the badge is updated from the local unread count
                    // instead of fetching. Visibility 0 is VISIBLE and 8 is GONE.
                    if (((OperationImpl) this.mSecureId).countUnread() > 0) {
                        ((ImageView) builder.fontFamilies).setVisibility(0);
                    } else {
                        ((ImageView) builder.fontFamilies).setVisibility(8);
                    }
                }
                initPopup();
            }
        } else {
            // LAST_UPDATE is static, so the first instance to run stamps it for all instances.
            LAST_UPDATE = new Date();
            noticeConnect();
        }
    }

    public final NotificationChannelCompat getNotificationChannelSync(final String str) {
        try {
            PendingResult pendingResult = new PendingResult();
            // Blocks the caller until the serial executor has run the lookup and filled
            // pendingResult.
            WorkerWrapper$1 task = new WorkerWrapper$1(this, str, pendingResult, 13);
            ((Executor) this.mSecureId).execute(task);
            return (NotificationChannelCompat) pendingResult.get();
        } catch (InterruptedException e) {
            Logger.error(e, "Failed to get notification channel.");
            // Restores the interrupt flag for the caller. Both failure paths return null.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e2) {
            Logger.error(e2, "Failed to get notification channel.");
        }
        return null;
    }

    public final String getUniqueId() {
        // Falls back to an empty string when the stored id is empty.
        return CommonUtil.isEmpty((String) this.mUniqueId) ? "" : (String) this.mUniqueId;
    }

    public final void initPopup() {
        OperationImpl operationImpl = (OperationImpl) this.mSecureId;
        ArrayList selectAllData = operationImpl.selectAllData(0);
        if (selectAllData.size() > 0) {
            // A new dialog is built only when none is currently showing, so repeated calls do not
            // stack dialogs.
            if (this.mContext == null || !((AnnouncementDialog) this.mContext).isShowing()) {
                Activity activity = (Activity) this.mAgeCheckManager;
                this.mContext = new AnnouncementDialog(activity, selectAllData);
                ((AnnouncementDialog) this.mContext).requestWindowFeature(1);
                // The dialog is not shown for a finishing activity, but the rows below are still
                // marked displayed.
                if (activity != null && !activity.isFinishing()) {
                    ((AnnouncementDialog) this.mContext).show();
                }
            }
            // Each row is marked displayed in the adult or general table, chosen by the current
            // age setting. The database is opened and closed once per row.
            for (int i2 = 0; i2 < selectAllData.size(); i2++) {
                int id = ((AnnouncementEntity) selectAllData.get(i2)).getId();
                SQLiteDatabase writableDatabase = ((DBHelper) operationImpl.mOperationState).getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("displayed", "1");
                String m = NetworkType$EnumUnboxingLocalUtility.m(id, "id=");
                try {
                    // Update errors are ignored, so a row may stay undisplayed and be offered
                    // again.
                    if (AgeCheckManager.getInstance((Context) operationImpl.mOperationFuture).isAdult()) {
                        writableDatabase.update("notification_table", contentValues, m, new String[0]);
                    } else {
                        writableDatabase.update("general_notification_table", contentValues, m, new String[0]);
                    }
                } catch (Exception unused) {
                } catch (Throwable th) {
                    writableDatabase.close();
                    throw th;
                }
                writableDatabase.close();
            }
        }
        // Runs whether or not any announcement exists.
        checkLoginBonus();
    }

    public final void logout(boolean z) {
        AuthBridge authBridge = AuthBridge.getInstance();
        Context context = (Context) this.mContext;
        // Clears the SDK session before local caches, push tags and analytics ids are reset.
        authBridge.mDmmAuthSDK.logout();
        saveUserHash("");
        TextStreamsKt.removeAllCache();
        GetListConnection.clearCache(context);
        ((AgeCheckManager) this.mAgeCheckManager).setAgeAuth(false);
        Room.removePushTag("R18");
        GamesTrackingAgent.sInstance.openId = "";
        FirebaseAnalytics analytics = FirebaseBridge.sAnalytics;
        if (analytics != null) {
            analytics.setUserId("");
        }
        Room.setUserId("");
        // extraUserId is overwritten with a single space, not removed, and commit() writes
        // synchronously.
        Room.removePushTag("LOGGED_IN");
        ((Context) this.mContext).getApplicationContext().getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUserId", " ").commit();
        DmmPointUtil.getInstance(context).clearCache();
        // Setting isKillAppPreparation makes later startLoginActivity calls fail. The task runs on
        // the main looper 500 ms later.
        if (z && ResultKt.isSpecialRestrictedCountry) {
            ResultKt.isKillAppPreparation = true;
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivity$1(2), 500L);
        }
    }

    public final void noticeConnect() {
        AnnouncementUtil$1 successListener = new AnnouncementUtil$1(this, 0);
        AnnouncementUtil$1 errorListener = new AnnouncementUtil$1(this, 1);
        java.util.Map hashMap = new HashMap();
        // The adult flag is always sent as "true" here.
        hashMap.put("is_adult", "true");
        Object obj = GetMyGameConnection.REQUIRED_PARAM_NAMES;
        ((AuthAgent) this.mUniqueId).getClass();
        // mUniqueId must be the singleton AuthAgent, which only the Activity constructor sets.
        GetMyGameConnection getMyGameConnection = new GetMyGameConnection((Activity) this.mAgeCheckManager, isLoggedIn(), getUserId(), hashMap, successListener, errorListener);
        if (isLoggedIn()) {
            getMyGameConnection.connect(1, true, getAccessToken(), getUserId(), true, false, 0);
        } else {
            getMyGameConnection.connect(1, false, null, null, true, false, 0);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Integer num;
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null) {
            num = Integer.valueOf(networkResponse.statusCode);
        } else {
            num = null;
        }
        int i = DmmAuthenticationActivity.$r8$clinit;
        DmmAuthenticationActivity dmmAuthenticationActivity = (DmmAuthenticationActivity) this.mAgeCheckManager;
        dmmAuthenticationActivity.getClass();
        BlockContent blockContent = new BlockContent(dmmAuthenticationActivity);
        AlertController.AlertParams alertParams = (AlertController.AlertParams) blockContent.sb;
        // A status code exists only when the server answered. Failures with no response get the
        // plain title.
        if (num != null) {
            alertParams.mTitle = String.format(dmmAuthenticationActivity.getString(R.string.error_market_auth_connection_dialog_title_with_status_code), num);
        } else {
            alertParams.mTitle = alertParams.mContext.getText(R.string.error_market_auth_connection_dialog_title);
        }
        alertParams.mMessage = alertParams.mContext.getText(R.string.error_market_auth_connection_dialog_message);
        String str = (String) this.mUniqueId;
        String str2 = (String) this.mContext;
        // The retry button re-runs authentication with the three strings this instance was built
        // with.
        blockContent.setPositiveButton(R.string.error_market_auth_connection_dialog_positive_button_label, new AppCompatSpinner$DialogPopup(dmmAuthenticationActivity, (String) this.mSecureId, str, str2));
        blockContent.setNegativeButton(R.string.error_market_auth_connection_dialog_negative_button_label, new DmmAuthenticationActivity$3(dmmAuthenticationActivity, 1));
        alertParams.mOnCancelListener = new DmmAuthenticationActivity$4(dmmAuthenticationActivity, 1);
        blockContent.show();
    }

    @Override
    public final void onFinish(ActionResult actionResult) {
        String str;
        int status = actionResult.status;
        // Status 2 means rejected arguments, 3 means not found, and 4 reports the exception
        // message. Any other status passes a null message.
        if (status != 2) {
            if (status != 3) {
                if (status != 4) {
                    str = null;
                } else {
                    Throwable exception = (Exception) actionResult.exception;
                    if (exception != null) {
                        str = exception.getMessage();
                    } else {
                        str = "Action " + ((String) this.mSecureId) + " failed with unspecified error";
                    }
                }
            } else {
                str = "Action " + ((String) this.mSecureId) + " not found";
            }
        } else {
            str = "Action " + ((String) this.mSecureId) + " rejected its arguments";
        }
        // The callback always fires, with a null message on success.
        PushUtil$1.triggerCallback((SafeFlow) this.mContext, str, (ActionValue) actionResult.value, (String) this.mUniqueId);
        synchronized (this) {
            ((PushUtil$1) this.mAgeCheckManager).getClass();
        }
    }

    public final void publishDmmSessionId(TextStreamsKt textStreamsKt, Activity activity) {
        AuthBridge authBridge = AuthBridge.getInstance();
        // MenuHostHelper carries this agent, the callback and the activity. CheckLoginCallback's
        // onSuccess, onFailure and onCancel read them back from its fields.
        MenuHostHelper menuHostHelper = new MenuHostHelper(this, textStreamsKt, activity, 17, false);
        authBridge.mDmmAuthSDK.issueSessionID(new AuthBridge$1(authBridge, menuHostHelper, (Context) this.mContext));
    }

    public final void reLogin(Activity activity, TextStreamsKt textStreamsKt, boolean z) {
        // Always logs out with z true, which in a restricted country can set the shutdown flag, so
        // the login below then fails.
        logout(true);
        if (activity != null) {
            startLoginActivity(activity, textStreamsKt, z);
        } else {
            textStreamsKt.onFailure();
        }
    }

    public final void refreshUserHash() {
        String userId = getUserId();
        String str = "";
        // An empty user id stores an empty hash.
        if (CommonUtil.isEmpty(userId)) {
            saveUserHash("");
            return;
        }
        Date date = new Date();
        // kk gives hours 1 to 24, so midnight formats as 24.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddkkmmss");
        String str2 = userId.toString() + simpleDateFormat.format(date);
        try {
            // If hashing fails, an empty hash is saved.
            str = ExceptionsKt.getHash(str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveUserHash(str);
    }

    /**
     * commit() writes synchronously, so a read right after this call sees the new value.
     */
    public final void saveUserHash(String str) {
        ((Context) this.mContext).getApplicationContext().getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUsersHash", str).commit();
    }

    @Override
    public final String toString() {
        // Only classId 6 has a custom format.
        switch (this.classId) {
            case 6:
                return "FormInfo{identifier='" + ((String) this.mSecureId) + "', formResponseType='" + ((String) this.mUniqueId) + "', formType='" + ((String) this.mContext) + "', isFormSubmitted=" + ((Boolean) this.mAgeCheckManager) + '}';
            default:
                return super.toString();
        }
    }

    public void checkLogin(TextStreamsKt textStreamsKt, Activity activity) {
        checkLogin(activity, textStreamsKt, false);
    }

    public final void checkLogin(Activity activity, TextStreamsKt textStreamsKt, boolean z) {
        if (textStreamsKt == null) {
            // A null callback is replaced by a no-op one, so the result branches below can call it
            // safely.
            textStreamsKt = new EmptyLoginCallback(0);
        }
        if (isLoggedIn()) {
            AuthBridge authBridge = AuthBridge.getInstance();
            if (authBridge.mDmmAuthSDK.isAuthorized()) {
                Integer tokenExpire = authBridge.mDmmAuthSDK.getTokenExpire();
                if (tokenExpire != null) {
                    // getTokenExpire is treated as epoch seconds. Multiplying a long avoids int
                    // overflow when converting to milliseconds.
                    long longValue = tokenExpire.longValue() * 1000;
                    Date date = new Date(System.currentTimeMillis() + 3600000);
                    Date date2 = new Date(longValue);
                    // Refresh when the token expires within the next hour
                    if (date.compareTo(date2) > 0) {
                        AuthBridge authBridge2 = AuthBridge.getInstance();
                        RefreshCheckCallback refreshCheckCallback = new RefreshCheckCallback(this, textStreamsKt, activity, z, 0);
                        authBridge2.mDmmAuthSDK.refreshAccessTokenIfNeeded(new CheckLoginCallback(refreshCheckCallback, 2));
                        return;
                    }
                }
            }
            // Also reached when the SDK is not authorized or reports no expiry, in which case no
            // refresh is tried.
            textStreamsKt.onSuccess();
        } else {
            // A missing token leads to logout followed by a new login.
            reLogin(activity, textStreamsKt, z);
        }
    }
}
