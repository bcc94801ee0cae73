/*
 * Reports connectivity and customises WebView user agents. getNetworkStatus maps the active
 * network to one of three status strings, and isOnline derives a boolean from that string.
 * overrideUserAgent puts an app name, version and device block in front of the WebView's existing
 * user agent, using getAppNameFromPackage to shorten the package name.
 */
package com.galratix.doa.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebView;

import java.util.Locale;

/**
 * ネットワークに関するユーティリティです。
 */
public final class NetworkUtil {

    /**
     * ネットワークの接続状態を取得する。
     */
    public static String getNetworkStatus(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Having no active network returns the same string as a network that is disconnected or of
        // an unrecognised type.
        if (network == null) {
            return "NetworkReachableNon";
        }
        if (network.isConnected()) {
            // Wi-Fi, Ethernet and Bluetooth count as the Wi-Fi class, and mobile and WiMAX count
            // as the cellular class. Any other type falls through to the not-reachable result.
            switch (network.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                case ConnectivityManager.TYPE_BLUETOOTH:
                    return "NetworkReachableWiFi";
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIMAX:
                    return "NetworkReachable3G";

                default:
                    break;
            }
        }
        return "NetworkReachableNon";
    }

    /**
     * ネットワークに接続しているかを取得する。
     */
    public static boolean isOnline(final Context context) {
        // This is true for either reachable class; it depends on matching the exact not-reachable
        // string returned above.
        return !"NetworkReachableNon".equals(getNetworkStatus(context));
    }

    /**
     * User-Agentを上書きする。
     *
     * @return User-Agentを上書きしたWebView
     */
    public static WebView overrideUserAgent(WebView view, Context context) {

        final String valueNothing = "不明";
        // Each part defaults to the placeholder, so the formatted agent string stays complete even
        // if the package lookup fails.
        String version = valueNothing;
        String osVersion = valueNothing;
        String lang = valueNothing;
        String model = valueNothing;
        String appName = valueNothing;

        // パッケージ情報を取得
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;
        // OS version, locale and model are also assigned inside the try. A lookup failure
        // therefore leaves every part at the placeholder, not just the version and name.
        try {
            pkgInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // アプリのバージョン名
            version = pkgInfo.versionName;

            appName = getAppNameFromPackage(pkgInfo);
            // OSバージョン
            osVersion = Build.VERSION.RELEASE;
            // Android側の言語
            lang = Locale.getDefault().toString();
            // 端末モデル
            model = Build.MODEL;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String originalUA = view.getSettings().getUserAgentString();
        // The result has the shape "name version (ANDROID; os; locale; model) original". For
        // example, package foo, version 1.2, OS 9, locale ja_JP and model X give "foo 1.2
        // (ANDROID; 9; ja_JP; X)", followed by the previous agent string.
        String overrideUA = String.format("%s %s %s %s", appName, version,
            String.format("(ANDROID; %s; %s; %s)", osVersion, lang, model), originalUA);
        view.getSettings().setUserAgentString(overrideUA);
        final String log = "override User-Agent:" + overrideUA;
        return view;
    }

    /**
     * パッケージ名からアプリ名を取得する。
     */
    private static String getAppNameFromPackage(PackageInfo pkgInfo) {
        String appName = pkgInfo.packageName;
        final String packagePrefix = "com.galratix.";
        final String appPrefix = "app.";
        if (appName.startsWith(packagePrefix)) {
            // replace removes every occurrence, not only the leading one; e.g. "com.galratix.app.foo"
            // becomes "foo".
            appName = appName.replace(packagePrefix, "");
        }
        // This runs after the first strip, so a package name carrying both prefixes loses both.
        if (appName.startsWith(appPrefix)) {
            appName = appName.replace(appPrefix, "");
        }
        return appName;
    }
}
