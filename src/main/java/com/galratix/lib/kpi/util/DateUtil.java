/*
 * Formats the current instant with the given pattern in the time zone named by the id.
 */
package com.galratix.lib.kpi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日付に関するユーティリティクラス。
 */
public class DateUtil {

	/**
	 * 現在時刻を指定のフォーマットとタイムゾーンで文字列として取得する。
	 *
	 * @param format 現在時刻のフォーマット
	 * @param tz 現在時刻のタイムゾーン
	 *
	 * @return 現在時刻の文字列
	 */
	public static String toStringNow(final String format, final String tz) {

		// Stays null, and is returned as null, if a NullPointerException is thrown, for example
		// when format is null.
		String time = null;

		try {

			Calendar cal2 = Calendar.getInstance();

			SimpleDateFormat sdf = new SimpleDateFormat(format);

			// TimeZone.getTimeZone falls back to GMT for an unknown id instead of failing.
			TimeZone jst = TimeZone.getTimeZone(tz);

			cal2.setTimeZone(jst);
			sdf.setTimeZone(jst);

			time = sdf.format(cal2.getTime());

		} catch (NullPointerException npe) {
			// ignore
		}

		return time;
	}
}
