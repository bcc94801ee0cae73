/*
 * Builds a measurement URL for a first-launch page by calling non-public members of the ad SDK
 * through reflection. Three nested holders look these members up in static initializers the first
 * time they are touched, and the main method returns the URL unchanged if any holder reports a
 * member missing. Otherwise it creates an AdManager, reads its Conversion from a private field,
 * and lets the boolean results of the reflected calls decide whether a() rewrites the URL. Once
 * the Conversion is obtained, g() is called on every return path.
 */
package com.galratix.app.store.admage;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import jp.co.dimage.android.Conversion;
import jp.dmm.android.AdManager;

/*
 * AdManagerSDKのConversion（jp.co.dimage.android.Conversion）の非公開メンバーを
 * リフレクションで呼び出し、初回起動ページの計測用URLを生成する。
 */
@SuppressWarnings("JavaDoc")
public final class FirstBootPageUrlCreator {
    /**
     * 初回起動ページのURLから、ADMAGEの計測用URLを生成する。
     *
     * @param url 初回起動ページのURL
     * @param context {@link Context}
     * @return 計測用URL（生成しない場合は引数のURL）
     */
    public static String createFirstBootPageUrlForAdmage(final String url, final Context context) {
        String resultUrl = url;

        /*
         * 何れかのメンバーが取得できなければSDKの連携処理不可。既存の挙動通りの処理を行う。
         */
        if (!(ConversionMember.isAvailable() && AdManagerMember.isAvailable()
                && EnumForAdManagerSDK.isAvailable())) {
            return resultUrl;
        }// if

        final AdManager adManager = new AdManager(context);
        final Conversion conversion = getConversionFromAdManager(adManager);
        // When k() or e() returns true, the URL is not rewritten: only g() runs, and the argument
        // is returned.
        if (invokeK(conversion) || conversion.e()) {
            conversion.g();
            return resultUrl;
        }// if

        // A null or empty URL is not rewritten, but q is still set to true before g(). The same
        // null or empty value is returned.
        if (url == null || url.length() == 0) {
            isSet2ndStepAdm(conversion, true);
            conversion.g();
            return resultUrl;
        }// if

        // i()が真の場合、「http://」か「https://」が先頭にくるURLは処理対象外とする。
        if (invokeI(conversion) && (url.startsWith("http://") || url.startsWith("https://"))) {
            conversion.g();
            return resultUrl;
        }// if

        // a() receives the constant from EnumForAdManagerSDK together with the URL, and its result
        // replaces the URL. b() runs only when i() is false, and q is then set to true, as in the
        // empty-URL case.
        resultUrl = invokeA(conversion, url);
        if (!invokeI(conversion)) {
            invokeB(conversion);
        }// if
        isSet2ndStepAdm(conversion, true);
        conversion.g();

        return resultUrl;
    }// createFirstBootPageUrlForAdmage(String, Context)

