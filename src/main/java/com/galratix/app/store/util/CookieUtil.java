/*
 * Reads and writes WebView cookies for the .com and .co.jp hosts named by the URL constants. Each
 * method first creates and starts the legacy CookieSyncManager, then works on the process-wide
 * CookieManager, and calls sync after writes so changes are flushed. resetCookie and
 * resetCookieForLogout both wipe every cookie and then restore three app flags, taking the debug
 * level from the "store_pref_cookie_util" preferences. resetCookie also carries the session and
 * secure ids across the wipe: it reads them with getCookieValue and writes them back through the
 * setters.
 */
package com.galratix.app.store.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {
    public static final String COOKIE_SECURE_ID      = "secid";
    public static final String COOKIE_UNIQUE_ID      = "dmm_app_uid";
    public static final String DEBUG_KEY             = "DEBUG_MODE_KEY";
    public static final String HTTPS_URL_COM         = "https://www.dmm.com/";
    public static final String HTTPS_URL_CO_JP       = "https://www.dmm.co.jp/";
    public static final String INT_SESSION_NAME      = "INT_SESID";
    public static final String SECURE_ID_NAME        = "secid";

    /**
     * Expired cookies are dropped before reading, so the returned header string holds only live
     * cookies; CookieManager returns null when the url has none.
     */
    public static String getCookie(final Context context, final String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        return cookieManager.getCookie(url);
    }

    /**
     * Returns the value of the named cookie from a header string: "a=1; INT_SESID=xyz" gives "xyz"
     * for INT_SESID. An empty string, or one with no ";" at all, yields null. When a name repeats,
     * the last match wins, and "k=a=b" returns only "a" because the pair is split at every "=".
     */
    public static String getCookieValue(final String cookie, final String name) {
        String ret = null;
        if (CommonUtil.isEmpty(cookie)) {
            // NOP
        } else if (cookie.indexOf(";") != -1) {
            String[] cooks = cookie.split(";");
            for (String str : cooks) {
                // Every part after the first carries a leading space from "; " and must be trimmed
                // before the name is compared.
                str = str.trim();
                String[] vals = str.split("=");
                if (vals[0].equals(name) && vals.length > 1) {
                    ret = vals[1];
                }
            }
        }
        return ret;
    }

    /**
     * Clears all cookies but carries over the session id from both hosts and the secure id from
     * the dmm.co.jp host, then re-adds the app flags.
     */
    public static void resetCookie(final Context context) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Both hosts are read before removeAllCookie, because reading afterwards would find
        // nothing to carry over.
        String saveSessionCom = cookieManager.getCookie(CookieUtil.HTTPS_URL_COM);
        String saveSessionCoJp = cookieManager.getCookie(CookieUtil.HTTPS_URL_CO_JP);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        String sessionIdCoJp = CookieUtil.getCookieValue(saveSessionCoJp, CookieUtil.INT_SESSION_NAME);
        String sessionIdCom = CookieUtil.getCookieValue(saveSessionCom, CookieUtil.INT_SESSION_NAME);
        String secIdCojp = CookieUtil.getCookieValue(saveSessionCoJp, CookieUtil.COOKIE_SECURE_ID);
        // Missing ids come back null from getCookieValue, and the four-argument setCookie skips
        // them, so no empty session cookie is written.
        CookieUtil.setCookie(context, CookieUtil.INT_SESSION_NAME, sessionIdCoJp, true);
        CookieUtil.setCookie(context, CookieUtil.INT_SESSION_NAME, sessionIdCom, false);
        CookieUtil.setCookieSecure(context, CookieUtil.COOKIE_SECURE_ID, secIdCojp);
        SharedPreferences pref = context.getSharedPreferences("store_pref_cookie_util", 0);
        // デバックモード
        boolean isDebugMode = Boolean.valueOf(pref.getBoolean(DEBUG_KEY, false));
        String debug_level = isDebugMode ? "1" : "0";
        CookieUtil.setCookie(context, "dmm_app", "1");
        CookieUtil.setCookie(context, "debug-level", debug_level);
        CookieUtil.setCookie(context, "sp_decleared_age_check", "1");
    }

    /**
     * Does the same wipe and flag restore as resetCookie but keeps no session or secure id, so the
     * user ends up logged out of both hosts.
     */
    public static void resetCookieForLogout(final Context context) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        SharedPreferences pref = context.getSharedPreferences("store_pref_cookie_util", 0);
        boolean isDebugMode = Boolean.valueOf(pref.getBoolean(DEBUG_KEY, false));
        String debug_level = isDebugMode ? "1" : "0";
        CookieUtil.setCookie(context, "dmm_app", "1");
        CookieUtil.setCookie(context, "debug-level", debug_level);
        CookieUtil.setCookie(context, "sp_decleared_age_check", "1");
    }

    /**
     * Besides key=value on both hosts, this rewrites the dmm_app, debug-level and age check flags
     * on the dmm.co.jp host on every call.
     */
    public static void setCookie(final Context context, final String key, final String value) {
        SharedPreferences pref = context.getSharedPreferences("store_pref_cookie_util", 0);
        boolean isDebugMode = Boolean.valueOf(pref.getBoolean(DEBUG_KEY, false));
        String debug_level = isDebugMode ? "1" : "0";
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        CookieManager.getInstance().setCookie("dmm.co.jp", "dmm_app=1; domain=.dmm.co.jp");
        CookieManager.getInstance().setCookie("dmm.co.jp", "debug-level=" + debug_level + "; domain=.dmm.co.jp");
        CookieManager.getInstance().setCookie("dmm.co.jp", "sp_decleared_age_check=1; domain=.dmm.co.jp");
        // The three flags are written before the key=value pair, so a key that names one of them,
        // such as debug-level, overrides that flag on the .co.jp host.
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        CookieManager.getInstance().setCookie("dmm.com", key + "=" + value + "; domain=.dmm.com");
        CookieManager.getInstance().setCookie("dmm.co.jp", key + "=" + value + "; domain=.dmm.co.jp");
        CookieSyncManager.getInstance().sync();
    }

    // Secure
    public static void setCookieSecure(final Context context, final String key, final String value) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        // The secure attribute limits the cookie to HTTPS requests on both hosts, even though
        // resetCookie reads the value only from the .co.jp host.
        CookieManager.getInstance().setCookie("dmm.com", key + "=" + value + "; domain=.dmm.com; secure"); // com
        CookieManager.getInstance().setCookie("dmm.co.jp", key + "=" + value + "; domain=.dmm.co.jp; secure"); // co.jp
        CookieSyncManager.getInstance().sync();
    }

    /**
     * isCoJp true writes to the dmm.co.jp host only, false to the dmm.com host only; empty values
     * are ignored.
     */
    public static void setCookie(final Context context, final String key, final String value, final boolean isCoJp) {
        if (CommonUtil.isEmpty(value)) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        if (isCoJp) {
            CookieManager.getInstance().setCookie("dmm.co.jp", key + "=" + value + "; domain=.dmm.co.jp"); // co.jp
        } else {
            CookieManager.getInstance().setCookie("dmm.com", key + "=" + value + "; domain=.dmm.com"); // com
        }
        CookieSyncManager.getInstance().sync();
    }
}
