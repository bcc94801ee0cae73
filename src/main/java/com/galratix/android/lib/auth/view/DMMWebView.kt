/*
 * A public WebView that loads pages with a restored session. Each constructor rewrites the user
 * agent and creates the view's own DMMAuthSDK. loadUrlWithSession asks that SDK for a session ID
 * and loads the page only inside the completion callback, so nothing loads if the session fails or
 * is cancelled.
 */
package com.galratix.android.lib.auth.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.ServiceLocator
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID

/**
 * セッションが自動で復帰するWebView
 */
class DMMWebView : WebView {
    companion object {
        private val TAG = DMMWebView::class.java.simpleName
    }

    /**
     * One SDK instance per view, created after the user agent is set.
     */
    private val authSdk: DMMAuthSDK

    constructor(context: Context) : super(context) {
        settings.userAgentString = overrideUserAgent(this.context, settings.userAgentString, TAG)
        authSdk = DMMAuthSDK(this.context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        settings.userAgentString = overrideUserAgent(this.context, settings.userAgentString, TAG)
        authSdk = DMMAuthSDK(this.context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        settings.userAgentString = overrideUserAgent(this.context, settings.userAgentString, TAG)
        authSdk = DMMAuthSDK(this.context)
    }

    /**
     * セッションを復帰させながらURLを読み込む
     *
     * @param url セッションを復帰させるURL
     * @param sessionEventListener SessionIDのフローに応じたListener
     * @param customHeaders URLロードに加えたい任意のヘッダー(セッションヘッダーが必ず含まれる)
     */
    @JvmOverloads
    fun loadUrlWithSession(
        url: String,
        sessionEventListener: SessionEventListener? = null,
        customHeaders: Map<String, String> = mapOf()
    ) {
        // The failure, cancel and start callbacks are only forwarded. On completion the session is
        // stored, the headers are built and the wrapped URL is loaded before the caller's listener
        // is told.
        authSdk.issueSessionID(object : SessionEventListener {
            override fun onCompleteSession(result: SessionID) {
                authSdk.setDMMSession(result)
                val sessionId = result.uniqueId
                // The session ID and app headers go in first and customHeaders last, so a custom
                // entry with the same key replaces them.
                val headers = mutableMapOf<String, String>("SMARTPHONE_REQ_INTS" to sessionId).apply {
                    this["SMARTPHONE_APP"] = "SAMPLE-APP"
                    this["SMARTPHONE-APP"] = "SAMPLE-APP"
                    this.putAll(customHeaders)
                }
                // makeSessionRestorableURL routes the page through the through path unless the URL
                // already points there.
                loadUrl(makeSessionRestorableURL(url), headers)
                sessionEventListener?.onCompleteSession(result)

                val cookieManager = ServiceLocator.provideCookieService(this@DMMWebView.context)
                cookieManager.showLog()
            }

            override fun onFailedSession(error: HttpError) {
                sessionEventListener?.onFailedSession(error)
            }

            override fun onCancelSessions(reason: SessionEventCancelReason) {
                sessionEventListener?.onCancelSessions(reason)
            }

            override fun onStartSession() {
                sessionEventListener?.onStartSession()
            }

        })
    }
}
