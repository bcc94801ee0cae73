/*
 * Adapts one paid game and the player app that runs it to a GameListItemData row, and holds static
 * helpers for launching that player, checking for updates and handling downloaded APK files.
 * Callers set the public fields directly: the list getters only need appInfo, while
 * getPlayerAppIntent, isInstalledPlayerPkg and hasUpdate also read context and playerInfo.
 * Download helpers name each APK after its contentId inside the cache's apk directory.
 * deleteApkFile lists that directory, skips files that belong to tasks still held by
 * DownloadClient, and deletes the rest once they are over five minutes old. getInstallIntent then
 * turns a file path into an install intent.
 */
package com.galratix.app.store.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import com.galratix.app.common.FileListUtil;
import com.galratix.app.common.FileUtil;
import com.galratix.app.store.download.DownloadClient;
import com.galratix.app.store.download.DownloadTask;
import com.galratix.app.store.entity.connection.ArticleEntity;
import com.galratix.app.store.entity.connection.GamePlayerEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.util.shortcut.ShortcutCreator;
import com.galratix.app.store.util.shortcut.ShortcutCreatorFactory;
import com.galratix.app.util.PackageUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/***********************************************************************************************************************
 * 有料アプリ
 **********************************************************************************************************************/

public final class ApplicationUtil implements GameListItemData {

    /**
     * Built once by the factory when the class loads and shared by every caller.
     */
    public static final ShortcutCreator sShortcutCreator = ShortcutCreatorFactory.create();

    /**
     * Needed by isInstalledPlayerPkg and hasUpdate; isInstalledPlayerPkg answers false while this
     * is null.
     */
    public Context context;
    /**
     * When null, the list getters return null and isDmmPlayerApplication answers true;
     * getPlayerAppIntent and hasUpdate expect it to be set.
     */
    public PaidGameEntity appInfo;
    public GamePlayerEntity playerInfo;
    public int position;


    /* ******************************************************************************************************************
     * GameListItemData
     */

    @Override
    public String getContentId() {
        return appInfo != null ? appInfo.getContentId() : null;
    }

    @Override
    public String getGameTitle() {
        return appInfo != null ? appInfo.getAppName() : null;
    }

    @Override
    public String getGenreName() {
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        if (appInfo == null) {
            return null;
        }

        /* サムネイルURL */
        return ViewHelperUtil.getPackageUrl(true, appInfo.getContentId());
    }

