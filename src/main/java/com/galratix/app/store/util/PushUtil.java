/*
 * Keeps the app's push opt-in in step across the Android notification settings, the Airship SDK
 * and the app's "setting" shared preferences. It also handles opt-in dialogs, Airship channel tags
 * and the named user. The usual flow reads the system state with isPushEnabled and writes it out
 * with setPushEnabled; applyPushEnable does both. showDialog records in the same preferences which
 * dialog type was shown, so isShownDialog can report it later. Both dialog methods map the type's
 * ordinal 0, 1 and 2 to the same three preference keys.
 */
package com.galratix.app.store.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galratix.app.store.fragment.dialog.PushSettingDialog;
import com.galratix.app.store.fragment.dialog.PushSettingDialog$PushSettingDialogListener;
import com.galratix.app.store.fragment.dialog.PushSettingDialog$PushSettingDialogType;
import com.urbanairship.PrivacyManager;
import com.urbanairship.UAirship;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.channel.NamedUser;
import com.urbanairship.push.NotificationListener;
import com.urbanairship.push.PushManager;
import com.urbanairship.util.UAStringUtil;

import java.util.Arrays;
import java.util.Set;

public final class PushUtil {
    public interface StoreNotificationListener extends NotificationListener {
    }

    /**
     * Treats the system notification state as the source of truth. Whatever isPushEnabled finds is
     * written into Airship and the prefs, then returned.
     */
    public static boolean applyPushEnable(Activity activity) {
        boolean isPushEnabled = isPushEnabled(activity);
        setPushEnabled(activity.getApplicationContext(), isPushEnabled);
        return isPushEnabled;
    }

