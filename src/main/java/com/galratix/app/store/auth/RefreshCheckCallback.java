package com.galratix.app.store.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Constraints;
import androidx.work.ContentUriTriggers;
import androidx.work.Data;
import androidx.work.Logger$LogcatLogger;
import androidx.work.NetworkType$EnumUnboxingLocalUtility;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OverwritingInputMerger;
import androidx.work.impl.model.WorkSpec;

import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetVersionEntity;
import com.galratix.app.store.loginbonus.LoginBonusAgent;
import com.galratix.app.store.notification.fragment.DmmUpdateFragment;
import com.android.volley.Cache;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import kotlin.io.TextStreamsKt;

import org.commonmark.internal.BlockContent;

/**
 * Each classId selects one behaviour. The three Object fields hold different types per behaviour,
 * and isExternal is reused as that behaviour's flag.
 */
public final class RefreshCheckCallback implements AuthBridge$OnTokenRefreshListener, StoreWebApiListener {
    // Selects which of the behaviours sharing this class an instance provides
    public final int classId;
    public Object callback;
    public Object activity;
    public final Object owner;
    public boolean isExternal;

    /**
     * classId 5 holds a notification action button's info for toString.
     */
    public RefreshCheckCallback(final String str, final boolean b, final Bundle bundle, final String owner) {
        this.classId = 5;
        this.callback = str;
        this.isExternal = b;
        this.activity = bundle;
        this.owner = owner;
    }

    /**
     * From checkLogin, owner is the AuthAgent used for reLogin. For the version check, callback is
     * a Context, owner a Logger$LogcatLogger, and isExternal selects notice info over the login
     * bonus.
     */
    public RefreshCheckCallback(Object owner, Object callback, Activity activity, boolean isExternal, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.isExternal = isExternal;
    }

    public RefreshCheckCallback(final Object o, final Cache.Entry entry) {
        this.classId = 4;
        this.isExternal = false;
        this.callback = o;
        this.activity = entry;
        this.owner = null;
    }

    public RefreshCheckCallback(final VolleyError error) {
        this.classId = 4;
        this.isExternal = false;
        this.callback = null;
        this.activity = null;
        this.owner = error;
    }

