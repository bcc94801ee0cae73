/*
 * Checks whether the system lets the app post push notifications. When the app's own push setting
 * is on but the system blocks them, it asks the user to open the system settings.
 * showPushPermissionConfirmDialog combines ApplicationUtil.isPushEnabled with checkPushPermission
 * and shows a non-cancelable dialog whose buttons report back through
 * PushPermissionDialogListener.
 */
package com.galratix.app.store.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.galratix.app.store.R;
import com.galratix.app.store.notification.NotificationChannels;

import java.util.List;

/**
 * 動的パーミッション系のUtilityクラス
 */
public class PermissionUtil{

    public static final int REQUEST_CODE_PUSH_PERMISSION = 100011;

    /**
     * 通知許可ステータスチェック
     * 
     * Androidバージョンを考慮して、通知の許可・不許可ステータスをチェックする
     * @param activity
     * @return 許可しているかのステータス, true:許可済み false:未許可
     */
    public static boolean checkPushPermission(Activity activity){
        // Starts as true, so on Android 8.0 and later a push channel that doesn't exist yet still
        // counts as allowed. Only an app-wide block, or that channel set to IMPORTANCE_NONE, gives
        // false.
        boolean isEnabledPushPermission = true;
        // Android8.0以上の場合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // アプリ全体の許可状態をチェック
            if(!manager.areNotificationsEnabled()){
                return false;
            }
            // 該当のチャンネルのみ許可しているかをチェック
            List<NotificationChannel> list = manager.getNotificationChannels();
            for (NotificationChannel channel : list) {
                // Compares against the push channel id held by NotificationChannels; whether other
                // channels are blocked does not matter.
                if(channel.getId().equals(NotificationChannels.URBAN_AIRSHIP_NOTIFICATION.channelId)){
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        isEnabledPushPermission = false;
                    }
                }
            }
            // Android8.0未満の場合
        } else {
            // Before notification channels existed, only the app-wide switch can be read.
            isEnabledPushPermission = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        }
        return  isEnabledPushPermission;
    }

    public static void setDenyPushPermission(boolean isDenyPushPermission){
    }

    /**
     * 、OSレベルのプッシュ権限ステータスが"OFF"の時に確認ダイアログを表示
     * @param activity
     * @param customDialogListener ダイアログボタンアクションhandler
     */
    public static void showPushPermissionConfirmDialog(final Activity activity,final PushPermissionDialogListener customDialogListener){
        //push設定がONの時だけに限り、通知系の確認ダイアログを出す
        boolean isPushEnabled = ApplicationUtil.isPushEnabled(activity);
        boolean isEnablePushPermission = checkPushPermission(activity);

        // The dialog shows only in this mismatch case. If push is off in the app, or the system
        // already allows it, nothing is shown and the listener is never called.
        if (isPushEnabled && !isEnablePushPermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.dialog_message_push_system_setting);
            // Not cancelable, so a back press or an outside tap cannot dismiss it without firing
            // one of the callbacks.
            builder.setCancelable(false);
            DialogInterface.OnClickListener lisener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The settings launch is requested before onConfirm runs.
                    PushUtil.openSystemPushSettings(activity);
                    if(customDialogListener != null){
                        customDialogListener.onConfirm();
                    }
                }
            };
            builder.setPositiveButton(R.string.dialog_positive_button_push_system_setting, lisener);
            // The variable is reused, but the positive button already holds the first listener
            // object, so reassigning it does not change that button.
            lisener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(customDialogListener != null){
                        customDialogListener.onCancel();
                    }
                }
            };
            builder.setNegativeButton(R.string.dialog_negative_button_push_system_setting, lisener);
            builder.show();
        }
    }

    /**
     * Pushダイアログ処理のlistener
     */
    public interface PushPermissionDialogListener{
        void onConfirm();
        void onCancel();
    }
}
