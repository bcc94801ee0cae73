/*
 * Wraps the library's private SharedPreferences file with typed getters and setters for app id,
 * API key, UUID, app version, the old-database flag and the last DAU send date. Every accessor
 * goes through getString or putString, which open the same file by name. Values therefore persist
 * across launches and are shared by all callers in the process.
 */
package com.galratix.lib.kpi.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galratix.lib.kpi.util.DateUtil;

public class KPISettings {

    /// SharedPreferencesFileName
    private static final String PREF_NAME = "kpiPref";

    /**
     * Returns the stored value, or defValue when the key is absent. If a NullPointerException is
     * raised, for example from a null context, the result is null rather than the default.
     */
    public static String getString(final Context context, final String key, final String defValue) {
        String s = null;
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            s = pref.getString(key, defValue);
        } catch (NullPointerException e) {
            // NOP
        }
        return s;
    }

    public static boolean putString(final Context context, final String key,
        final String value) {
        boolean result = false;
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // commit writes synchronously and reports success. The result stays false when the
            // write fails or when a NullPointerException was swallowed.
            result = pref.edit().putString(key, value).commit();
        } catch (NullPointerException e) {
            // NOP
        }
        return result;
    }

    public static String getAppId(final Context context) {
        return getString(context, "pref_key_app_id", "");
    }

    public static boolean setAppId(final Context context, final String value) {
        return putString(context, "pref_key_app_id", value);
    }

    /**
     * This stores the installed versionCode, not a value supplied by the caller; an unresolved
     * package stores an empty string.
     */
    public static boolean setappVersion(final Context context) {
        final String value = checkAppVersion(context);
        return putString(context, "pref_key_app_version", value);
    }

    public static String getAppVersion(final Context context) {
        return getString(context, "pref_key_app_version", "");
    }

    public static String getApiKey(final Context context) {
        return getString(context, "pref_key_api_key", "");
    }

    public static boolean setApiKey(final Context context, final String value) {
        return putString(context, "pref_key_api_key", value);
    }

    public static String getUUID(final Context context) {
        return getString(context, "pref_key_uuid", "");
    }

    public static boolean setUUID(final Context context, final String value) {
        return putString(context, "pref_key_uuid", value);
    }

    public static String getOldDatabaseDeleted(final Context context) {
        // The default is the Off value "0", so until a cleanup is recorded the old database counts
        // as not yet deleted.
        return getString(context, "pref_key_old_database_deleted", KPIConst.Flg.Off.getValue());
    }

    public static boolean setOldDatabaseDeleted(final Context context, final String value) {
        return putString(context, "pref_key_old_database_deleted", value);
    }

    public static String getDAULastSendDate(final Context context) {
        return getString(context, "pref_key_dau_last_send_date", "");
    }

    public static boolean setDAULastSendDate(final Context context) {
        // Dates are kept as yyyyMMdd in JST. For example, a send at 23:30 UTC is stored with the
        // following day's date, because it is 08:30 JST.
        final String value = DateUtil.toStringNow("yyyyMMdd", "JST");
        return putString(context, "pref_key_dau_last_send_date", value);
    }

    public static boolean isDAURegisteredToday(final Context context) {
        boolean result = false;
        try {
            final String today = DateUtil.toStringNow("yyyyMMdd", "JST");
            // An empty stored value never matches today's date, and a null from getString also
            // gives false.
            result = today.equals(getDAULastSendDate(context));
        } catch (NullPointerException e) {
            // NOP
        }
        return result;
    }

    public static String checkAppVersion(final Context context) {
        String version = "";
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer build number, not the display name; for example, a
            // versionCode of 42 is stored as "42".
            version = Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // NOP
        }
        return version;
    }

    public static boolean isAppVersion(final Context context, final String version) {
        // version must not be null, because equals is called on it; it is compared with the stored
        // versionCode string.
        return version.equals(getAppVersion(context));
    }
}
