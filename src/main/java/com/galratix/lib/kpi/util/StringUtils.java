/*
 * Null-tolerant string checks and a default for null.
 */
package com.galratix.lib.kpi.util;

/**
 * 文字列に関するユーティリティクラス。
 */
public class StringUtils {

	/**
	 * nullまたは空文字の場合 true を返す。
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * nullまたは空白のみの場合 true を返す。
	 */
	public static boolean isBlank(String s) {
		// trim only strips characters up to U+0020, so a tab-only string counts as blank but a
		// full-width space does not.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * nullの場合は代替値を返す。
	 */
	public static String nvl(String s, String defValue) {
		return s == null ? defValue : s;
	}
}