    @Override
    public String getDescriptionMiddle() {
        if (appInfo != null) {
            List<ArticleEntity> playGenre = appInfo.getGenre();
            if (playGenre != null && playGenre.size() > 0) {
                return CommonUtil.getNamesPaidGame(playGenre);
            }
        }
        return null;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public GameListItemData.GameKind getKind() {
        // A null kind is returned whenever isDmmPlayerApplication is true, which includes either
        // entity being null; otherwise the row is Paid.
        return isDmmPlayerApplication() ? null : GameListItemData.GameKind.Paid;
    }

    @Override
    public boolean isAdult() {
        // Every item is reported as adult, with no per-item check.
        return true;
    }


    /* ******************************************************************************************************************
     * Public
     */

    public Intent getPlayerAppIntent() {

        // No intent unless there is a game id, a player entity with a package name, and that
        // package installed on the device.
        if (appInfo.getGameId() == null || playerInfo == null || playerInfo.getPackageName() == null || !isInstalledPlayerPkg()) {
            return null;
        }

        String titleId = null;
        if (appInfo.getGameId() != null) {
            // replaceAll takes a regex, so the dot is escaped; each dot becomes a slash, e.g.
            // "ab.cd.ef" gives "ab/cd/ef".
            titleId = appInfo.getGameId().replaceAll("\\.", "\\/");
        }

        String activity = playerInfo.getPackageName() + ".MagLauncher";
        Intent intent = new Intent("android.intent.action.MAIN");
        // The package is recovered by cutting at the last dot, e.g. package "x.y" gives activity
        // "x.y.MagLauncher" and package "x.y" again.
        intent.setClassName(activity.substring(0, activity.lastIndexOf('.')), activity);
        intent.addCategory("jp.advmaster.FROM_OTHER_APP");
        // CLEAR_TOP brings a running launcher activity forward and closes those above it instead
        // of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("titleid", titleId);
        intent.putExtra("name", appInfo.getAppName());
        intent.putExtra("path", "advmaster");
        // isEmpty also treats the text "null" as empty, so the url extra is left out in that case
        // too.
        if (!CommonUtil.isEmpty(appInfo.getUrl())) {
            intent.putExtra("url", appInfo.getUrl());
        }
        // The remaining extras are fixed values, all passed as strings.
        intent.putExtra("auth", "false");
        intent.putExtra("launch", "false");
        intent.putExtra("code",
                "VvP1eALMDncEuMp1260xaXqqJxgpmnUeRJenpyRVjmbU2QcS2YSXbfwLvLieQJexzCTmy9rMai4Gvc%");
        intent.putExtra("cb", "");
        intent.putExtra("ver", "1");
        return intent;
    }

    public boolean isDmmPlayerApplication() {

        if (appInfo == null || playerInfo == null) {
            return true;
        }

        // True when the paid item is the player app itself, judged by equal content ids.
        return appInfo.getContentId().equals(playerInfo.getContentId());
    }

    public boolean isInstalledPlayerPkg() {

        if (context == null) {
            return false;
        }

        // Needs a non-empty package name that PackageUtil reports as present on the device.
        return playerInfo != null && (!CommonUtil.isEmpty(playerInfo.getPackageName())) && PackageUtil.isExistsPackage(context, playerInfo.getPackageName());
    }

    public boolean hasUpdate() {

        // Without a server version or with version code 0 there is nothing to compare, so no
        // update is reported.
        if (appInfo.getVersion() == null || appInfo.getAppVersionCode() == 0) {
            return false;
        }

        int latestVersionCode = appInfo.getAppVersionCode();
        String pkg = appInfo.getPackageName();

        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }

        // A package that is not installed is given MAX_VALUE so the comparison below fails; only
        // an installed older build counts, e.g. installed 5 and latest 7 gives true.
        int installedVersionCode = info == null ? Integer.MAX_VALUE : info.versionCode;

        return (installedVersionCode < latestVersionCode);
    }

    /**
     * The app's own push choice (the "setting" prefs' "push" that PushUtil.setPushEnabled writes),
     * which may be on while the system blocks the app's notifications.
     */
    public static boolean isPushEnabled(Context context) {
        return context.getSharedPreferences("setting", 0).getBoolean("push", false);
    }

    /**
     * 同プロセスが起動している可能性も踏まえて、インストールファイルをキャッシュから削除する(時限式)
     */
    public static void deleteApkFile(Context context) {

        // Uses the same directory that the download path helpers below build.
        String baseDir = getDownloadBaseDir(context);

        FileListUtil aFileListUtil = new FileListUtil(0);
        File[] files;
        try {
            files = aFileListUtil.listFiles(baseDir);
        } catch (IllegalArgumentException e) {
            // If the listing cannot be made, nothing is deleted.
            return;
        }

        if (files == null || files.length == 0) {
            return;
        }

        DownloadClient dm = DownloadClient.getInstance(context);
        for (int i = 0; i < files.length; i++) {
            String filePath = files[i].getAbsolutePath();
            if (files[i].exists() && !files[i].isDirectory()) {

                // ダウンロード中のファイルは対象外
                if (dm != null && dm.tasks.size() > 0) {
                    // A file whose name matches a download task with a contentId is still in use,
                    // so it is kept.
                    DownloadTask task = dm.findDownloadTaskFromFileName(files[i].getName());
                    if (task != null && !CommonUtil.isEmpty(task.request.contentId)) {
                        continue;
                    }
                }

                // 既定の時間より前に作られたファイルのみ削除
                if (files[i].exists() && files[i].isFile() && isPeriodExpired(files[i].lastModified())) {
                    FileUtil.removeFile(filePath);
                }
            }
        }
    }