    /**
     * classId 2 builds a work request. It starts with a random id and a tag set holding the
     * worker's class name.
     */
    public RefreshCheckCallback(final Class clazz) {
        this.classId = 2;
        this.isExternal = false;
        this.owner = new HashSet();
        this.callback = UUID.randomUUID();
        this.activity = new WorkSpec(((UUID)this.callback).toString(), clazz.getName());
        final String name = clazz.getName();
        ((HashSet<String>)this.owner).add(name);
        ((WorkSpec)this.activity).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    /**
     * classId 1 tracks n tables: observer counts, the last synced state, and the per-table result.
     */
    public RefreshCheckCallback(final int n) {
        this.classId = 1;
        final long[] array = new long[n];
        this.callback = array;
        final boolean[] array2 = new boolean[n];
        this.activity = array2;
        this.owner = new int[n];
        Arrays.fill(array, 0L);
        Arrays.fill(array2, false);
    }

    public OneTimeWorkRequest build() {
        // isExternal marks backoff as set, which idle-mode jobs reject.
        if (this.isExternal && Build.VERSION.SDK_INT >= 23 && ((WorkSpec)this.activity).constraints.mRequiresDeviceIdle) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }
        final UUID uuid = (UUID)this.callback;
        final WorkSpec workSpec = (WorkSpec)this.activity;
        final HashSet set = (HashSet)this.owner;
        final OneTimeWorkRequest value = new OneTimeWorkRequest();
        value.mId = uuid;
        value.mWorkSpec = workSpec;
        value.mTags = set;
        final Constraints constraints = workSpec.constraints;
        int mTriggers = 0;
        final int sdk_INT = Build.VERSION.SDK_INT;
        // Battery, charging, idle and content URI constraints each rule out expedited work.
        if ((sdk_INT >= 24 && constraints.mContentUriTriggers.mTriggers.size() > 0) || constraints.mRequiresBatteryNotLow || constraints.mRequiresCharging || (sdk_INT >= 23 && constraints.mRequiresDeviceIdle)) {
            mTriggers = 1;
        }
        final WorkSpec workSpec2 = (WorkSpec)this.activity;
        if (workSpec2.expedited) {
            if (mTriggers != 0) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }
            if (workSpec2.initialDelay > 0L) {
                throw new IllegalArgumentException("Expedited jobs cannot be delayed");
            }
        }
        // After building, the builder gets a fresh id and a copied WorkSpec, so further builder
        // changes do not touch the request already returned.
        this.callback = UUID.randomUUID();
        final WorkSpec workSpec3 = (WorkSpec)this.activity;
        final WorkSpec workSpec4 = new WorkSpec();
        workSpec4.state = 1;
        workSpec4.output = (workSpec4.input = Data.EMPTY);
        workSpec4.constraints = Constraints.NONE;
        workSpec4.backoffPolicy = 1;
        workSpec4.backoffDelayDuration = 30000L;
        workSpec4.scheduleRequestedAt = -1L;
        workSpec4.outOfQuotaPolicy = 1;
        workSpec4.id = workSpec3.id;
        workSpec4.workerClassName = workSpec3.workerClassName;
        workSpec4.state = workSpec3.state;
        workSpec4.inputMergerClassName = workSpec3.inputMergerClassName;
        workSpec4.input = new Data(workSpec3.input);
        workSpec4.output = new Data(workSpec3.output);
        workSpec4.initialDelay = workSpec3.initialDelay;
        workSpec4.intervalDuration = workSpec3.intervalDuration;
        workSpec4.flexDuration = workSpec3.flexDuration;
        final Constraints constraints2 = workSpec3.constraints;
        (workSpec4.constraints = new Constraints(0)).mRequiredNetworkType = 1;
        workSpec4.constraints.mTriggerContentUpdateDelay = -1L;
        workSpec4.constraints.mTriggerMaxContentDelay = -1L;
        workSpec4.constraints.mContentUriTriggers = new ContentUriTriggers();
        workSpec4.constraints.mRequiresCharging = constraints2.mRequiresCharging;
        workSpec4.constraints.mRequiresDeviceIdle = constraints2.mRequiresDeviceIdle;
        workSpec4.constraints.mRequiredNetworkType = constraints2.mRequiredNetworkType;
        workSpec4.constraints.mRequiresBatteryNotLow = constraints2.mRequiresBatteryNotLow;
        workSpec4.constraints.mRequiresStorageNotLow = constraints2.mRequiresStorageNotLow;
        workSpec4.constraints.mContentUriTriggers = constraints2.mContentUriTriggers;
        workSpec4.runAttemptCount = workSpec3.runAttemptCount;
        workSpec4.backoffPolicy = workSpec3.backoffPolicy;
        workSpec4.backoffDelayDuration = workSpec3.backoffDelayDuration;
        workSpec4.periodStartTime = workSpec3.periodStartTime;
        workSpec4.minimumRetentionDuration = workSpec3.minimumRetentionDuration;
        workSpec4.scheduleRequestedAt = workSpec3.scheduleRequestedAt;
        workSpec4.expedited = workSpec3.expedited;
        workSpec4.outOfQuotaPolicy = workSpec3.outOfQuotaPolicy;
        (this.activity = workSpec4).id = ((UUID) this.callback).toString();
        return value;
    }

    /**
     * Returns null when nothing changed since the last call. The clone keeps callers from altering
     * internal state.
     */
    public int[] getTablesToSync() {
        synchronized (this) {
            if (this.isExternal) {
                final int length = ((long[]) this.callback).length;
                for (int i = 0; i < length; ++i) {
                    final long n = ((long[]) this.callback)[i];
                    int state = 1;
                    // 1 means a table gained its first observer, 2 means it lost its last, and 0
                    // means unchanged. For example, counts [1, 0] with previous state [false,
                    // true] give [1, 2].
                    final boolean active = n > 0L;
                    final boolean[] states = (boolean[]) this.activity;
                    if (active != states[i]) {
                        final int[] array = (int[]) this.owner;
                        if (!active) {
                            state = 2;
                        }
                        array[i] = state;
                    }
                    else {
                        ((int[]) this.owner)[i] = 0;
                    }
                    states[i] = active;
                }
                // Cleared so the next call returns null until a count changes.
                this.isExternal = false;
                return ((int[]) this.owner).clone();
            }
        }
        return null;
    }

    /**
     * A cancelled refresh falls back to logout and a new login.
     */
    @Override
    public void onCancel() {
        ((AuthAgent) this.owner).reLogin((Activity) this.activity, (TextStreamsKt) this.callback, this.isExternal);
    }

    /**
     * A failed version check still continues to notices or the login bonus.
     */
    @Override
    public void onErrorResponse(BlockContent blockContent) {
        final boolean isExternal = this.isExternal;
        FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
        if (isExternal) {
            new AuthAgent((Activity)fragmentActivity).getNoticeInfo();
        }
        else {
            LoginBonusAgent.checkLoginBonus(fragmentActivity);
        }
    }

    @Override
    public void onFailure() {
        ((AuthAgent) this.owner).reLogin((Activity) this.activity, (TextStreamsKt) this.callback, this.isExternal);
    }

    @Override
    public void onResponse(Object response) {
        GetVersionEntity entity = (GetVersionEntity) response;
        // The stored API version is appended to cache keys when cached entries are removed.
        String apiVersion = entity.getApiVersion();
        ((Context)this.callback).getSharedPreferences("com.galratix.app.store.api.version.pref", 0).edit().putString("api_version", apiVersion).commit();
        FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
        AuthAgent authAgent = new AuthAgent((Activity)fragmentActivity);
        String message = entity.getMessage();
        // A non-numeric version string throws NumberFormatException.
        int requiredVersion = Integer.parseInt(entity.getVersion());
        int currentVersion = Integer.parseInt(entity.getCurrentVersion());
        String redirectUrl = entity.getRedirectUrl();
        Logger$LogcatLogger logger = (Logger$LogcatLogger) this.owner;
        logger.getClass();
        PackageManager packageManager = fragmentActivity.getPackageManager();
        int versionCode;
        try {
            versionCode = packageManager.getPackageInfo(fragmentActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package reads as version 0, so any positive required version forces the
            // update.
            versionCode = 0;
        }
        // Below the required version, the update dialog blocks with TRUE, and neither notices nor
        // the login bonus run.
        if (versionCode < requiredVersion) {
            DmmUpdateFragment.show(fragmentActivity.getSupportFragmentManager(), message, redirectUrl, Boolean.TRUE);
        }
        else {
            final boolean isExternal = this.isExternal;
            // When no version was ever stored, the default equals versionCode, so the optional
            // update is offered. For example, with installed 10 and current 12, a stored 12 shows
            // no dialog, while a stored 11 shows it.
            if (versionCode < currentVersion) {
                // Offer the optional update only if this version has not been offered yet
                if (fragmentActivity.getSharedPreferences("UpdatePrefName", 0).getInt("UpdatePrefKeyVersion", versionCode) < currentVersion) {
                    logger.mLoggingLevel = currentVersion;
                    DmmUpdateFragment.show(fragmentActivity.getSupportFragmentManager(), message, redirectUrl, Boolean.FALSE);
                    LoginBonusAgent.checkLoginBonus(fragmentActivity);
                    return;
                }
                if (isExternal) {
                    authAgent.getNoticeInfo();
                }
                else {
                    LoginBonusAgent.checkLoginBonus(fragmentActivity);
                }
                return;
            }
            if (isExternal) {
                authAgent.getNoticeInfo();
            }
            else {
                LoginBonusAgent.checkLoginBonus(fragmentActivity);
            }
        }
    }

    @Override
    public void onSuccess() {
        ((TextStreamsKt) this.callback).onSuccess();
    }

    @Override
    public String toString() {
        switch (this.classId) {
            case 5: {
                return NetworkType$EnumUnboxingLocalUtility.m(new StringBuilder("NotificationActionButtonInfo{buttonId='").append((String) this.callback).append("', isForeground=").append(this.isExternal).append(", remoteInput=").append((Bundle) this.activity).append(", description='"), (String) this.owner, "'}");
            }
            default: {
                return super.toString();
            }
        }
    }
}
