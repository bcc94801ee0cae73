/*
 * Tells whether the installed copy of a store game is older than the version the store reports,
 * using PackageManager. appInfo and context must be set before hasUpdate is called.
 */
package com.galratix.app.store.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galratix.app.store.entity.connection.StoreGameEntity;
import com.galratix.app.store.util.shortcut.ShortcutCreator;
import com.galratix.app.store.util.shortcut.ShortcutCreatorFactory;

public final class ApplicationNetGameUtil {
    public static final ShortcutCreator sShortcutCreator = ShortcutCreatorFactory.create();
    public StoreGameEntity appInfo;
    public Context context;

    public final boolean hasUpdate() {
        StoreGameEntity storeGameEntity = this.appInfo;
        int appVersionCode = storeGameEntity.getAppVersionCode();
        // A store version code of 0 never reports an update.
        if (appVersionCode == 0) {
            return false;
        }
        String packageName = storeGameEntity.getPackageName();
        PackageManager packageManager = this.context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        // A package that is not installed never counts as having an update.
        if ((packageInfo == null ? Integer.MAX_VALUE : packageInfo.versionCode) >= appVersionCode) {
            return false;
        }
        // For example, with installed 5 and store 7, the test 5 >= 7 is false, so true is
        // returned.
        return true;
    }
}
