/*
 * Debug helpers for the KPI code; isDebug always returns true, so every check guarded by it
 * passes.
 */
package com.galratix.lib.kpi.util;

import com.galratix.lib.kpi.common.KPIConst;

/**
 * KPI用のロガークラス。
 */
public class KpiLogger {

	public static boolean isDebug() {
		return true;
	}

	public static void debug(String TAG, KPIConst.API.TYPE apiType, String message) {

		// Builds text of the form [value] message from the API type's value.
		String.format("[%s] %s", KPIConst.API.TYPE.getValue(apiType), message);
	}

	public static void debug(String TAG, KPIConst.API.TYPE apiType, String message, Throwable e) {

		String mes = "";

		// The message is used when it is not empty; otherwise the throwable's message is used, and
		// with neither one mes stays empty.
		if (!StringUtils.isEmpty(message)) {
			mes = message;

		} else if (e != null) {
			mes = e.getMessage();
		}

		String.format("[%s] %s", KPIConst.API.TYPE.getValue(apiType), mes);
	}

}