    /**
     * Reads AdManager's private field d. The result is null only when the field was not found.
     * Like every helper below, this wraps checked reflection exceptions such as
     * IllegalAccessException or InvocationTargetException in RuntimeException, and rethrows
     * runtime exceptions as they are.
     */
    private static Conversion getConversionFromAdManager(final AdManager amRef) {
        Conversion conv = null;
        if (AdManagerMember.sConversionField != null) {
            try {
                conv = (Conversion) AdManagerMember.sConversionField.get(amRef);
            }// try
            catch (final Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// if
        return conv;
    }// getConversionFromAdManager(AdManager)

    /**
     * invoke {@code boolean k()} which is in Conversion#.
     *
     * @param convRef
     *            a reference for {@link Conversion} instance
     * @return {@code boolean}
     */
    private static boolean invokeK(final Conversion convRef) {
        try {
            return (Boolean) ConversionMember.sKMethod.invoke(convRef);
        }// try
        catch (final Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e);
        }// catch
    }// invokeK(Conversion)

    /**
     * invoke {@code void b()} which is in Conversion#.
     *
     * @param convRef
     *            a reference for {@link Conversion} instance
     */
    private static void invokeB(final Conversion convRef) {
        // A null Conversion makes this a no-op.
        if (convRef != null) {
            try {
                ConversionMember.sBMethod.invoke(convRef);
            }// try
            catch (final Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// if
    }// invokeB(Conversion)

    /**
     * invoke {@code String a(jp.co.dimage.android.a, String)} which is in Conversion#.
     *
     * @param convRef
     *            a reference for {@link Conversion} instance
     * @param url
     *            URL string
     *
     * @return {@code String}
     *
     * @see jp.co.dimage.android.a
     */
    private static String invokeA(final Conversion convRef, final String url) {
        // With a null Conversion the URL is returned unchanged.
        if (convRef != null) {
            try {
                return (String) ConversionMember.sAMethod.invoke(convRef, EnumForAdManagerSDK.sEnumValue, url);
            }// try
            catch (final Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// if
        return url;
    }// invokeA(Conversion, String)

    /**
     * @param convRef
     *            a reference for {@link Conversion} instance
     *
     * @return Conversion#i(){@code boolean}
     */
    private static boolean invokeI(final Conversion convRef) {
        // A null Conversion yields false, so the caller behaves as if i() returned false.
        if (convRef != null) {
            try {
                return (Boolean) ConversionMember.sIMethod.invoke(convRef);
            }// try
            catch (final Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// if
        return false;
    }// invokeI(Conversion)

    /**
     * @param convRef
     *            a reference for {@link Conversion} instance
     * @param flag
     *            the value of the q field of Conversion#
     */
    private static void isSet2ndStepAdm(final Conversion convRef, final boolean flag) {
        // Writes flag into Conversion's field q. The caller always passes true.
        if (convRef != null) {
            try {
                ConversionMember.sQField.set(convRef, flag);
            }// try
            catch (final Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// if
    }// isSet2ndStepAdm(Conversion, boolean)

    /**
     * Looks up static field b of the class that a() takes as its first parameter. Its value
     * becomes the first argument passed to a().
     */
    private static final class EnumForAdManagerSDK {
        private static Class<?> sEnumClass;
        private static Field sEnumField;
        private static Object sEnumValue;

        static {
            try {
                // Class.forName throws ClassNotFoundException if the class is absent. It is
                // wrapped and rethrown, so class initialization fails.
                sEnumClass = Class.forName("jp.co.dimage.android.a");

                sEnumField = sEnumClass.getDeclaredField("b");
                sEnumField.setAccessible(true);
                // Passing null reads a static field; a non-static field would throw here.
                sEnumValue = sEnumField.get(null);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// static {}

        /**
         * This can be false only when the field holds null, because any lookup failure throws out
         * of the initializer instead.
         */
        static boolean isAvailable() {
            return sEnumClass != null && sEnumField != null && sEnumValue != null;
        }
    }// private static final class EnumForAdManagerSDK

    /**
     * Caches the non-public methods k, a, i and b and the field q of Conversion, each made
     * accessible once.
     */
    private static final class ConversionMember {

        private static Method sKMethod;
        private static Method sAMethod;
        private static Method sIMethod;
        private static Method sBMethod;
        private static Field sQField;

        static {
            sKMethod = null;
            sAMethod = null;
            sIMethod = null;
            sBMethod = null;
            sQField = null;

            try {
                // Conversionの非公開メソッド・フィールドをリフレクションで取得する。
                sKMethod = Conversion.class.getDeclaredMethod("k");
                sKMethod.setAccessible(true);

                // a()の第1引数の列挙型が取得できた場合のみ取得する。
                if (EnumForAdManagerSDK.sEnumClass != null
                        && EnumForAdManagerSDK.sEnumField != null
                        && EnumForAdManagerSDK.sEnumValue != null) {
                    sAMethod = Conversion.class.getDeclaredMethod("a", EnumForAdManagerSDK.sEnumClass, String.class);
                    sAMethod.setAccessible(true);
                }// if

                sIMethod = Conversion.class.getDeclaredMethod("i");
                sIMethod.setAccessible(true);

                sBMethod = Conversion.class.getDeclaredMethod("b");
                sBMethod.setAccessible(true);

                sQField = Conversion.class.getDeclaredField("q");
                sQField.setAccessible(true);
            }// try
            catch (final Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// static {}

        static boolean isAvailable() {
            return sKMethod != null && sAMethod != null && sIMethod != null && sBMethod != null && sQField != null;
        }
    }// private static final class ConversionMember

    /**
     * Caches AdManager's private field d, which getConversionFromAdManager reads to obtain the
     * Conversion instance.
     */
    private static final class AdManagerMember {
        private static Field sConversionField;
        static {
            try {
                sConversionField = AdManager.class.getDeclaredField("d");
                sConversionField.setAccessible(true);
            }// try
            catch (final Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            }// catch
        }// static {}

        static boolean isAvailable() {
            return sConversionField != null;
        }
    }// private static final class AdManagerMember
}// public final class FirstBootPageUrlCreator
