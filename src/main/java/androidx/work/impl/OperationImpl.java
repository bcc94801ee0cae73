/*
 * Collects many small, unrelated helpers in one class. They cover analytics events built in a
 * Bundle, a download queue, notification rows in SQLite, Room queries for work dependencies, tags
 * and preferences, RecyclerView span and view-record bookkeeping, and adapters for auth, document
 * agreement, network and action-mode callbacks. Each instance keeps its data in two untyped
 * fields, mOperationState and mOperationFuture. The constructor used fixes classId and decides
 * what those fields hold, and every method casts them to the types it expects, so a method works
 * only on an instance built for it. Analytics helpers follow one order: construct with an event
 * name, fill the Bundle through the setters, then call send.
 */
package androidx.work.impl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.app.AppCompatDelegateImpl$7;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ActionMode$Callback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.constraintlayout.core.PriorityGoalRow;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;
import androidx.core.provider.CallbackWithHandler$2;
import androidx.core.provider.FontRequestWorker$TypefaceResult;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat$Api20Impl;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.NestedScrollView;
import androidx.emoji2.viewsintegration.EmojiEditableFactory;
import androidx.emoji2.viewsintegration.EmojiTextWatcher;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView$LayoutManager$1;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem;
import androidx.recyclerview.widget.ViewBoundsCheck$BoundFlags;
import androidx.recyclerview.widget.ViewInfoStore$InfoRecord;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.tracing.Trace;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Logger$LogcatLogger;
import androidx.work.NetworkType$EnumUnboxingLocalUtility;
import androidx.work.Operation;
import androidx.work.Operation$State$FAILURE;
import androidx.work.Operation$State$SUCCESS;
import androidx.work.impl.model.Preference;
import androidx.work.impl.utils.futures.SettableFuture;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.app.common.FileListUtil;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.AbstractAppLinkageActivity;
import com.galratix.app.store.activity.MyAppActivity;
import com.galratix.app.store.activity.SplashActivity;
import com.galratix.app.store.activity.parts.SearchFullscreenView;
import com.galratix.app.store.activity.preference.AppInfoClickListener;
import com.galratix.app.store.activity.preference.SettingActivity;
import com.galratix.app.store.analytics.FirebaseBridge;
import com.galratix.app.store.analytics.GamesTrackingAgent;
import com.galratix.app.store.analytics.Tuid;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.auth.AuthException;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.download.DownloadRequest;
import com.galratix.app.store.download.DownloadRequest.DownloadRequestListener;
import com.galratix.app.store.download.DownloadTask;
import com.galratix.app.store.entity.SearchHistoryEntity;
import com.galratix.app.store.entity.connection.AnnouncementEntity;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.entity.connection.LinkEntity;
import com.galratix.app.store.executor.StoreSingleThreadExecutor;
import com.galratix.app.store.fragment.dialog.ProgressDialogFrag;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementListener;
import com.galratix.app.store.task.AfterLoginJob;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.store.view.SearchKeywordSectionView$OnClickListener;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.urbanairship.ChannelCapture$2;
import com.urbanairship.PreferenceDataDao_Impl$1;
import com.urbanairship.iam.view.BoundedViewDelegate;
import com.urbanairship.job.RateLimiter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import kotlin.ExceptionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.time.DurationKt;

import org.json.JSONObject;

/**
 * Declares many listener interfaces at once, but an instance answers correctly only those its
 * constructor prepared it for. A call meant for another behaviour fails with a ClassCastException
 * when it casts the two slots. Callbacks that several behaviours share, such as the auth, document
 * agreement and Volley error methods, switch on classId instead.
 */
