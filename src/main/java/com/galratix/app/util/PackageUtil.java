/*
 * Queries PackageManager about another app: whether it is installed, and whether a given version
 * code is newer than the installed one.
 */
package com.galratix.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageUtil {

    /**
     * 指定のパッケージが存在するか(インストールされているか).
     *
     * @param context
     *            コンテキスト
     * @param targetPackageName
     *            チェックするパッケージ名
     * @return true:存在する false:存在しない
     */
    public static boolean isExistsPackage(final Context context, final String targetPackageName) {
        final PackageManager pm = context.getPackageManager();
        final ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(targetPackageName, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            // An unknown package name yields false rather than an exception.
            return false;
        }
        return applicationInfo != null;
    }

    public static boolean isNeedToUpdate(final PackageManager pm, final String targetPackageName, final int versionCode) {
        boolean isNeedToUpdate = false;
        int installedVersion = -1;
        try {
            installedVersion = pm.getPackageInfo(targetPackageName, 0).versionCode;
        } catch (final Exception e) { }
        // Any lookup failure, such as a missing package, leaves -1 and so returns false; otherwise
        // only a strictly greater code counts, e.g. installed 5 and versionCode 7 gives true, 5
        // and 5 gives false.
        if (installedVersion != -1 && versionCode > installedVersion) {
            isNeedToUpdate = true;
        }
        return isNeedToUpdate;
    }
}
