/*
 * Copies values between objects and maps by reflection on declared fields, walking from the
 * concrete class up to, but not including, Object. populate assigns map values to fields named by
 * the keys; describe puts every field value into a map; reflectionToString prints the map that
 * describe fills. A null argument raises a NullPointerException that is caught, so the call just
 * returns.
 */
package com.galratix.lib.kpi.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JavaBeansを操作するユーティリティクラス。
 *
 */
public class BeanUtils {

	/**
	 * MapからJavaBeansへ、プロパティをコピーする。
	 *
	 * @param dest 対象JavaBeans。このJavaBeansにプロパティ値が設定される。
	 * @param src ソースMap。このMapの値がコピーされる。
	 */
	public static void populate(Object dest, Map<String, ?> src) {

		try {

			for (Iterator<?> it = src.entrySet().iterator(); it.hasNext();) {

				@SuppressWarnings("unchecked")
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();

				@SuppressWarnings("rawtypes")
				Class cls = dest.getClass();

				// 見つかるまでスーパークラスを遡ってフィールドを探す
				while (Object.class != cls) {
					try {
						Field field = cls.getDeclaredField(entry.getKey());
						field.setAccessible(true);
						// A value whose type does not fit the field makes set throw
						// IllegalArgumentException, which is not caught here.
						field.set(dest, entry.getValue());
						break;
					} catch (NoSuchFieldException nsfe) {
						cls = cls.getSuperclass();
					} catch (IllegalAccessException iae) {
						// An access failure stops the search for this key only; later keys are
						// still copied.
						break;
					}
				}
			}

		} catch (NullPointerException npe) {
			// ignore
		}
	}

	/**
	 * JavaBeansからMapへプロパティをコピーする。
	 *
	 * @param dest
	 *            対象Map。このMapにプロパティ値が設定される。
	 * @param src
	 *            ソースJavaBeans。このJavaBeansのプロパティがコピーされる。
	 */
	@SuppressWarnings("unchecked")
	public static void describe(Map dest, Object src) {

		try {

			Class<?> cls = src.getClass();

			while (Object.class != cls) {

				Field[] fields = cls.getDeclaredFields();

				for (Field field : fields) {

					field.setAccessible(true);

					try {
						// Subclasses are visited first, so if a child and its parent both declare
						// id, the child's value is kept; entries already in dest are never
						// overwritten.
						if (!dest.containsKey(field.getName())) {
							dest.put(field.getName(), field.get(src));
						}
					} catch (IllegalAccessException iae) {
						iae.printStackTrace();
					}
				}

				cls = cls.getSuperclass();
			}

		} catch (NullPointerException npe) {
			// ignore
		}
	}

	/**
	 * JavaBeansのプロパティを文字列で取得する。
	 *
	 * @param src ソースエンティティ
	 * @return String エンティティの文字列
	 */
	public static String reflectionToString(Object src) {
		// A null source gives the text null instead of an exception.
		if (src == null) {
			return "null";
		} else {
			// The map is a HashMap, so the order of fields in the output is not fixed.
			Map map = new HashMap();
			BeanUtils.describe(map, src);

			return map.toString();
		}
	}
}