public final class OperationImpl
        implements NestedScrollView.OnScrollChangeListener,
                ActionMode$Callback,
                OnApplyWindowInsetsListener,
                Operation,
                DmmListener,
                DocumentAgreementListener,
                Response.ErrorListener,
                SearchKeywordSectionView$OnClickListener,
                AuthenticationListener {

    /**
     * Shared instance that getInstance creates lazily with classId 1. It therefore holds a Context
     * and a LinkedList of download tasks, which addDownloadRequest, start and the download lookups
     * work against.
     */
    public static OperationImpl INSTANCE;

    // Selects which of the merged behaviours this instance implements.
    public final int classId;

    /**
     * First slot; its type depends on classId. It may hold an event name, an int array of spans or
     * colours, a DBHelper, a RoomDatabase, a Context, a SimpleArrayMap of view records, a wrapped
     * callback or a target class for JSON parsing. Every reader casts it without checking.
     */
    public Object mOperationState;
    /**
     * Second slot, also typed by classId. It may hold the analytics Bundle, the DownloadTask
     * queue, a list of full-span items, a DAO, a float array of colour positions, reusable bound
     * flags, or the activity or view that the callbacks act on.
     */
    public Object mOperationFuture;

    /**
     * Stores both objects as given and ignores the boolean. Callback behaviours such as the auth,
     * document agreement and Volley error branches are built this way, so the caller must pass the
     * types that those branches cast to.
     */
    public OperationImpl(Object future, Object state, int classId, boolean unused) {
        this.classId = classId;
        this.mOperationFuture = future;
        this.mOperationState = state;
    }

    /**
     * Starts an analytics event with no action entry; createClick and createScreen differ only in
     * putting "click" or "screen" under the action key. Nothing is logged until send is called.
     */
    public static OperationImpl create(String eventName) {
        return new OperationImpl(eventName, (String) null);
    }

    public static OperationImpl createClick(String eventName) {
        return new OperationImpl(eventName, "click");
    }

    public static OperationImpl createScreen(String eventName) {
        return new OperationImpl(eventName, "screen");
    }

    /**
     * Synchronized on the class, so two threads racing on first use cannot build two download
     * managers. Later calls return the same object and ignore the context they pass.
     */
    public static synchronized OperationImpl getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new OperationImpl(1, context);
        }
        return INSTANCE;
    }

    /**
     * Paid takes precedence: isPaid true gives "paid" whatever isTrial is, and "trial" is reported
     * only for unpaid items.
     */
    public static String getPriceType(boolean isPaid, boolean isTrial) {
        return isPaid ? "paid" : isTrial ? "trial" : "free";
    }

    /**
     * isApp wins over isPaidApp, so (true, true) yields "app". "paid" comes only from (false,
     * true); every other case is "browser".
     */
    public static String getProductType(boolean isApp, boolean isPaidApp) {
        return isApp ? "app" : isPaidApp ? "paid" : "browser";
    }

    public static String getSiteType(boolean isAdult) {
        return isAdult ? "adult" : "general";
    }

    /**
     * Finds which row of spanCount items a position falls in by stepping one item at a time,
     * treating every item as one span wide. For position 5 and spanCount 2 the counter wraps after
     * items 1 and 3, which gives group 2, matching rows {0,1}, {2,3}, {4,5}. The cost grows
     * linearly with position.
     */
    public static int getSpanGroupIndex(int position, int spanCount) {
        int spanIndex = 0;
        int groupIndex = 0;
        for (int i = 0; i < position; i++) {
            spanIndex++;
            if (spanIndex == spanCount) {
                groupIndex++;
                spanIndex = 0;
            } else if (spanIndex > spanCount) {
                groupIndex++;
                spanIndex = 1;
            }
        }
        // With spanCount of at least 1 the loop leaves spanIndex below spanCount, so this extra
        // group is added only for smaller spanCount values.
        return spanIndex + 1 > spanCount ? groupIndex + 1 : groupIndex;
    }

    /**
     * Maps a home tab index to the tab and screen_location values sent with events. 0 gives
     * freeapp, 1 browser and 2 paid; any other index falls back to freeapp, the same as 0.
     */
    public static AnalyticsSettingMap getValuesByTabIndex(int appType) {
        String tabName;
        String screenLocation;
        if (appType == 0) {
            tabName = "freeapp";
            screenLocation = "home_freeapp";
        } else if (appType == 1) {
            tabName = "browser";
            screenLocation = "home_browser";
        } else if (appType != 2) {
            tabName = "freeapp";
            screenLocation = "home_freeapp";
        } else {
            tabName = "paid";
            screenLocation = "home_paid";
        }
        AnalyticsSettingMap valueMap = new AnalyticsSettingMap();
        valueMap.put("tab", tabName);
        valueMap.put("screen_location", screenLocation);
        return valueMap;
    }

    private final void onDocumentAgreementInitializedLinkage(RateLimiter documentAgreementAgent) {}

    private final void onDocumentAgreementInitializedSplash(RateLimiter documentAgreementAgent) {}

    public static void sendClick(String eventName, String siteType, int type, HashMap valueMap) {
        String tab;
        String screenLocation;
        // A type of -1 means no tab context. Tab and screen location are then both sent as empty
        // strings instead of being looked up.
        if (type != -1) {
            HashMap values = getValuesByTabIndex(type);
            tab = (String) values.get("tab");
            screenLocation = (String) values.get("screen_location");
        } else {
            tab = "";
            screenLocation = tab;
        }
        // Passes empty product, title, app id and price fields and list position 0 to the full
        // overload.
        sendClick(eventName, siteType, tab, "", "", "", "", 0, screenLocation, valueMap);
    }

    /**
     * Builds one event with no action entry and fills the standard product fields. It then copies
     * analyticsSettingMap entries on top, so a key that names an earlier field, such as title,
     * replaces it. siteType and priceType are stored as given, while a null title, appId or
     * screenLocation becomes an empty string.
     */
    public static void sendGeneric(String eventName, String siteType, String productType, String title, String appId, String priceType, String screenLocation, AnalyticsSettingMap analyticsSettingMap) {
        String value;
        OperationImpl operationImpl = new OperationImpl(eventName, (String) null);
        ((Bundle) operationImpl.mOperationFuture).putString("site_type", siteType);
        ((Bundle) operationImpl.mOperationFuture).putString("product_type", productType);
        if (title == null) {
            title = "";
        }
        operationImpl.setTitle(title);
        if (appId == null) {
            appId = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("app_id", appId);
        ((Bundle) operationImpl.mOperationFuture).putString("price_type", priceType);
        // The list position is fixed at 0 for generic events.
        operationImpl.setList(0);
        if (screenLocation == null) {
            screenLocation = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("screen_location", screenLocation);
        if (analyticsSettingMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) analyticsSettingMap.entrySet()) {
                String key = (String) entry.getKey();
                // Null map values are sent as empty strings instead of being skipped, which
                // setString would otherwise do.
                if (entry.getValue() == null) {
                    value = "";
                } else {
                    value = (String) entry.getValue();
                }
                // setUrl splits the url key into url_part1, url_part2 and so on; every other key
                // is stored under its own name.
                if (key.equals("url")) {
                    operationImpl.setUrl(value);
                } else {
                    operationImpl.setString(key, value);
                }
            }
        }
        operationImpl.send();
    }

    /**
     * Logs the fixed screen-access event with action "screen", then attaches the campaign source
     * held in StoreApplication.utm and clears it, so that value goes out with one screen event
     * only. siteType is the one argument stored without a null default.
     */
    public static void sendScreen(String screenLocation, String siteType, String productType, String title, String appId, String target, HashMap analyticsSettingMap) {
        OperationImpl operationImpl = new OperationImpl("APPSTORE_screen_access", "screen");
        if (screenLocation == null) {
            screenLocation = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("screen_location", screenLocation);
        ((Bundle) operationImpl.mOperationFuture).putString("site_type", siteType);
        if (productType == null) {
            productType = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("product_type", productType);
        if (title == null) {
            title = "";
        }
        operationImpl.setTitle(title);
        if (appId == null) {
            appId = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("app_id", appId);
        if (target == null) {
            target = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("target", target);
        if (analyticsSettingMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) analyticsSettingMap.entrySet()) {
                String key = (String) entry.getKey();
                if (entry.getValue() == null) {
                    target = "";
                } else {
                    target = (String) entry.getValue();
                }
                if (key.equals("url")) {
                    operationImpl.setUrl(target);
                } else {
                    operationImpl.setString(key, target);
                }
            }
        }
        // utm and pushAction are shared static fields, and this method both reads and clears them.
        String safeUtm = StoreApplication.utm;
        if (safeUtm == null) {
            safeUtm = "";
        }
        String action = StoreApplication.pushAction;
        // With pushAction push_deeplink, a non-empty utm gets a prefix ("abc" becomes "push|abc")
        // and the action is cleared; with an empty utm the action stays pending for a later event.
        // With push, utm is replaced by "push" and the action is cleared at once. Other actions
        // leave utm unchanged.
        if (action != null && !action.isEmpty()) {
            if (action.equals("push_deeplink")) {
                if (!safeUtm.isEmpty()) {
                    safeUtm = "push|".concat(safeUtm);
                    StoreApplication.pushAction = null;
                }
            } else if (action.equals("push")) {
                StoreApplication.pushAction = null;
                safeUtm = "push";
            }
        }
        if (safeUtm == null) {
            safeUtm = "";
        }
        BaseBundle baseBundle = (Bundle) operationImpl.mOperationFuture;
        // Split into parts of at most 100 characters
        ArrayList list = new ArrayList();
        // Slices the value into 100-character pieces. A 250-character utm becomes utm_part1
        // (0-99), utm_part2 (100-199) and utm_part3 (200-249); an empty utm adds no utm_part keys.
        for (int i = 0; i < safeUtm.length(); i = i + 100) {
            list.add(safeUtm.substring(i, Math.min(safeUtm.length(), i + 100)));
        }
        for (int i = 0; i < list.size(); i++) {
            baseBundle.putString("utm_part" + (i + 1), (String) list.get(i));
        }
        // Reset after building so the next screen event does not report the same source again.
        StoreApplication.utm = "";
        operationImpl.send();
    }

    /**
     * Logs a one-field event with action "boot"; a null target is sent as an empty string.
     */
    public static void sendTargetValue(String eventName, String target) {
        OperationImpl operationImpl = new OperationImpl(eventName, "boot");
        if (target == null) {
            target = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("target", target);
        operationImpl.send();
    }

    /**
     * Caps the queue at three tasks: with three or more already queued it shows a toast and
     * returns 0, the value that means nothing started. Because start runs inside this synchronized
     * method, the size check and the add happen under one lock for callers that come through here.
     */
    public synchronized int addDownloadRequest(DownloadRequest downloadRequest) {
        if (((LinkedList) mOperationFuture).size() >= 3) {
            Toast.makeText((Context) mOperationState, R.string.download_limit_over, 1).show();
            return 0;
        }
        return start(downloadRequest);
    }

    /**
     * Finds or creates the holder's record, taking new records from the shared pool, and stores
     * the post-layout info. popFromLayoutStep later takes it back out with flag 8.
     */
    public void addToPostLayout(RecyclerView.ViewHolder viewHolder, BoundedViewDelegate boundedViewDelegate) {
        ViewInfoStore$InfoRecord record = (ViewInfoStore$InfoRecord) ((SimpleArrayMap) mOperationState).getOrDefault(viewHolder, null);
        if (record == null) {
            record = ViewInfoStore$InfoRecord.obtain();
            ((SimpleArrayMap) mOperationState).put(viewHolder, record);
        }
        record.postInfo = boundedViewDelegate;
        // Bit 8 marks postInfo as present; popFromLayoutStep checks and clears it.
        record.flags |= 8;
    }

    /**
     * Resets every cached span entry to -1 and drops the full-span list. The array length is kept,
     * so later lookups need no regrowth.
     */
    public void clear() {
        int[] data = (int[]) mOperationState;
        if (data != null) {
            Arrays.fill(data, -1);
        }
        mOperationFuture = null;
    }

    /**
     * Counts unread rows in the adult or general notification table, chosen by AgeCheckManager for
     * the context in mOperationFuture. It returns -1 when the query throws, which callers must
     * tell apart from a real count of 0. The database handle is closed in finally on both paths.
     */
    public int countUnread() {
        int count;
        DBHelper dbHelper = (DBHelper) mOperationState;
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String[] columns = {"count(*)"};
        try {
            if (AgeCheckManager.getInstance((Context) mOperationFuture).isAdult()) {
                Cursor query = readableDatabase.query("notification_table", columns, "read=0", null, null, null, null);
                query.moveToFirst();
                count = query.getInt(0);
                query.close();
            } else {
                Cursor query = readableDatabase.query("general_notification_table", columns, "read=0", null, null, null, null);
                query.moveToFirst();
                count = query.getInt(0);
                query.close();
            }
            return count;
        } catch (Exception e) {
            return -1;
        } finally {
            readableDatabase.close();
        }
    }

    /**
     * Grows the span array so that index position is valid. Every new slot is filled with -1, so
     * positions not yet seen stay marked as unassigned.
     */
    public void ensureSize(int position) {
        int[] data = (int[]) mOperationState;
        if (data == null) {
            // The first allocation holds at least 11 entries: position 3 gives max(3, 10) + 1 = 11
            // slots, and position 40 gives 41.
            int[] newData = new int[Math.max(position, 10) + 1];
            mOperationState = newData;
            Arrays.fill(newData, -1);
        } else if (position >= data.length) {
            int newLength = data.length;
            // Doubles the length until it passes position. Length 11 with position 30 grows to 22,
            // then 44; slots 0 to 10 keep their copied values and slots 11 to 43 are set to -1.
            while (newLength <= position) {
                newLength *= 2;
            }
            int[] newData = new int[newLength];
            mOperationState = newData;
            System.arraycopy(data, 0, newData, 0, data.length);
            int[] current = (int[]) mOperationState;
            Arrays.fill(current, data.length, current.length, -1);
        }
    }

    /**
     * Returns the first task, in queue order, whose request file name equals fileName. It returns
     * null when none matches or the name is empty.
     */
    public DownloadTask findDownloadTaskFromFileName(String fileName) {
        if (ExceptionsKt.isEmpty(fileName)) {
            return null;
        }
        Iterator it = ((LinkedList) mOperationFuture).iterator();
        while (it.hasNext()) {
            DownloadTask downloadTask = (DownloadTask) it.next();
            if (fileName.equals(downloadTask.request.fileName)) {
                return downloadTask;
            }
        }
        return null;
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in whichever direction the
     * indices point, and returns at once the first child that matches preferredFlags. Otherwise it
     * returns the last child seen that matches acceptableFlags, or null. Equal indices return null
     * without checking any child.
     */
    public View findOneViewWithinBoundFlags(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        int parentStart = ((RecyclerView$LayoutManager$1) mOperationState).getParentStart();
        int parentEnd = ((RecyclerView$LayoutManager$1) mOperationState).getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            View childAt = ((RecyclerView$LayoutManager$1) mOperationState).getChildAt(fromIndex);
            int childStart = ((RecyclerView$LayoutManager$1) mOperationState).getChildStart(childAt);
            int childEnd = ((RecyclerView$LayoutManager$1) mOperationState).getChildEnd(childAt);
            // The same BoundFlags object is rewritten for every child, so all four bounds must be
            // set before each boundsMatch call.
            ViewBoundsCheck$BoundFlags boundFlags = (ViewBoundsCheck$BoundFlags) mOperationFuture;
            boundFlags.mRvStart = parentStart;
            boundFlags.mRvEnd = parentEnd;
            boundFlags.mChildStart = childStart;
            boundFlags.mChildEnd = childEnd;
            // A zero flag set disables that test; passing 0 for preferredFlags leaves only the
            // acceptable match.
            if (preferredFlags != 0) {
                boundFlags.mBoundFlags = preferredFlags;
                if (boundFlags.boundsMatch()) {
                    return childAt;
                }
            }
            if (acceptableFlags != 0) {
                ViewBoundsCheck$BoundFlags acceptableBoundFlags = (ViewBoundsCheck$BoundFlags) mOperationFuture;
                acceptableBoundFlags.mBoundFlags = acceptableFlags;
                if (acceptableBoundFlags.boundsMatch()) {
                    // Overwritten on each later match, so among acceptable children the one
                    // nearest toIndex wins.
                    view = childAt;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    /**
     * Looks for a queued task whose request isOlg flag equals isOlg and whose id matches. On a
     * match it replaces the request's listener with the one given and returns the task id. It
     * returns 0 for no match or a null id; task ids start at 1, so 0 never names a task.
     */
    public int getCurrentDownloadId(String id, boolean isOlg, DownloadRequest.DownloadRequestListener downloadRequestListener) {
        if (id != null) {
            for (DownloadTask downloadTask : (LinkedList<DownloadTask>) mOperationFuture) {
                if (downloadTask != null) {
                    DownloadRequest downloadRequest = downloadTask.request;
                    if (!(downloadRequest != null) || downloadRequest.isOlg != isOlg) {
                        continue;
                    } else {
                        int taskId = downloadTask.id;
                        // For isOlg tasks the appId is tried first and the contentId second; for
                        // other tasks only contentId is compared. The first matching task in queue
                        // order wins.
                        if (isOlg && id.equals(downloadTask.request.appId)) {
                            downloadTask.request.listener = downloadRequestListener;
                            return taskId;
                        }
                        if (id.equals(downloadTask.request.contentId)) {
                            downloadTask.request.listener = downloadRequestListener;
                            return taskId;
                        }
                    }
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite is id. A null id binds
     * SQL NULL, which the = comparison never matches.
     */
    public ArrayList getDependentWorkIds(String id) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (id == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, id);
        }
        RoomDatabase roomDatabase = (RoomDatabase) mOperationState;
        // Room rejects this blocking query when it is called inside a suspending transaction; the
        // check runs before any cursor is opened.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DurationKt.query(roomDatabase, roomSQLiteQuery, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Reads long_value for a Preference key. It returns null when the key has no row or the column
     * is NULL, and the stored number otherwise. The key is bound as given, with no null branch.
     */
    public Long getLongValue(String key) {
        Long value;
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        roomSQLiteQuery.bindString(1, key);
        RoomDatabase roomDatabase = (RoomDatabase) mOperationState;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DurationKt.query(roomDatabase, roomSQLiteQuery, false);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = Long.valueOf(cursor.getLong(0));
            } else {
                value = null;
            }
            return value;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Returns each distinct tag attached to the work spec id; a null id binds NULL and matches
     * nothing.
     */
    public ArrayList getTagsForWorkSpecId(String id) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (id == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, id);
        }
        RoomDatabase roomDatabase = (RoomDatabase) mOperationState;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DurationKt.query(roomDatabase, roomSQLiteQuery, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Returns true when no dependency of workSpecId points at a workspec row whose state is other
     * than 2. A work spec with no dependency rows counts as complete, and so does one whose
     * prerequisites are no longer in workspec.
     */
    public boolean hasCompletedAllPrerequisites(String workSpecId) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (workSpecId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, workSpecId);
        }
        RoomDatabase roomDatabase = (RoomDatabase) mOperationState;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DurationKt.query(roomDatabase, roomSQLiteQuery, false);
        try {
            boolean completed = false;
            // COUNT(*)=0 yields 1 or 0, so a non-zero int means true; an empty cursor leaves the
            // result false.
            if (cursor.moveToFirst()) {
                completed = cursor.getInt(0) != 0;
            }
            return completed;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Brings one notification table in line with the server list in three passes. It reads the
     * saved ids, updates saved rows that are still listed and deletes the rest, then inserts
     * listed announcements not yet saved. For saved ids {1, 2} and listed ids {2, 3}, row 2 is
     * updated, row 1 deleted and row 3 inserted. isAdult picks the table.
     */
    public void insertData(List list, boolean isAdult) {
        DBHelper dbHelper = (DBHelper) mOperationState;
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        ArrayList savedIds = new ArrayList();
        // A read failure is swallowed and savedIds keeps only the ids read so far; the later
        // passes then see fewer saved rows.
        try {
            String[] columns = {"id"};
            if (isAdult) {
                Cursor query = readableDatabase.query("notification_table", columns, null, null, null, null, null);
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    savedIds.add(Integer.valueOf(query.getInt(0)));
                    query.moveToNext();
                }
                query.close();
            } else {
                Cursor query = readableDatabase.query("general_notification_table", columns, null, null, null, null, null);
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    savedIds.add(Integer.valueOf(query.getInt(0)));
                    query.moveToNext();
                }
                query.close();
            }
        } catch (Exception e) {
        } finally {
            readableDatabase.close();
        }
        // Saved announcements still in the list are updated, the others deleted
        for (int i = 0; i < savedIds.size(); i++) {
            boolean removed = true;
            for (int j = 0; j < list.size(); j++) {
                if (((Integer) savedIds.get(i)).intValue() == ((AnnouncementEntity) list.get(j)).getId()) {
                    AnnouncementEntity announcementEntity = (AnnouncementEntity) list.get(j);
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", announcementEntity.getTitle());
                    contentValues.put("description", announcementEntity.getDesc());
                    // Each row has exactly three link slots. Links beyond the third are dropped,
                    // and missing ones are stored as an empty title and url.
                    for (int k = 0; k < 3; k++) {
                        int linkNumber = k + 1;
                        String titleColumn = String.format("link%d_title", Integer.valueOf(linkNumber));
                        String urlColumn = String.format("link%d_url", Integer.valueOf(linkNumber));
                        if (announcementEntity.getLink().size() > k) {
                            contentValues.put(titleColumn, ((LinkEntity) announcementEntity.getLink().get(k)).getLinkTitle());
                            contentValues.put(urlColumn, ((LinkEntity) announcementEntity.getLink().get(k)).getLinkUrl());
                        } else {
                            contentValues.put(titleColumn, "");
                            contentValues.put(urlColumn, "");
                        }
                    }
                    // The update leaves read and displayed untouched, so a row's read state
                    // survives a refresh of its text.
                    String whereClause = "id=" + announcementEntity.getId();
                    String[] whereArgs = new String[0];
                    try {
                        if (isAdult) {
                            writableDatabase.update("notification_table", contentValues, whereClause, whereArgs);
                        } else {
                            writableDatabase.update("general_notification_table", contentValues, whereClause, whereArgs);
                        }
                    } catch (Exception e) {
                    } finally {
                        writableDatabase.close();
                    }
                    // Any match clears removed, so a saved id that is listed twice is updated
                    // twice but never deleted.
                    removed = false;
                }
            }
            // Saved ids absent from the list are deleted, so when every statement succeeds the
            // table ends up holding only announcements the server still lists.
            if (removed) {
                int id = ((Integer) savedIds.get(i)).intValue();
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                String whereClause = NetworkType$EnumUnboxingLocalUtility.m(id, "id = ");
                String[] whereArgs = new String[0];
                try {
                    if (isAdult) {
                        writableDatabase.delete("notification_table", whereClause, whereArgs);
                    } else {
                        writableDatabase.delete("general_notification_table", whereClause, whereArgs);
                    }
                } catch (Exception e) {
                } finally {
                    writableDatabase.close();
                }
            }
        }
        // Listed announcements not saved yet are inserted
        for (int i = 0; i < list.size(); i++) {
            boolean isNew = true;
            for (int j = 0; j < savedIds.size(); j++) {
                if (((AnnouncementEntity) list.get(i)).getId() == ((Integer) savedIds.get(j)).intValue()) {
                    isNew = false;
                }
            }
            if (isNew) {
                AnnouncementEntity announcementEntity = (AnnouncementEntity) list.get(i);
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", Integer.valueOf(announcementEntity.getId()));
                    contentValues.put("title", announcementEntity.getTitle());
                    contentValues.put("description", announcementEntity.getDesc());
                    // A null link list leaves all link columns out of the insert.
                    if (announcementEntity.getLink() != null) {
                        for (int k = 0; k < 3; k++) {
                            int linkNumber = k + 1;
                            String titleColumn = String.format("link%d_title", Integer.valueOf(linkNumber));
                            String urlColumn = String.format("link%d_url", Integer.valueOf(linkNumber));
                            if (announcementEntity.getLink().size() > k) {
                                contentValues.put(titleColumn, ((LinkEntity) announcementEntity.getLink().get(k)).getLinkTitle());
                                contentValues.put(urlColumn, ((LinkEntity) announcementEntity.getLink().get(k)).getLinkUrl());
                            } else {
                                contentValues.put(titleColumn, "");
                                contentValues.put(urlColumn, "");
                            }
                        }
                    }
                    // New rows start as unread and not displayed; countUnread and selectAllData
                    // filter on these columns.
                    contentValues.put("read", Integer.valueOf(0));
                    contentValues.put("displayed", Integer.valueOf(0));
                    if (isAdult) {
                        writableDatabase.insert("notification_table", null, contentValues);
                    } else {
                        writableDatabase.insert("general_notification_table", null, contentValues);
                    }
                } catch (Exception e) {
                } finally {
                    writableDatabase.close();
                }
            }
        }
    }

    /**
     * Inserts through the DAO inside a transaction. If insert throws, setTransactionSuccessful is
     * skipped and ending the transaction rolls the insert back.
     */
    public void insertPreference(Preference preference) {
        RoomDatabase roomDatabase = (RoomDatabase) mOperationState;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((PreferenceDataDao_Impl$1) mOperationFuture).insert(preference);
            roomDatabase.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is closed whether or not the insert succeeded.
            roomDatabase.internalEndTransaction();
        }
    }

    /**
     * Clears cached span entries from position i up to and including the next full-span item at or
     * after i, and returns the index just past the cleared range. With no such item it clears to
     * the end and returns the array length. It returns -1 when nothing is cached or i is beyond
     * the array. Example: length 20, i 5, full-span items at 8 and 12: item 8 is removed, entries
     * 5 to 8 become -1, and 9 is returned.
     */
    public int invalidateAfter(int i) {
        if (((int[]) mOperationState) == null) {
            return -1;
        }
        int length = ((int[]) mOperationState).length;
        if (i >= length) {
            return -1;
        }
        int nextPosition = -1;
        List list = (List) mOperationFuture;
        if (list != null) {
            StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem fullSpanItem = null;
            if (list != null) {
                int index = ((List) mOperationFuture).size() - 1;
                // Searches from the back for an item exactly at i and removes it before the
                // forward search, so that item is not taken as the boundary.
                while (true) {
                    if (index < 0) {
                        break;
                    }
                    StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem item = (StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem) ((List) mOperationFuture).get(index);
                    if (item.mPosition == i) {
                        fullSpanItem = item;
                        break;
                    }
                    index--;
                }
            }
            if (fullSpanItem != null) {
                ((List) mOperationFuture).remove(fullSpanItem);
            }
            // Scans from the front for the first item at or after i and removes it as well. This
            // gives the nearest such position only while the list stays in ascending position
            // order.
            int size = ((List) mOperationFuture).size();
            int index = 0;
            while (true) {
                if (index < size) {
                    if (((StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem) ((List) mOperationFuture).get(index)).mPosition >= i) {
                        break;
                    }
                    index++;
                } else {
                    index = -1;
                    break;
                }
            }
            if (index != -1) {
                StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem nextItem = (StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem) ((List) mOperationFuture).get(index);
                ((List) mOperationFuture).remove(index);
                nextPosition = nextItem.mPosition;
            }
        }
        if (nextPosition == -1) {
            Arrays.fill((int[]) mOperationState, i, ((int[]) mOperationState).length, -1);
            return ((int[]) mOperationState).length;
        }
        // min caps end at the array length when the full-span position lies at or past the end.
        int end = Math.min(nextPosition + 1, ((int[]) mOperationState).length);
        Arrays.fill((int[]) mOperationState, i, end, -1);
        return end;
    }

    /**
     * Clears the span-index cache made by the classId 8 constructor; the second SparseIntArray in
     * mOperationFuture is not touched.
     */
    public void invalidateSpanIndexCache() {
        ((SparseIntArray) mOperationState).clear();
    }

    /**
     * Installs an AppInfoClickListener that carries both strings, and sets the app info summary to
     * the update message built from the stored package's versionName.
     */
    public void isUpdate(String str, String str2) {
        AppInfoClickListener listener = new AppInfoClickListener(this, str, str2);
        ((SettingActivity) mOperationFuture).appInfo.setOnPreferenceClickListener(listener);
        PackageInfo packageInfo = (PackageInfo) mOperationState;
        String string = ((SettingActivity) mOperationFuture).getString(R.string.setting_has_updateversion, packageInfo.versionName);
        if (packageInfo != null) {
            ((SettingActivity) mOperationFuture).appInfo.setSummary(string);
        }
    }

    /**
     * Tests one view against a fixed flag mask using the shared BoundFlags, overwriting whatever
     * bounds an earlier check left there.
     */
    public boolean isViewWithinBoundFlags(View view) {
        int parentStart = ((RecyclerView$LayoutManager$1) mOperationState).getParentStart();
        int parentEnd = ((RecyclerView$LayoutManager$1) mOperationState).getParentEnd();
        int childStart = ((RecyclerView$LayoutManager$1) mOperationState).getChildStart(view);
        int childEnd = ((RecyclerView$LayoutManager$1) mOperationState).getChildEnd(view);
        ViewBoundsCheck$BoundFlags boundFlags = (ViewBoundsCheck$BoundFlags) mOperationFuture;
        boundFlags.mRvStart = parentStart;
        boundFlags.mRvEnd = parentEnd;
        boundFlags.mChildStart = childStart;
        boundFlags.mChildEnd = childEnd;
        boundFlags.mBoundFlags = 24579;
        return boundFlags.boundsMatch();
    }

    /**
     * Shifts cached spans right to make room for itemCount items inserted at positionStart, marks
     * the new slots -1, and moves full-span items at or after positionStart down by itemCount.
     * Does nothing when no array exists or positionStart is past its end.
     */
    public void offsetForAddition(int positionStart, int itemCount) {
        if (((int[]) mOperationState) == null || positionStart >= ((int[]) mOperationState).length) {
            return;
        }
        ensureSize(positionStart + itemCount);
        // Entries pushed past the end are dropped. With length 11, start 3 and count 2, entries 3
        // to 8 move to 5 to 10, the old entries 9 and 10 are lost, and slots 3 and 4 become -1.
        System.arraycopy((int[]) mOperationState, positionStart, (int[]) mOperationState, positionStart + itemCount, (((int[]) mOperationState).length - positionStart) - itemCount);
        Arrays.fill((int[]) mOperationState, positionStart, positionStart + itemCount, -1);
        if (mOperationFuture != null) {
            for (int index = ((List) mOperationFuture).size() - 1; index >= 0; index--) {
                StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem fullSpanItem = (StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem) ((List) mOperationFuture).get(index);
                int position = fullSpanItem.mPosition;
                // An item at positionStart itself shifts too, since the inserted items go before
                // it.
                if (position >= positionStart) {
                    fullSpanItem.mPosition = position + itemCount;
                }
            }
        }
    }

    /**
     * Closes the gap left by removing itemCount items at positionStart. Cached spans after the
     * range move left and the freed tail becomes -1. Full-span items inside the range are deleted,
     * and later ones move up by itemCount.
     */
    public void offsetForRemoval(int positionStart, int itemCount) {
        if (((int[]) mOperationState) == null || positionStart >= ((int[]) mOperationState).length) {
            return;
        }
        int positionEnd = positionStart + itemCount;
        ensureSize(positionEnd);
        // With length 11, start 3 and count 2, entries 5 to 10 move to 3 to 8, and entries 9 and
        // 10 are then reset to -1.
        System.arraycopy((int[]) mOperationState, positionEnd, (int[]) mOperationState, positionStart, (((int[]) mOperationState).length - positionStart) - itemCount);
        Arrays.fill((int[]) mOperationState, ((int[]) mOperationState).length - itemCount, ((int[]) mOperationState).length, -1);
        if (mOperationFuture != null) {
            for (int index = ((List) mOperationFuture).size() - 1; index >= 0; index--) {
                StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem fullSpanItem = (StaggeredGridLayoutManager$LazySpanLookup$FullSpanItem) ((List) mOperationFuture).get(index);
                int position = fullSpanItem.mPosition;
                if (position >= positionStart) {
                    // Example: removing positions 3 and 4 deletes a full-span item at 4 and turns
                    // one at 7 into 5.
                    if (position < positionEnd) {
                        ((List) mOperationFuture).remove(index);
                    } else {
                        fullSpanItem.mPosition = position - itemCount;
                    }
                }
            }
        }
    }

    /**
     * Forwards to the wrapped callback in mOperationState; the delegate in mOperationFuture takes
     * part only in prepare and destroy.
     */
    @Override // androidx.appcompat.view.ActionMode$Callback
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return ((ActionMode$Callback) mOperationState).onActionItemClicked(mode, item);
    }

    /**
     * Lets the ViewPager apply the insets itself first and returns them untouched if they were
     * consumed. Otherwise it dispatches the same insets to every child and keeps, per side, the
     * smallest value reported. For example, children reporting a top of 24 and 0 leave a top of 0.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ViewPager viewPager = (ViewPager) mOperationFuture;
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        if (insets.mImpl.isConsumed()) {
            return insets;
        }
        ((Rect) mOperationState).left = insets.getSystemWindowInsetLeft();
        ((Rect) mOperationState).top = insets.getSystemWindowInsetTop();
        ((Rect) mOperationState).right = insets.getSystemWindowInsetRight();
        ((Rect) mOperationState).bottom = insets.getSystemWindowInsetBottom();
        int childCount = viewPager.getChildCount();
        // Every child gets the same starting insets, so one child consuming them does not change
        // what the next child sees.
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), insets);
            ((Rect) mOperationState).left = Math.min(childInsets.getSystemWindowInsetLeft(), ((Rect) mOperationState).left);
            ((Rect) mOperationState).top = Math.min(childInsets.getSystemWindowInsetTop(), ((Rect) mOperationState).top);
            ((Rect) mOperationState).right = Math.min(childInsets.getSystemWindowInsetRight(), ((Rect) mOperationState).right);
            ((Rect) mOperationState).bottom = Math.min(childInsets.getSystemWindowInsetBottom(), ((Rect) mOperationState).bottom);
        }
        // The Rect is reused across calls and holds the last result until the next dispatch.
        return insets.replaceSystemWindowInsets(((Rect) mOperationState).left, ((Rect) mOperationState).top, ((Rect) mOperationState).right, ((Rect) mOperationState).bottom);
    }

    /**
     * classId 25 passes the cancel to the TextStreamsKt object in mOperationFuture. Otherwise
     * mOperationFuture is the action name recorded under AUTH_ACTION, and mOperationState is the
     * listener the cancel goes to.
     */
    @Override // com.galratix.android.lib.auth.AuthenticationListener
    public void onCancel(TokenEventCancelReason tokenEventCancelReason) {
        switch (this.classId) {
            case 25:
                ((TextStreamsKt) this.mOperationFuture).onCancel();
                break;
            default:
                // Cancels made by the user are forwarded without a crash report. Every other
                // reason is recorded as an AuthException named after the reason.
                if (tokenEventCancelReason != TokenEventCancelReason.USER_OPERATION) {
                    AuthException authException = new AuthException(tokenEventCancelReason.name());
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKey("AUTH_ACTION", (String) this.mOperationFuture);
                    crashlytics.recordException(authException);
                }
                ((AuthenticationListener) this.mOperationState).onCancel(tokenEventCancelReason);
                break;
        }
    }

    /**
     * Puts the tapped history keyword into the search field, runs the search, then logs a history
     * click with the item index i.
     */
    @Override // com.galratix.app.store.view.SearchKeywordSectionView$OnClickListener
    public void onClickItem(int i, String keyword, String type) {
        SearchFullscreenView searchFullscreenView = (SearchFullscreenView) mOperationFuture;
        searchFullscreenView.mSearchView.getSearchEditText().setText(keyword);
        searchFullscreenView.mSearchView.search();
        searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_history_click", i, null);
    }

    /**
     * Clears and saves the whole search history for the key in mOperationState under the view's
     * adult setting, reloads the section, and logs a delete click with index 0.
     */
    @Override // com.galratix.app.store.view.SearchKeywordSectionView$OnClickListener
    public void onClickMore() {
        SearchFullscreenView searchFullscreenView = (SearchFullscreenView) mOperationFuture;
        Context context = searchFullscreenView.getContext();
        boolean isAdult = searchFullscreenView.mIsAdult;
        String historyKey = (String) mOperationState;
        SearchHistoryEntity instance = SearchHistoryEntity.getInstance(context, isAdult, historyKey);
        instance.clear();
        instance.save();
        searchFullscreenView.reloadSearchHistory(historyKey);
        searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_history_delete_click", 0, null);
    }

    @Override // androidx.appcompat.view.ActionMode$Callback
    public boolean onCreateActionMode(ActionMode mode, MenuBuilder menu) {
        return ((ActionMode$Callback) mOperationState).onCreateActionMode(mode, menu);
    }

    /**
     * Lets the wrapped callback finish first, then tears down the delegate's action-mode UI. It
     * cancels a pending popup show, fades the bar out, tells the app callback, clears mActionMode
     * and requests new insets.
     */
    @Override // androidx.appcompat.view.ActionMode$Callback
    public void onDestroyActionMode(ActionMode mode) {
        ((ActionMode$Callback) mOperationState).onDestroyActionMode(mode);
        AppCompatDelegateImpl appCompatDelegateImpl = (AppCompatDelegateImpl) mOperationFuture;
        // Removes a queued show of the popup so it cannot appear after the mode has ended.
        if (appCompatDelegateImpl.mActionModePopup != null) {
            appCompatDelegateImpl.mWindow.getDecorView().removeCallbacks(appCompatDelegateImpl.mShowActionModePopup);
        }
        // A running fade is cancelled before the fade-out takes its place in mFadeAnim.
        if (appCompatDelegateImpl.mActionModeView != null) {
            ViewPropertyAnimatorCompat fadeAnim = appCompatDelegateImpl.mFadeAnim;
            if (fadeAnim != null) {
                fadeAnim.cancel();
            }
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(appCompatDelegateImpl.mActionModeView);
            animator.alpha(0.0f);
            appCompatDelegateImpl.mFadeAnim = animator;
            animator.setListener(new AppCompatDelegateImpl$7(this, 2));
        }
        AppCompatCallback appCompatCallback = appCompatDelegateImpl.mAppCompatCallback;
        if (appCompatCallback != null) {
            appCompatCallback.onSupportActionModeFinished(appCompatDelegateImpl.mActionMode);
        }
        // Cleared only after the app callback has received the finished mode.
        appCompatDelegateImpl.mActionMode = null;
        ViewGroup viewGroup = appCompatDelegateImpl.mSubDecor;
        WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
        ViewCompat$Api20Impl.requestApplyInsets(viewGroup);
        appCompatDelegateImpl.updateBackInvokedCallbackState();
    }

    /**
     * classId 19 and 21 start the stored Intent and finish the activity, through
     * startActivityAndFinish or directly. Any other classId clears the activity's checking flag
     * and forwards to the wrapped listener.
     */
    @Override // com.galratix.app.store.notification.documentagreement.DocumentAgreementListener
    public void onDocumentAgreementCheckFinished() {
        switch (this.classId) {
            case 19:
                ((AbstractAppLinkageActivity) this.mOperationFuture).startActivityAndFinish((Intent) this.mOperationState);
                break;
            case 21:
                Intent intent = (Intent) this.mOperationState;
                SplashActivity splashActivity = (SplashActivity) this.mOperationFuture;
                splashActivity.startActivity(intent);
                splashActivity.finish();
                break;
            // The flag is cleared before forwarding, so the wrapped listener already sees the
            // check as finished.
            default:
                ((BaseActivity) this.mOperationFuture).isCheckingDocumentAgreement = false;
                ((DocumentAgreementListener) this.mOperationState).onDocumentAgreementCheckFinished();
                break;
        }
    }

    @Override // com.galratix.app.store.notification.documentagreement.DocumentAgreementListener
    public void onDocumentAgreementInitialized(RateLimiter rateLimiter) {
        switch (this.classId) {
            case 19:
            case 21:
                break;
            default:
                ((BaseActivity) this.mOperationFuture).documentAgreementAgent = rateLimiter;
                break;
        }
    }

    /**
     * Passes the error straight to the listener in mOperationFuture.
     */
    @Override // com.galratix.app.connection.DmmListener
    public void onErrorResponse(Logger$LogcatLogger logcatLogger) {
        ((DmmListener) this.mOperationFuture).onErrorResponse(logcatLogger);
    }

    /**
     * classId 25 reports the failure to the TextStreamsKt object. Otherwise the HTTP error's log
     * message is recorded in Crashlytics under the AUTH_ACTION name before the wrapped listener
     * gets the error. Unlike onCancel, this branch records every failure.
     */
    @Override // com.galratix.android.lib.auth.AuthenticationListener
    public void onFailure(HttpError httpError) {
        switch (this.classId) {
            case 25:
                ((TextStreamsKt) this.mOperationFuture).onFailure();
                break;
            default:
                AuthException authException = new AuthException(httpError.getLogMessage());
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("AUTH_ACTION", (String) this.mOperationFuture);
                crashlytics.recordException(authException);
                ((AuthenticationListener) this.mOperationState).onFailure(httpError);
                break;
        }
    }

    /**
     * Requests an insets pass on the sub-decor, then lets the wrapped callback prepare the menu.
     */
    @Override // androidx.appcompat.view.ActionMode$Callback
    public boolean onPrepareActionMode(ActionMode mode, MenuBuilder menu) {
        AppCompatDelegateImpl appCompatDelegateImpl = (AppCompatDelegateImpl) mOperationFuture;
        ViewGroup viewGroup = appCompatDelegateImpl.mSubDecor;
        WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
        ViewCompat$Api20Impl.requestApplyInsets(viewGroup);
        return ((ActionMode$Callback) mOperationState).onPrepareActionMode(mode, menu);
    }

    /**
     * Serialises the JSONObject back to text and lets Gson map it onto the class stored in
     * mOperationState, then passes the typed object on. For the classId 18 constructor that class
     * is GetIniInfoEntity. A response that is not a JSONObject fails the cast.
     */
    @Override // com.galratix.app.connection.DmmListener
    public void onResponse(Object obj) {
        Object result = new Gson().fromJson(((JSONObject) obj).toString(), (Class) mOperationState);
        ((DmmListener) mOperationFuture).onResponse(result);
    }

    /**
     * Updates the two indicator views held in mOperationState and mOperationFuture for the new
     * scroll position.
     */
    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView) {
        AlertController.manageScrollIndicators(nestedScrollView, (View) mOperationState, (View) mOperationFuture);
    }

    /**
     * classId 25 completes a login. It refreshes the user hash, clears the list cache, queues an
     * AfterLoginJob on the single-thread executor and shows a toast. It then stores the user id in
     * shared preferences and notifies the TextStreamsKt object. Other classIds forward the string
     * to the wrapped listener.
     */
    @Override // com.galratix.android.lib.auth.AuthenticationListener
    public void onSuccess(String str) {
        switch (this.classId) {
            case 25:
                Activity activity = (Activity) this.mOperationState;
                AuthAgent authAgent = AuthAgent.getInstance(activity);
                authAgent.refreshUserHash();
                GetListConnection.clearCache(activity.getApplicationContext());
                StoreSingleThreadExecutor storeSingleThreadExecutor = StoreSingleThreadExecutor.instance;
                Context applicationContext = activity.getApplicationContext();
                ChannelCapture$2 afterLoginRunnable = new ChannelCapture$2();
                afterLoginRunnable.this$0 = new AfterLoginJob();
                afterLoginRunnable.val$channelIdForClipboard = applicationContext;
                ExecutorService executorService = storeSingleThreadExecutor.executorService;
                // A shut-down executor makes this throw before the toast, the stored id and the
                // success callback, so none of them happen.
                if (executorService == null) {
                    throw new IllegalStateException("Executor already shutdown.");
                }
                executorService.submit(afterLoginRunnable);
                Toast.makeText(activity, activity.getString(R.string.msg_login), 1).show();
                // commit writes synchronously, so the id is saved before onSuccess is called.
                String userId = AuthAgent.getUserId();
                ((Context) authAgent.mContext).getApplicationContext().getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUserId", userId).commit();
                ((TextStreamsKt) this.mOperationFuture).onSuccess();
                break;
            default:
                ((AuthenticationListener) this.mOperationState).onSuccess(str);
                break;
        }
    }

    /**
     * Result 0 posts a runnable carrying the typeface; any other result posts a failure runnable
     * carrying the code. Both go to the handler in mOperationFuture, so the callback runs on that
     * handler's thread.
     */
    public void onTypefaceResult(FontRequestWorker$TypefaceResult typefaceResult) {
        Handler handler;
        Runnable runnable;
        int result = typefaceResult.mResult;
        FileListUtil fileListUtil = (FileListUtil) mOperationState;
        if (result == 0) {
            handler = (Handler) mOperationFuture;
            runnable = new ChannelCapture$2(5, fileListUtil, typefaceResult.mTypeface);
        } else {
            handler = (Handler) mOperationFuture;
            runnable = new CallbackWithHandler$2(fileListUtil, result, 0);
        }
        handler.post(runnable);
    }

    /**
     * Takes the pre-layout (flag 4) or post-layout (flag 8) info from the holder's record and
     * clears that flag. It returns null when the holder has no record or the flag is not set. Once
     * neither bit 4 nor bit 8 remains, the record is removed, wiped and returned to the pool, even
     * if other bits are still set.
     */
    public BoundedViewDelegate popFromLayoutStep(RecyclerView.ViewHolder viewHolder, int flag) {
        BoundedViewDelegate boundedViewDelegate;
        SimpleArrayMap simpleArrayMap = (SimpleArrayMap) mOperationState;
        int index = simpleArrayMap.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        ViewInfoStore$InfoRecord record = (ViewInfoStore$InfoRecord) simpleArrayMap.valueAt(index);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            if (flag == 4) {
                boundedViewDelegate = record.preInfo;
            } else if (flag == 8) {
                boundedViewDelegate = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // 12 is 4 | 8, so this tests that both info bits are now clear.
            if ((record.flags & 12) == 0) {
                simpleArrayMap.removeAt(index);
                record.flags = 0;
                record.preInfo = null;
                record.postInfo = null;
                ViewInfoStore$InfoRecord.sPool.release_2(record);
            }
            return boundedViewDelegate;
        }
        return null;
    }

    /**
     * Clears the lowest flag bit (value 1) of the holder's record and leaves the record in the
     * map; a holder without a record is ignored.
     */
    public void removeFromDisappearedInLayout(RecyclerView.ViewHolder viewHolder) {
        ViewInfoStore$InfoRecord record = (ViewInfoStore$InfoRecord) ((SimpleArrayMap) mOperationState).getOrDefault(viewHolder, null);
        if (record == null) {
            return;
        }
        record.flags &= -2;
    }

    /**
     * Drops the holder from both stores. The highest-index matching entry in the LongSparseArray
     * is marked DELETED and mGarbage is set so the array compacts later. The holder's info record
     * is removed, wiped and returned to the pool.
     */
    public void removeViewHolder(RecyclerView.ViewHolder viewHolder) {
        LongSparseArray longSparseArray = (LongSparseArray) mOperationFuture;
        int index = longSparseArray.size() - 1;
        while (true) {
            if (index < 0) {
                break;
            }
            if (viewHolder != longSparseArray.valueAt(index)) {
                index--;
            } else {
                Object[] values = longSparseArray.mValues;
                Object value = values[index];
                // Slots that are already deleted are left alone, so only a real removal sets
                // mGarbage.
                Object deleted = LongSparseArray.DELETED;
                if (value != deleted) {
                    values[index] = deleted;
                    longSparseArray.mGarbage = true;
                }
                break;
            }
        }
        ViewInfoStore$InfoRecord record = (ViewInfoStore$InfoRecord) ((SimpleArrayMap) mOperationState).remove(viewHolder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            ViewInfoStore$InfoRecord.sPool.release_2(record);
        }
    }

    /**
     * Loads announcements from the adult or general table, ordered by the begin column. A
     * displayed value of -1 loads every row; any other value filters on displayed. Only id, title,
     * description and read are copied, and a query error is swallowed, returning the rows read
     * before it.
     */
    public ArrayList selectAllData(int displayed) {
        String selection;
        String[] selectionArgs;
        DBHelper dbHelper = (DBHelper) mOperationState;
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        if (displayed != -1) {
            selectionArgs = new String[]{NetworkType$EnumUnboxingLocalUtility.m(displayed, "")};
            selection = "displayed = ?";
        } else {
            selection = null;
            selectionArgs = null;
        }
        try {
            if (AgeCheckManager.getInstance((Context) mOperationFuture).isAdult()) {
                Cursor query = readableDatabase.query("notification_table", null, selection, selectionArgs, null, null, "begin");
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    AnnouncementEntity announcementEntity = new AnnouncementEntity();
                    announcementEntity.setId(query.getInt(query.getColumnIndexOrThrow("id")));
                    announcementEntity.setTitle(query.getString(query.getColumnIndexOrThrow("title")));
                    announcementEntity.setDesc(query.getString(query.getColumnIndexOrThrow("description")));
                    announcementEntity.setRead(query.getInt(query.getColumnIndexOrThrow("read")));
                    arrayList.add(announcementEntity);
                    query.moveToNext();
                }
                query.close();
            } else {
                Cursor query = readableDatabase.query("general_notification_table", null, selection, selectionArgs, null, null, "begin");
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    AnnouncementEntity announcementEntity = new AnnouncementEntity();
                    announcementEntity.setId(query.getInt(query.getColumnIndexOrThrow("id")));
                    announcementEntity.setTitle(query.getString(query.getColumnIndexOrThrow("title")));
                    announcementEntity.setDesc(query.getString(query.getColumnIndexOrThrow("description")));
                    announcementEntity.setRead(query.getInt(query.getColumnIndexOrThrow("read")));
                    arrayList.add(announcementEntity);
                    query.moveToNext();
                }
                query.close();
            }
        } catch (Exception e) {
        } finally {
            readableDatabase.close();
        }
        return arrayList;
    }

    /**
     * Adds tracking ids and the open id to the bundle, then logs it under the event name held in
     * mOperationState. Call it last: setters used afterwards do not reach the logged event.
     */
    public void send() {
        Tuid tuid = GamesTrackingAgent.tuid;
        // An empty id is replaced without updating tuidLastModified. An existing id is replaced
        // once more than 3600000 ms have passed since the last event, and the timestamp is
        // refreshed on each event.
        if ("".equals((String) tuid.tuid)) {
            tuid.tuid = Tuid.createTuid();
        } else {
            // The tracking id is renewed after an hour without events
            if (System.currentTimeMillis() > tuid.tuidLastModified + 3600000L) {
                tuid.tuid = Tuid.createTuid();
            }
            tuid.tuidLastModified = System.currentTimeMillis();
        }
        if (((String) tuid.tuid).length() > 32) {
            tuid.tuid1 = ((String) tuid.tuid).substring(0, 31);
            tuid.tuid2 = ((String) tuid.tuid).substring(32);
        }
        // tuid1 and tuid2 are sent only when both are non-empty. They are reassigned only when the
        // id is longer than 32 characters; otherwise earlier values remain.
        if (!"".equals((String) tuid.tuid1) && !"".equals((String) tuid.tuid2)) {
            setString("tuid1", (String) tuid.tuid1);
            setString("tuid2", (String) tuid.tuid2);
        }
        GamesTrackingAgent gamesTrackingAgent = GamesTrackingAgent.sInstance;
        // open_id is added only when the agent holds a non-empty value.
        if (!"".equals(gamesTrackingAgent.openId)) {
            setString("open_id", gamesTrackingAgent.openId);
        }
        FirebaseBridge.sAnalytics.logEvent((String) mOperationState, (Bundle) mOperationFuture);
    }

    public void setIsAdult(boolean isAdult) {
        String siteType = getSiteType(isAdult);
        ((Bundle) mOperationFuture).putString("site_type", siteType);
    }

    public void setIsPaid(boolean isPaid, boolean isTrial) {
        String priceType = getPriceType(isPaid, isTrial);
        ((Bundle) mOperationFuture).putString("price_type", priceType);
    }

    /**
     * Stores the list position as its decimal string under list.
     */
    public void setList(int position) {
        String strNum = Integer.toString(position);
        ((Bundle) mOperationFuture).putString("list", strNum);
    }

    /**
     * Publishes the state to LiveData with postValue, so observers receive it asynchronously, and
     * completes the future: SUCCESS sets its value and FAILURE sets its throwable. Any other
     * state, such as IN_PROGRESS, only updates the LiveData.
     */
    public void setState(Trace trace) {
        ((MutableLiveData) mOperationState).postValue(trace);
        if (trace instanceof Operation$State$SUCCESS) {
            ((SettableFuture) mOperationFuture).set((Operation$State$SUCCESS) trace);
        } else if (trace instanceof Operation$State$FAILURE) {
            ((SettableFuture) mOperationFuture).setException(((Operation$State$FAILURE) trace).mThrowable);
        }
    }

    /**
     * Null keys or values are skipped instead of being stored.
     */
    public void setString(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        ((Bundle) mOperationFuture).putString(key, value);
    }

    public void setTab(String tab) {
        if (tab == null) {
            return;
        }
        ((Bundle) mOperationFuture).putString("tab", tab);
    }

    /**
     * Takes the app type as a string. Values other than 0, 1 or 2 leave any existing tab
     * untouched, unlike getValuesByTabIndex, which falls back to freeapp.
     */
    public void setTabFromAppType(String appType) {
        if ("0".equals(appType)) {
            ((Bundle) mOperationFuture).putString("tab", "freeapp");
        } else if ("1".equals(appType)) {
            ((Bundle) mOperationFuture).putString("tab", "browser");
        } else if ("2".equals(appType)) {
            ((Bundle) mOperationFuture).putString("tab", "paid");
        }
    }

    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        ((Bundle) mOperationFuture).putString("title", title);
    }

    /**
     * Stores the URL in 100-character slices under url_part1, url_part2 and so on. A 150-character
     * URL gives parts of 100 and 50 characters, and an empty one adds nothing.
     */
    public void setUrl(String url) {
        if (url == null) {
            return;
        }
        BaseBundle baseBundle = (Bundle) mOperationFuture;
        // Split into parts of at most 100 characters
        ArrayList list = new ArrayList();
        int index = 0;
        for (int i = 0; i < url.length(); i = i + 100) {
            list.add(url.substring(i, Math.min(url.length(), i + 100)));
        }
        while (index < list.size()) {
            baseBundle.putString("url_part" + (index + 1), (String) list.get(index));
            index++;
        }
    }

    /**
     * Starts a new DownloadTask unless the target file already exists and a queued task has the
     * same URL; in that case it returns 0. The new id is one more than the largest id in the
     * queue, starting at 1, so ids 1 and 4 give 5. The task joins the queue before it executes.
     */
    public int start(DownloadRequest downloadRequest) {
        String downloadDirPath = downloadRequest.downloadDirPath;
        LinkedList linkedList = (LinkedList) mOperationFuture;
        if (new File(downloadDirPath, downloadRequest.fileName).exists()) {
            String url = downloadRequest.url;
            DownloadTask runningTask = null;
            Iterator it = linkedList.iterator();
            while (it.hasNext()) {
                DownloadTask downloadTask = (DownloadTask) it.next();
                if (downloadTask.request.url.equals(url)) {
                    runningTask = downloadTask;
                    break;
                }
            }
            if (runningTask != null) {
                return 0;
            }
        }
        // Ids are not reused while a task is queued, since the new id exceeds every current one.
        Iterator it = linkedList.iterator();
        int nextId = 1;
        while (it.hasNext()) {
            int id = ((DownloadTask) it.next()).id;
            if (id >= nextId) {
                nextId = id + 1;
            }
        }
        CheckLoginCallback checkLoginCallback = new CheckLoginCallback(this, 7);
        Context context = (Context) mOperationState;
        DownloadTask downloadTask = new DownloadTask(context, downloadRequest, nextId, checkLoginCallback);
        linkedList.add(downloadTask);
        downloadTask.execute(new Void[0]);
        // A started task never gets id 0, so callers can treat 0 as not started.
        return nextId;
    }

    /**
     * For classId 4 it formats the nine goalStrengthVector values in brackets, followed by the
     * variable's own string; every other classId uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.classId) {
            case 4:
                String text = "[ ";
                if (((SolverVariable) mOperationState) != null) {
                    for (int i = 0; i < 9; i++) {
                        text = SolverVariable$Type$EnumUnboxingSharedUtility.m(text).append(((SolverVariable) mOperationState).goalStrengthVector[i]).append(" ").toString();
                    }
                }
                return text + "] " + ((SolverVariable) mOperationState);
            default:
                return super.toString();
        }
    }

    /**
     * classId 20 dismisses the progress dialog and retries getIniInfo on MyAppActivity. Otherwise
     * the activation dialog is dismissed and, for a non-null error, an error is shown for the
     * product id in mOperationState. That error is kind 1 with status 0 when no network response
     * exists, and kind 2 with the HTTP status code when one does.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        switch (this.classId) {
            case 20:
                ((ProgressDialogFrag) this.mOperationState).dismissAllowingStateLoss();
                ((MyAppActivity) this.mOperationFuture).getIniInfo();
                break;
            default:
                BaseActivity baseActivity = (BaseActivity) this.mOperationFuture;
                baseActivity.dismissActivationProgressDialog();
                if (volleyError != null) {
                    String productId = (String) this.mOperationState;
                    NetworkResponse networkResponse = volleyError.networkResponse;
                    if (networkResponse == null) {
                        baseActivity.showActivateProductError(1, 0, productId);
                    } else {
                        baseActivity.showActivateProductError(2, networkResponse.statusCode, productId);
                    }
                }
                break;
        }
    }

    /**
     * Full click event with action "click". Every text argument except siteType turns null into an
     * empty string, list is sent as its decimal string, and valueMap entries are added last so
     * they replace fields of the same name.
     */
    public static void sendClick(String eventName, String siteType, String tab, String productType, String title, String appId, String priceType, int list, String screenLocation, Map valueMap) {
        String value;
        OperationImpl operationImpl = new OperationImpl(eventName, "click");
        ((Bundle) operationImpl.mOperationFuture).putString("site_type", siteType);
        if (tab == null) {
            tab = "";
        }
        operationImpl.setTab(tab);
        if (productType == null) {
            productType = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("product_type", productType);
        if (title == null) {
            title = "";
        }
        operationImpl.setTitle(title);
        if (appId == null) {
            appId = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("app_id", appId);
        if (priceType == null) {
            priceType = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("price_type", priceType);
        operationImpl.setList(list);
        if (screenLocation == null) {
            screenLocation = "";
        }
        ((Bundle) operationImpl.mOperationFuture).putString("screen_location", screenLocation);
        if (valueMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) valueMap.entrySet()) {
                String key = (String) entry.getKey();
                if (entry.getValue() == null) {
                    value = "";
                } else {
                    value = (String) entry.getValue();
                }
                if (key.equals("url")) {
                    operationImpl.setUrl(value);
                } else {
                    operationImpl.setString(key, value);
                }
            }
        }
        operationImpl.send();
    }

    /**
     * Colour stops from parallel lists. colors sets the length, and positions must hold at least
     * as many Float entries or the loop throws. Both lists are copied into new arrays.
     */
    public OperationImpl(ArrayList colors, ArrayList positions) {
        this.classId = 5;
        int size = colors.size();
        mOperationState = new int[size];
        mOperationFuture = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) mOperationState)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) mOperationFuture)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    /**
     * Three evenly spaced stops at 0, 0.5 and 1.
     */
    public OperationImpl(int startColor, int centerColor, int endColor) {
        this.classId = 5;
        mOperationState = new int[]{startColor, centerColor, endColor};
        mOperationFuture = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Analytics event builder: the event name goes to mOperationState and a fresh Bundle to
     * mOperationFuture. A null action adds no action key.
     */
    public OperationImpl(String eventName, String action) {
        this.classId = 24;
        this.mOperationState = eventName;
        BaseBundle baseBundle = new Bundle();
        mOperationFuture = baseBundle;
        if (action != null) {
            baseBundle.putString("action", action);
        }
    }

    /**
     * classId 4 selects the bracketed vector format in toString.
     */
    public OperationImpl(PriorityGoalRow priorityGoalRow) {
        this.classId = 4;
        mOperationFuture = priorityGoalRow;
    }

    /**
     * classIds 15, 16 and 17 pick DAO variants 2, 4 and 6, and any other value gets variant 1.
     * Every variant keeps the database in mOperationState for the query and transaction methods.
     */
    public OperationImpl(RoomDatabase database, int classId) {
        this.classId = classId;
        switch (classId) {
            case 15:
                this.mOperationState = database;
                this.mOperationFuture = new PreferenceDataDao_Impl$1(database, 2);
                break;
            case 16:
                this.mOperationState = database;
                this.mOperationFuture = new PreferenceDataDao_Impl$1(database, 4);
                break;
            case 17:
                this.mOperationState = database;
                this.mOperationFuture = new PreferenceDataDao_Impl$1(database, 6);
                break;
            default:
                this.mOperationState = database;
                this.mOperationFuture = new PreferenceDataDao_Impl$1(database, 1);
                break;
        }
    }

    /**
     * classId 29 holds a DBHelper and the Context for the notification methods. Any other classId,
     * including the shared instance's 1, holds the Context and an empty download queue.
     */
    public OperationImpl(int classId, Context context) {
        this.classId = classId;
        switch (classId) {
            case 29:
                this.mOperationState = new DBHelper(context);
                this.mOperationFuture = context;
                break;
            default:
                this.mOperationState = context;
                this.mOperationFuture = new LinkedList();
                break;
        }
    }

    /**
     * classId 8 gets two SparseIntArrays, 11 a SimpleArrayMap of view records and a
     * LongSparseArray, 13 two empty lists, and 9 leaves both fields null. Any other value builds
     * an operation tracker.
     */
    public OperationImpl(int classId) {
        this.classId = classId;
        switch (classId) {
            case 8:
                this.mOperationState = new SparseIntArray();
                this.mOperationFuture = new SparseIntArray();
                break;
            case 9:
                break;
            case 11:
                this.mOperationState = new SimpleArrayMap();
                this.mOperationFuture = new LongSparseArray();
                break;
            case 13:
                this.mOperationState = Collections.emptyList();
                this.mOperationFuture = Collections.emptyList();
                break;
            default:
                this.mOperationState = new MutableLiveData();
                this.mOperationFuture = new SettableFuture();
                // A new operation starts in IN_PROGRESS; the future stays pending until setState
                // receives SUCCESS or FAILURE.
                setState(Operation.IN_PROGRESS);
                break;
        }
    }

    /**
     * Attaches an emoji text watcher to the field and installs the shared EmojiEditableFactory as
     * its editable factory.
     */
    public OperationImpl(EditText editText) {
        this.classId = 7;
        this.mOperationState = editText;
        EmojiTextWatcher emojiTextWatcher = new EmojiTextWatcher(editText);
        this.mOperationFuture = emojiTextWatcher;
        editText.addTextChangedListener(emojiTextWatcher);
        // Double-checked creation under INSTANCE_LOCK: the second null test stops two threads that
        // both passed the first from each building a factory.
        if (EmojiEditableFactory.sInstance == null) {
            synchronized (EmojiEditableFactory.INSTANCE_LOCK) {
                if (EmojiEditableFactory.sInstance == null) {
                    EmojiEditableFactory emojiEditableFactory = new EmojiEditableFactory();
                    try {
                        // A failed class lookup is swallowed, leaving sWatcherClass unset while
                        // the factory is still published.
                        EmojiEditableFactory.sWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable th) {
                    }
                    EmojiEditableFactory.sInstance = emojiEditableFactory;
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.sInstance);
    }

    /**
     * Keeps one Rect that onApplyWindowInsets reuses on every call.
     */
    public OperationImpl(ViewPager viewPager) {
        this.classId = 12;
        this.mOperationFuture = viewPager;
        this.mOperationState = new Rect();
    }

    public OperationImpl(int startColor, int endColor) {
        this.classId = 5;
        mOperationState = new int[]{startColor, endColor};
        mOperationFuture = new float[]{0.0f, 1.0f};
    }

    /**
     * Successful responses are parsed into GetIniInfoEntity before they reach the given listener.
     */
    public OperationImpl(DmmListener dmmListener) {
        this.classId = 18;
        this.mOperationState = GetIniInfoEntity.class;
        this.mOperationFuture = dmmListener;
    }

    /**
     * Starts with a bound flag mask of 0; each check writes its own mask before matching.
     */
    public OperationImpl(RecyclerView$LayoutManager$1 layoutManagerCallback) {
        this.classId = 10;
        this.mOperationState = layoutManagerCallback;
        ViewBoundsCheck$BoundFlags boundFlags = new ViewBoundsCheck$BoundFlags();
        boundFlags.mBoundFlags = 0;
        this.mOperationFuture = boundFlags;
    }
}
