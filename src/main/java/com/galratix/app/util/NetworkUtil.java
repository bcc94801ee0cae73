package com.galratix.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワーク状態取得クラス
 */
public final class NetworkUtil {

    /**
     * The value is compared only inside this class; the mixed naming styles do not matter as long
     * as the four stay different.
     */
    private static final String NETWORK_REACHABLE_BLUETOOTH = "NETWORK_REACHABLE_BLUETOOTH";

    private static final String NETWORK_REACHABLE_MOBILEDATA = "NetworkReachableMobileData";

    private static final String NETWORK_REACHABLE_NON = "NetworkReachableNon";

    private static final String NETWORK_REACHABLE_WIFI = "NetworkReachableWiFi";

    /**
     * ネットワーク状態を返す
     *
     * @param context アプリケーションコンテキスト
     * @return ネットワーク状態 MobileData or WiFi or Bluetooth or Non
     */
    public static String getNetworkStatus(final Context context) {

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network, counted as offline.
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return NETWORK_REACHABLE_NON;
        }

        if (info.isConnected()) {
            // WiMAX is counted as mobile data.
            if ((info.getType() == ConnectivityManager.TYPE_MOBILE)
                    || (info.getType() == ConnectivityManager.TYPE_WIMAX)) {
                return NETWORK_REACHABLE_MOBILEDATA;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_REACHABLE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                return NETWORK_REACHABLE_BLUETOOTH;
            }
        }
        // Covers a network that is not connected and any other connection type, such as Ethernet,
        // so these count as offline.
        return NETWORK_REACHABLE_NON;
    }

    /**
     * 3Gに接続しているか否か
     *
     * @param context アプリケーションコンテキスト
     * @return true 3Gに接続している,false その他
     */
    public static boolean isMobileData(final Context context) {

        if (NETWORK_REACHABLE_MOBILEDATA.equals(getNetworkStatus(context))) {
            return true;
        }
        return false;
    }

    /**
     * WiFiに接続しているか否か
     *
     * @param context アプリケーションコンテキスト
     * @return true WiFi接続中, false その他
     */
    public static boolean isWifi(final Context context) {

        if (NETWORK_REACHABLE_WIFI.equals(getNetworkStatus(context))) {
            return true;
        }
        return false;
    }


    /**
     * 接続可能状態(3G or WiFi or Bluetooth) か否か
     *
     * @param context アプリケーションコンテキスト
     * @return true 接続可能, false 接続不可能
     */
    public static boolean isOnline(final Context context) {
        // True for mobile data, Wi-Fi or Bluetooth; anything else counts as offline.
        return !NETWORK_REACHABLE_NON.equals(getNetworkStatus(context));
    }


    /**
     * Bluetoothに接続しているか
     *
     * @param context アプリケーションコンテキスト
     * @return true bluetooth接続中, false その他
     */
    public static boolean isBluetooth(final Context context) {

        if (NETWORK_REACHABLE_BLUETOOTH.equals(getNetworkStatus(context))) {
            return true;
        }
        return false;
    }
}