    /**
     * Turns push on or off in Airship (its push feature and user-notification flag) and in the
     * "setting" prefs' "push", which holds the app's own push choice.
     */
    public static void setPushEnabled(Context applicationContext, boolean isPushEnabled) {
        UAirship shared = UAirship.shared();
        PrivacyManager privacyManager = shared.getPushManager().privacyManager;
        if (isPushEnabled) {
            // ORs the flag into the current privacy bits, so other features stay enabled;
            // disable(4) below clears only that same flag.
            privacyManager.update(privacyManager.currentValue | PrivacyManager.combine(new int[]{4}));
        } else {
            privacyManager.disable(4);
        }
        shared = UAirship.shared();
        PushManager pushManager = shared.getPushManager();
        // Writes and dispatches only on change. If the stored user-notification flag already
        // equals the new value, the channel is not updated again.
        if (pushManager.preferenceDataStore.getBoolean("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false) != isPushEnabled) {
            pushManager.preferenceDataStore.put("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", isPushEnabled);
            AirshipChannel channel = pushManager.airshipChannel;
            if (isPushEnabled) {
                // When enabling, marks that permission may be requested and runs checkPermission
                // first. The channel update job is dispatched from its callback rather than right
                // away.
                pushManager.preferenceDataStore.put("com.urbanairship.push.REQUEST_PERMISSION_KEY", true);
                pushManager.checkPermission(channel::dispatchUpdateJob);
            } else {
                channel.dispatchUpdateJob();
            }
        }
        // With a null context, Airship is still updated but the app's own "push" preference is
        // left unchanged.
        if (applicationContext != null) {
            applicationContext.getSharedPreferences("setting", 0).edit().putBoolean("push", isPushEnabled).apply();
        }
    }

    /**
     * On API 33 and up, a missing POST_NOTIFICATIONS grant gives false before the manager is
     * asked. From API 26, app notifications must be on, and an existing "airshipNotification"
     * channel must not have importance 0; a channel not yet created does not block. Below 26, only
     * the app-wide switch counts.
     */
    public static boolean isPushEnabled(Activity activity) {
        boolean z = false;
        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
                if (notificationManager.areNotificationsEnabled()) {
                    for (NotificationChannel notificationChannel : notificationManager.getNotificationChannels()) {
                        if (notificationChannel.getId().equals("airshipNotification") && notificationChannel.getImportance() == 0) {
                            return false;
                        }
                    }
                    z = true;
                }
            }
        } else if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            z = true;
        }
        return z;
    }

    /**
     * Returns whether showDialog has recorded this dialog type as shown; false means it has never
     * been recorded.
     */
    public static boolean isShownDialog(Context context, PushSettingDialog$PushSettingDialogType pushSettingDialogType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting", 0);
        String str = null;
        switch (pushSettingDialogType.ordinal()) {
            case 0:
                str = "key_push_dialog_info";
                break;
            case 1:
                str = "key_push_dialog_confirmation";
                break;
            case 2:
                str = "key_push_dialog_update_enable";
                break;
            default:
                break;
        }
        return sharedPreferences.getBoolean(str, false);
    }

    /**
     * Both branches open the app notification settings screen. API 26 and up pass the package
     * through the platform extra; older versions pass package and uid as "app_package" and
     * "app_uid".
     */
    public static void openSystemPushSettings(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        activity.startActivity(intent);
    }

    /**
     * Reads the tag set and writes it back only if the tag was present, so removing an absent tag
     * causes no channel update.
     */
    public static void removePushTag(String str) {
        Set<String> tags = UAirship.shared().getChannel().getTags();
        if (tags.contains(str)) {
            tags.remove(str);
            UAirship.shared().getChannel().setTags(tags);
        }
    }

    /**
     * Mirrors removePushTag: the set is written back only when the tag was missing, so adding a
     * duplicate sends nothing.
     */
    public static void setPushTag(String str) {
        Set<String> tags = UAirship.shared().getChannel().getTags();
        if (!tags.contains(str)) {
            tags.add(str);
            UAirship.shared().getChannel().setTags(tags);
        }
    }

    /**
     * Whitespace is trimmed first, so "  u1 " identifies as "u1", while a null or blank id resets
     * the Airship contact instead.
     */
    public static void setUserId(String str) {
        NamedUser namedUser = UAirship.shared().getNamedUser();
        if (str != null) {
            str = str.trim();
        }
        if (UAStringUtil.isEmpty(str)) {
            namedUser.contact.reset();
        } else {
            namedUser.contact.identify(str);
        }
    }

    public static void showDialog(FragmentActivity fragmentActivity, PushSettingDialog$PushSettingDialogType pushSettingDialogType, PushSettingDialog$PushSettingDialogListener pushSettingDialogListener) {
        PushSettingDialog pushSettingDialog;
        // A null type matches no enum value, so no dialog is built and the whole method does
        // nothing.
        if (Arrays.asList(PushSettingDialog$PushSettingDialogType.values()).contains(pushSettingDialogType)) {
            pushSettingDialog = new PushSettingDialog(pushSettingDialogType, pushSettingDialogListener);
        } else {
            pushSettingDialog = null;
        }
        if (!(pushSettingDialog == null || TextUtils.isEmpty("push_optin_dialog"))) {
            // An earlier PushSettingDialog under the same tag is dismissed first if it still has a
            // dialog, before the new one is added under that tag.
            Fragment findFragmentByTag = fragmentActivity.getSupportFragmentManager().findFragmentByTag("push_optin_dialog");
            if (findFragmentByTag instanceof PushSettingDialog) {
                DialogFragment dialogFragment = (PushSettingDialog) findFragmentByTag;
                if (dialogFragment.getDialog() != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            if (!TextUtils.isEmpty("push_optin_dialog")) {
                backStackRecord.add(pushSettingDialog, "push_optin_dialog");
            }
            // Committing with state loss allowed lets this run after the activity has saved its
            // state, but the transaction may be lost if that state is restored.
            backStackRecord.commitAllowingStateLoss();
            SharedPreferences sharedPreferences = fragmentActivity.getApplicationContext().getSharedPreferences("setting", 0);
            String str = null;
            switch (pushSettingDialog.mType.ordinal()) {
                case 0:
                    str = "key_push_dialog_info";
                    break;
                case 1:
                    str = "key_push_dialog_confirmation";
                    break;
                case 2:
                    str = "key_push_dialog_update_enable";
                    break;
                default:
                    break;
            }
            // Marks the type as shown as soon as the dialog is committed, before any user answer;
            // isShownDialog reads this flag.
            if (str != null) {
                sharedPreferences.edit().putBoolean(str, true).apply();
            }
        }
    }
}
