/*
 * Reports whether the device has a connected active network, and rewrites a WebView's user-agent
 * so it starts with the app name, version and a device summary, followed by the WebView's existing
 * string.
 */
package com.galratix.android.lib.auth.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebView;

import java.util.Locale;

/**
 *
 * オンライン状態を判定する
 *
 */
public final class NetworkUtils {

    /**
     * Checks whether the network is online.
     *
     * @param context The context from which the calling method is made.
     * @return true if an active network is connected
     */
    public static boolean isOnline(final Context context) {
        // Sentinel label that survives when there is no active network, the network is not
        // connected, or its type matches no case; only this value makes the method return false.
        String connectionType = "NetworkReachableNon";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //============================================================
        // 接続種類を判定
        //============================================================
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                // Wi-Fi, Bluetooth and Ethernet share the Wi-Fi label, and mobile and WiMAX share
                // the 3G label; both count as online, and any other connected type keeps the
                // sentinel and is reported offline.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_BLUETOOTH:
                    case ConnectivityManager.TYPE_ETHERNET: {
                        connectionType = "NetworkReachableWiFi";
                        break;
                    }
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_WIMAX: {
                        connectionType = "NetworkReachable3G";
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        return !"NetworkReachableNon".equals(connectionType);
    }

    /**
     * user-agentのオーバーライド
     * @param webView 対象のWebView
     * @param context パッケージ情報の取得に使うContext
     * @return user-agentを設定したWebView
     */
    public static WebView overrideUserAgent(WebView webView, Context context) {

        // Placeholder that stays in every field when the package lookup throws, because the OS,
        // locale and model reads come after the lookups inside the same try block.
        String appName = "不明";
        String osVersion = "不明";
        String locale = "不明";
        String deviceModel = "不明";
        String versionName = "不明";

        PackageManager pm = context.getPackageManager();
        try {
            // versionName
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
            // packageName
            pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            appName = packageInfo.packageName;
            // package.nameから不要な部分削除して整形
            if (appName.startsWith("com.galratix.")) {
                // replace removes every occurrence, not only the prefix: com.galratix.app.sample
                // becomes app.sample here and sample after the next step.
                appName = appName.replace("com.galratix.", "");
            }
            if (appName.startsWith("app.")) {
                appName = appName.replace("app.", "");
            }
            // OSバージョン
            osVersion = Build.VERSION.RELEASE;
            // locale
            locale = Locale.getDefault().toString();
            // デバイス名
            deviceModel = Build.MODEL;;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // default user-agent
        String userAgent = webView.getSettings().getUserAgentString();

        // 例：appname 3.0.0 (ANDROID; 4.4; ja_JP; Nexus 5) <default user-agent>
        String newUserAgent =
                appName + " " + versionName + " " +
                String.format("(ANDROID; %s; %s; %s)", osVersion, locale, deviceModel) + " " +
                userAgent;

        // The current string is read first and appended, so calling this twice on one WebView adds
        // the app details twice.
        webView.getSettings().setUserAgentString(newUserAgent);

        // The same WebView instance is returned, so the call can be chained.
        return webView;
    }

}
