package com.galratix.app.store.activity.preference;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetVersionEntity;

/**
 * Answer of the version check on the settings screen (/update-info/check): keeps the API version,
 * and when the installed version is below current_version tells the screen that an update is out.
 * An error answer leaves the screen as it is.
 */
public final class AppVersionCheckListener implements StoreWebApiListener<GetVersionEntity> {
    public final Context context;
    public final VersionCheckCompleteListener checkCompleteListener;

    public AppVersionCheckListener(Context context, VersionCheckCompleteListener checkCompleteListener) {
        this.context = context;
        this.checkCompleteListener = checkCompleteListener;
    }

    @Override
    public void onResponse(GetVersionEntity entity) {
        // Mode 0 is private. commit() writes at once, and the API version is kept whether or not
        // an update is found.
        context.getSharedPreferences("com.galratix.app.store.api.version.pref", 0).edit().putString("api_version", entity.getApiVersion()).commit();
        // current_version must be an integer string; text such as "1.2" makes parseInt throw.
        int currentVersion = Integer.parseInt(entity.getCurrentVersion());
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With an unreadable package the version is 0, so any positive current_version counts
            // as an update.
            versionCode = 0;
        }
        // Only a strictly lower version is told: installed 120 with current 121 is an update,
        // while 121 with 121 is not.
        if (versionCode < currentVersion) {
            checkCompleteListener.isUpdate(entity.getMessage(), entity.getRedirectUrl());
        }
    }

    @Override
    public void onErrorResponse(StoreWebApiError error) {
    }
}
