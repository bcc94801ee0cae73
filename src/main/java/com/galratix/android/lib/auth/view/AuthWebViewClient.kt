/*
 * Routes the auth WebView's navigation and reports its load state. Both shouldOverrideUrlLoading
 * overloads send URLs through handleUrl, which checks, in order, mail links, the login and signup
 * pages, app-redirect pages, the linked-social list and the redirect URI; a true result stops the
 * WebView from loading the URL. Switching between login and registration goes through loadForType.
 * Start, finish and error events reach the listener, gated by hasError.
 */
package com.galratix.android.lib.auth.view

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import com.galratix.android.lib.auth.AuthenticationType
import com.galratix.android.lib.auth.Config
import com.galratix.android.lib.auth.CustomTabsResolver
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.ServiceLocator
import com.galratix.android.lib.auth.isNightMode
import com.galratix.android.lib.auth.listener.AuthWebViewListener
import com.galratix.android.lib.auth.listener.WebViewEventListener
import com.galratix.android.lib.auth.service.ConfigService
import java.util.regex.Pattern

internal class AuthWebViewClient(
    private val context: Context,
    dmmAuthSDK: DMMAuthSDK,
    private val config: Config,
    private val listener: AuthWebViewListener? = null) :
    WebViewClient() {

    @Suppress("MemberVisibilityCanBePrivate", "Unused")
    companion object {
        /**
         * Returns false when the view already shows the type, which leaves the URL to the WebView.
         * Otherwise it stops the load, drops history and cache, reloads the generated page with
         * the view's current isGeneral and returns true.
         */
        fun loadForType(webView: AuthWebView, type: AuthenticationType): Boolean {
            if (webView.viewType == type) {
                return false
            }

            webView.stopLoading()
            webView.clearHistory()

            // キャッシュを消してから読み込む
            webView.clearCache(true)

            when (type) {
                AuthenticationType.LOGIN -> {
                    webView.loadLogin(webView.isGeneral)
                    return true
                }
                AuthenticationType.REGISTER -> {
                    webView.loadRegister(webView.isGeneral)
                    return true
                }
            }
            return true
        }
    }

    /**
     * Set on the first redirect that carries a code and never cleared here, so a repeated redirect
     * is swallowed without a second token request.
     */
    private var tokenIssued = false
    /**
     * Set only by the newer onReceivedError and never reset in this class, so after one failure no
     * further start or finish events reach the listener.
     */
    private var hasError = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if (!hasError) {
            listener?.onWebViewLoadSuccess(url)
            val cookieManager = ServiceLocator.provideCookieService(context)
            cookieManager.showLog()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        if (!hasError) {
            listener?.onWebViewLoadStart(url)
        }
    }

    @TargetApi(23)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        if (error == null || request == null) {
            return
        }

        val errorCode = error.errorCode
        val errorMessage = error.description.toString()
        val failedUrl = request.url.toString()

        hasError = true

        // Only a failure on the redirect URI also reloads the view; the listener hears of every
        // failure with its code, description and URL.
        if (failedUrl.contains(ConfigService.getConfig().redirectUri) && view != null) {
            view.loadUrl("")
        }

        listener?.onWebViewLoadFail(errorCode, errorMessage, failedUrl)
    }

    /**
     * Every SSL error cancels the load, and no listener callback is made for it.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val handled = handleUrl(view, request?.url.toString())
        if (!handled) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        return handled
    }

    @Suppress("OverridingDeprecatedMember")
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
        // Unlike the newer overload, a null URL here throws instead of reaching handleUrl.
        val handled = if (urlString != null) {
            handleUrl(view, urlString)
        } else {
            throw IllegalStateException("Can not Handle URL because URL is Null")
        }

        if (!handled) {
            return super.shouldOverrideUrlLoading(view, urlString)
        }
        return handled
    }

    @Suppress("OverridingDeprecatedMember")
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    private fun handleUrl(view: WebView?, url: String): Boolean {
        // Read from ConfigService on each call, not from the constructor's config, which this
        // class uses only for toolbar colours.
        val redirectUrl = ConfigService.getConfig().redirectUri

        // Only AuthWebView is handled, because loadForType needs its type and flag; any other view
        // gets false.
        when (view) {
            is AuthWebView -> {
                if (url.isBlank()) {
                    return false
                }

                // A mail link opens a send-to activity; a missing handler is ignored and the URL
                // is still consumed.
                if (MailTo.isMailTo(url)) {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    try {
                        this.context.startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                    }
                    return true
                }

                // Accepts http or https, any run of dev- or stg- host prefixes, and a path that
                // ends there or carries a query or "=/..." tail, e.g. "...login/password?x=1".
                if (Pattern.compile("^(https?)://(dev-|stg-)*accounts\\.sample\\.example/app/service/login/password(=/.*|\\?.*|$)$").matcher(url).matches()) {
                    return loadForType(view, AuthenticationType.LOGIN)
                }

                if (Pattern.compile("^(https?)://(dev-|stg-)*accounts\\.sample\\.example/app/welcome/signup/email(=/.*|\\?.*|$)$").matcher(url).matches()) {
                    if (!url.contains("client_id")) { // client_idがない場合は外部ブラウザで開く
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        this.context.startActivity(intent)
                        return true
                    }
                    // A signup link that has a client_id switches this view to registration
                    // instead of leaving the page.
                    return loadForType(view, AuthenticationType.REGISTER)
                }

                // app-redirectのURLはCustomタブを使用して起動
                if (Pattern.compile("^(https?)://.+\\.sample\\.example/service/login/oauth/app-redirect.*$").matcher(url).matches()) {
                    (CustomTabsResolver.findSupportedCustomTabsBrowser(this.context.packageManager))?.also { customBrowserInfo ->
                        val customTabsIntent = CustomTabsIntent.Builder().apply {
                            // The day or night colour from colorStyle follows the current night
                            // mode; without colorStyle the toolbar keeps its default.
                            val color = if (isNightMode(this@AuthWebViewClient.context)) {
                                this@AuthWebViewClient.config.colorStyle?.night
                            } else {
                                this@AuthWebViewClient.config.colorStyle?.day
                            }

                            // The alpha byte is forced to opaque, so 0x123456 becomes 0xFF123456.
                            color?.let { rgbInt ->
                                setToolbarColor(0xFF000000.toInt() or rgbInt)
                            }
                        }.build()

                        // Setting the data and package makes the launch target the browser that
                        // CustomTabsResolver found.
                        customTabsIntent.intent.data = Uri.parse(url)
                        customTabsIntent.intent.setPackage(customBrowserInfo.activityInfo.packageName)

                        // Customタブを起動
                        customTabsIntent.launchUrl(this.context, Uri.parse(url))
                    } ?: kotlin.run {
                        // CustomTab ブラウザがないパターンの処理
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            // Preventing Browser window to be stacked
                            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        }
                        // Without a Custom Tabs browser, a plain view intent is sent, and a
                        // missing handler is ignored.
                        try {
                            this.context.startActivity(intent)
                        } catch (anfe: ActivityNotFoundException) {
                        }
                    }
                    // App-redirect URLs are consumed whether or not any activity was started.
                    return true
                }

                // SNS連携の履歴一覧ページ
                if (Pattern.compile("^(https?)://.+\\.sample\\.example/my/-/social-login/link-list/*$")
                        .matcher(url).matches()) {
                    // The linked-social list page, with any number of trailing slashes, opens
                    // outside the WebView.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    this.context.startActivity(intent)
                    return true
                }

                // Redirect URLの場合
                if (url.contains(redirectUrl)) {
                    // Any URL containing the redirect URI is consumed here, so the WebView never
                    // loads it.
                    val uri = Uri.parse(url)

                    uri.getQueryParameter("code")?.let { authorizationCode ->
                        if (!tokenIssued) {
                            tokenIssued = true
                            val tokenService = ServiceLocator.provideTokenService(this.context)
                            // The authorization code from the query goes to the token service,
                            // which reports to this client's listener.
                            tokenService.issueAccessToken(authorizationCode, listener)
                            return true
                        }
                    }

                    return true
                }
                return false
            }
            else -> return false
        }
    }
}