    private static boolean isPeriodExpired(long targetTimeMillis) {

        // The baseline is now minus 300,000 ms; a file modified exactly at the baseline is not
        // expired.
        Date baseline = new Date(System.currentTimeMillis() - 300 * 1000);
        Date target = new Date(targetTimeMillis);
        return baseline.after(target);
    }


    /* ******************************************************************************************************************
     * Util
     */

    public static int convertDpToPx(Context context) {

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts a fixed 4 dp; adding 0.5 rounds to the nearest pixel, e.g. density 2.75 gives
        // 11.5, cast to 11.
        return (int) (4 * scale + 0.5f);
    }

    /* ******************************************************************************************************************
     * DownloadManager
     */
    public static String getDownloadBaseDir(Context context) {

        // Gives the absolute cache directory followed by "/apk/", ending with a slash.
        return String.format("%s/apk/", context.getCacheDir().getAbsoluteFile());
    }

    public static String getDownloadFileName(String contentId) {

        return contentId + ".apk";
    }

    public static String getDownloadFullFilePath(Context context, String contentId) {

        // With the base ending in a slash, contentId "abc" gives ".../apk//abc.apk"; java.io.File
        // collapses the doubled separator.
        return getDownloadBaseDir(context) + "/" + getDownloadFileName(contentId);
    }

    /**
     * Returns the id of the first task, in list order, whose contentId matches; 0 means none was
     * found.
     */
    public static int getDownloadID(Context context, String contentId) {

        // contentId が未設定の場合は 0 を返す
        if (CommonUtil.isEmpty(contentId)) {
            return 0;
        }

        DownloadClient dm = DownloadClient.getInstance(context);
        List<DownloadTask> tasks = new ArrayList<>();
        if (!CommonUtil.isEmpty(contentId)) {
            for (DownloadTask task : (LinkedList<DownloadTask>) dm.tasks) {
                if (contentId.equals(task.request.contentId)) {
                    tasks.add(task);
                }
            }
        }
        return tasks.size() > 0 ? tasks.get(0).id : 0;
    }

    /**
     * Returns null when the context is null, the path is empty or the file does not exist.
     */
    public static Intent getInstallIntent(Context context, String filePath) {
        if (context == null) {
            return null;
        }
        if (CommonUtil.isEmpty(filePath)) {
            return null;
        }

        Intent intent = null;
        File file = new File(filePath);
        if (file.exists()) {
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = FileProvider.getUriForFile(context, "com.galratix.app.store.fileprovider", file);
                intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                intent.setData(apkUri);
                intent.setFlags(1);
            } else {
                // Older versions accept a plain file URI together with the APK MIME type.
                Uri apkUri = Uri.fromFile(file);
                intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
        }
        return intent;
    }

    /**
     * Calls the hidden android.os.FileUtils.setPermissions through reflection; mode 0755 is
     * rwxr-xr-x, and -1 leaves the owner and group unchanged.
     */
    public static void chmodCreateApk(File file) {

        try {
            Class fileUtils = Class.forName("android.os.FileUtils");
            Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
            if (file.exists() && file.getPath() != null) {
                // The first call targets the containing directory, obtained by removing the file
                // name from the path, so the file can be reached through it.
                setPermissions.invoke(null, file.getPath().replace(file.getName(), ""), 0755, -1, -1);
                setPermissions.invoke(null, file.getPath(), 0755, -1, -1);
            }
        } catch (Exception e) {
            // Any reflection or invoke failure is only logged, and permissions stay as they were.
            e.printStackTrace();
        }
    }
}
