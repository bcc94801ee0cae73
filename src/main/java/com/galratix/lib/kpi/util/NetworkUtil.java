/*
 * Sorts the active network into one of three status strings: WiFi, 3G or Non. isOnline is true for
 * any status other than NetworkReachableNon, so for example a connected network of type 0 gives
 * NetworkReachable3G and online.
 */
package com.galratix.lib.kpi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワークに関するユーティリティクラス。
 *
 */
public final class NetworkUtil {

	/**
	 * ネットワーク接続の状態を取得する。
	 *
	 * @param context コンテキスト
	 *
	 * NetworkReachableWiFi ネットワークに接続しており、ネットワークタイプがWiFi。
	 * NetworkReachable3G ネットワークに接続しており、ネットワークタイプがモバイル。
	 * NetworkReachableNon ネットワークに接続していない。
	 *
	 * @return 文字列
	 */
	public static String getNetworkStatus(Context context) {

		String status = "";
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the device has no active network.
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		if (nInfo == null) {
			status = "NetworkReachableNon";
		} else if (nInfo.isConnected()) {
			// Type codes 1, 7 and 9 give the WiFi status and 0 and 6 give 3G; any other code
			// counts as not reachable even while connected.
			switch (nInfo.getType()) {
			case 1:
			case 7:
			case 9:
				status = "NetworkReachableWiFi";
				break;
			case 0:
			case 6:
				status = "NetworkReachable3G";
				break;
			default:
				status = "NetworkReachableNon";
				break;
			}
		} else {
			// A network that is present but not connected counts as not reachable.
			status = "NetworkReachableNon";
		}

		return status;
	}

	/**
	 * ネットワークに接続が可能かどうかを取得する。
	 *
	 * @param context コンテキスト
	 *
	 * @return 真偽値
	 */
	public static boolean isOnline(Context context) {
		return !"NetworkReachableNon".equals(
				NetworkUtil.getNetworkStatus(context));
	}
}
