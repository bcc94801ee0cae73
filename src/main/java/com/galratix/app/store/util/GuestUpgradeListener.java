/*
 * Reads the guest grade from an API response and branches on it. Grade "1" runs the not-upgraded
 * task. Any other grade records the upgraded flag in preferences and runs the already-upgraded
 * task. A missing data block or an API error also takes the already-upgraded path. Every
 * completion path releases one permit on GuestUtil.mUpgradeCheckingMutex, the semaphore this class
 * shares with GuestUpgradeErrorListener.
 */
package com.galratix.app.store.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.GuestGradeEntity;

/**
 * ゲストユーザの状態を取得して、アップグレードが完了されているかチェックするためのレスポンスリスナー
 * 未アップグレード状態だった場合は、与えられた処理を行う
 */
public final class GuestUpgradeListener implements DmmListener {
    public final Runnable taskIfNotUpgrade;
    public final Context context;
    public final Runnable taskIfAlreadyUpgraded;

    public GuestUpgradeListener(Runnable aCallback, Context aContext, Runnable aErrorCallback) {
        taskIfNotUpgrade = aCallback;
        context = aContext;
        taskIfAlreadyUpgraded = aErrorCallback;
    }
    @Override
    public void onResponse(Object response) {
        GuestGradeEntity guestGradeEntity = (GuestGradeEntity)response;
        try {
            // Absent data is not treated as an error; it takes the same path as an upgraded guest.
            if ((guestGradeEntity.getData() != null)) {
                String upgradeFlg = guestGradeEntity.getData().getGrade();
                if (("1").equals(upgradeFlg)) {
                    // 未アップグレードの場合のタスクを処理
                    if (taskIfNotUpgrade != null) {
                        taskIfNotUpgrade.run();
                    }
                } else {
                    // アップグレード済みフラグをセット
                    SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                    // Stored in the same "setting" file GuestUtil reads the guest id from; apply()
                    // writes asynchronously.
                    pref.edit().putBoolean("key_guest_upgraded", true).apply();

                    // すでにアップグレードされているタスクを実行
                    if (taskIfAlreadyUpgraded != null) {
                        taskIfAlreadyUpgraded.run();
                    }
                }
            } else {
                // すでにアップグレードされているタスクを実行
                if (taskIfAlreadyUpgraded != null) {
                    taskIfAlreadyUpgraded.run();
                }
            }
        }
        finally {
            // Here the permit is released after the task runs, even if it throws; in
            // onErrorResponse it is released before the task.
            GuestUtil.mUpgradeCheckingMutex.release();
        }
    }

    @Override
    public void onErrorResponse(DmmApiError error) {
        GuestUtil.mUpgradeCheckingMutex.release();
        // すでにアップグレードされているタスクを実行
        if (taskIfAlreadyUpgraded != null) {
            taskIfAlreadyUpgraded.run();
        }
    }

}
