/*
 * Handles login cookies through the process-wide WebView CookieManager. renewalCookie drops only
 * the login cookies from the configured account URLs and the session page. setDMMSession writes
 * the session cookie pair, and showLog prints cookies in debug builds. The cookie store is flushed
 * to disk after each change.
 */
package com.galratix.android.lib.auth.service

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import com.galratix.android.lib.auth.model.SessionID

/**
 * WebView（CookieManager）のクッキーを扱う
 */
internal class CookieServiceImpl(private val context: Context) : CookieService {

    /**
     * Each access fetches the singleton and turns on cookie acceptance again before it is used.
     */
    private val cookieManager: CookieManager
        get() = CookieManager.getInstance().apply { setAcceptCookie(true) }

    /**
     * Cookies of the login pages and the session page are read first; after all cookies are
     * removed, those that are not login cookies are written back.
     */
    override fun renewalCookie() {
        val manager = cookieManager
        // Read before the wipe, because the removal below clears every URL.
        val saved = cookieUrls().associateWith { manager.getCookie(it) }
        manager.removeAllCookies(null)
        // getCookie yields pairs such as "secid=x; foo=y", so only "foo=y" is set again. The match
        // includes "=", so a name like "secid2" is kept. Kept cookies come back as bare name=value
        // for that URL, without their original attributes.
        saved.forEach { (url, cookie) ->
            cookie?.split(";")
                ?.map { it.trim() }
                ?.filter { item -> item.isNotEmpty() && LOGIN_COOKIES.none { item.startsWith("$it=") } }
                ?.forEach { manager.setCookie(url, it) }
        }
        manager.flush()
    }

    override fun showLog() {
        if (!ConfigService.getConfig().isDebug) return
        cookieUrls().forEach { Log.d(TAG, "$it : ${cookieManager.getCookie(it)}") }
    }

    override fun setDMMSession(sessionID: SessionID) {
        val manager = cookieManager
        // Both IDs are set for the whole session domain, and the secure ID is also marked secure.
        manager.setCookie(SESSION_URL, "$COOKIE_UNIQUE_ID=${sessionID.uniqueId}; domain=$SESSION_DOMAIN")
        manager.setCookie(SESSION_URL, "$COOKIE_SECURE_ID=${sessionID.secureId}; domain=$SESSION_DOMAIN; secure")
        manager.flush()
    }

    /**
     * The two account base URLs from the config, plus the session page.
     */
    private fun cookieUrls(): List<String> = ConfigService.getConfig().run {
        listOf(generalAccountsBaseUrl, accountsBaseUrl, SESSION_URL)
    }

    companion object {
        private val TAG = CookieServiceImpl::class.java.simpleName

        /** セッション復帰ページ（DMMWebView の through ページ）のホスト */
        private const val SESSION_URL = "https://www.sample.example"
        private const val SESSION_DOMAIN = ".sample.example"

        private const val COOKIE_UNIQUE_ID = "INT_SESID"
        private const val COOKIE_SECURE_ID = "secid"

        /** ログイン関連のクッキー */
        private val LOGIN_COOKIES = listOf(
            "secid", "althash", "has_althash", "INT_SESID", "login_session_id", "login_secure_id"
        )
    }
}
