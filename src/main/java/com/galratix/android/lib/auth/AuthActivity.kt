/*
 * Drives a sign-in or sign-up page in an in-app WebView, a Custom Tab or an external browser, and
 * reports the result through AuthActivityObserver. onCreate reads the configured redirect host and
 * the request from the intent. On first entry, onResume builds the start URL with generateUrl and
 * picks a launch mode. Redirects come back through onNewIntent, which sets resumedFromIntent so
 * that the next onResume does not treat the return as the user backing out. handleRedirect then
 * either exchanges an authorization code for a token, reopens a continuation path in the current
 * mode, or cancels.
 */
package com.galratix.android.lib.auth

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.galratix.android.lib.auth.listener.AuthWebViewListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.service.ConfigService
import com.galratix.android.lib.auth.view.AuthWebView
import com.galratix.android.lib.auth.view.AuthWebViewClient
import com.google.android.material.appbar.MaterialToolbar
import java.util.regex.Pattern
import kotlin.properties.Delegates

/**
 * Keeps launch state across lifecycle callbacks. launchMode records how the page was opened, and
 * the launched flags stop a second launch of the same kind unless a redirect brought the activity
 * back.
 */
class AuthActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra holding a Serializable AuthenticationRequest. Without it onCreate returns early,
         * authenticationType stays null, and onResume cancels with REQUEST_IS_NULL.
         */
        const val KEY_AUTHENTICATION_REQUEST = "authentication_request"
        /**
         * Boolean extra, false when absent. On API 28, and when no Custom Tabs browser is found,
         * it chooses the WebView over the external browser.
         */
        const val KEY_FORCE_LAUNCH_WEB_VIEW = "force_launch_web_view"
    }

    /**
     * notNull throws if read before it is assigned. onResume reads isGeneral only after checking
     * authenticationType, which onCreate sets just before it, so the read always follows the
     * assignment.
     */
    private var isGeneral: Boolean by Delegates.notNull()
    private var forceLaunchWebView: Boolean by Delegates.notNull()

    /**
     * The instance is created only when launchWebView first builds its client.
     */
    private val lazyAuthSdk: Lazy<DMMAuthSDK> = lazy { DMMAuthSDK(applicationContext) }
    /**
     * Host of the configured redirect URI, compared against incoming redirect hosts. It is empty
     * when that URI has no host.
     */
    private lateinit var uriHostAuth: String

    /**
     * Read from ConfigService on every access, so it always reflects the current config.
     */
    private val config: Config
        get() = ConfigService.getConfig()

    private var authenticationType: AuthenticationType? = null

    /**
     * onNewIntent sets this, and the next onResume in the relaunch branch clears it. While it is
     * true, the launch methods allow a repeat launch and onResume skips its cancellation check.
     */
    private var resumedFromIntent: Boolean = false
    private var customTabsLaunched: Boolean = false
    private var browserLaunched: Boolean = false

    /**
     * NONE until the first launch. After that, onResume stops launching and handleRedirect reuses
     * the mode for continuation paths.
     */
    private var launchMode: LaunchMode = LaunchMode.NONE

    private lateinit var progressBar: ProgressBar
    private lateinit var toolbar: MaterialToolbar
    private lateinit var webView: AuthWebView

    /**
     * リダイレクトされたURIのホストに応じて処理する
     * @param callback ログイン処理
     * */
    fun handleRedirect(uri: Uri, callback: () -> Unit) {
        // A host equal to the configured redirect host runs the callback, which is the token
        // exchange. "authsdk-continue" opens a follow-up page. Any other host cancels with
        // UNKNOWN_HOST.
        when (val host: String? = uri.host) {
            uriHostAuth -> {
                // ログイン認証
                supportActionBar?.hide()
                webView.visibility = View.GONE
                callback()
            }
            "authsdk-continue" -> {
                // The whole query is decoded and parsed as a URI only to read its skip_auto_login
                // flag. The target page itself comes from the path parameter of the undecoded URI.
                val queryString = uri.query
                val jumpUrl = Uri.parse(Uri.decode(queryString))
                // toBoolean is true only for "true", ignoring case. A missing parameter gives null
                // and therefore false.
                val skipAutoLogin = jumpUrl.getQueryParameter("skip_auto_login").toBoolean()
                if (skipAutoLogin) {
                    ServiceLocator.provideCookieService(applicationContext).renewalCookie()
                }
                val redirectUri = uri.getQueryParameter("path")
                if (redirectUri == null) {
                    cancelAndFinish(TokenEventCancelReason.NO_REDIRECT_PATH)
                    return
                }
                // Continuation targets are limited to the configured accounts hosts.
                if (!isAccountsHost(redirectUri)) {
                    cancelAndFinish(TokenEventCancelReason.UNKNOWN_HOST)
                    return
                }
                // Matches the password login page over http or https, allowing any run of dev- or
                // stg- prefixes before the accounts host. The path may end there or be followed by
                // "=" or a query. Such a target always opens in the WebView, whatever the current
                // mode.
                val pattern = Pattern.compile(
                        "^(https?)://(dev-|stg-)*accounts\\.authhost\\" +
                                ".example/app/service/login/password(=.*|\\?.*|$)$"
                )

                if (pattern.matcher(redirectUri).matches()) {
                    launchWebView(redirectUri)
                    launchMode = LaunchMode.WEB_VIEW
                    return
                }

                when (launchMode) {
                    LaunchMode.CUSTOM_TABS -> {
                        // If no Custom Tabs browser is found at this point, nothing is launched
                        // and the activity stays as it is.
                        CustomTabsResolver.findSupportedCustomTabsBrowser(packageManager)
                                ?.let { resolveInfo ->
                            launchCustomTabs(resolveInfo.activityInfo.packageName,
                                    Uri.parse(redirectUri).toString())
                        }
                    }
                    LaunchMode.BROWSER -> {
                        launchBrowser(redirectUri)
                    }
                    else -> {
                        // Covers both NONE and WEB_VIEW, so the target opens in place.
                        launchWebView(redirectUri)
                        launchMode = LaunchMode.WEB_VIEW
                    }
                }
            }
            else -> {
                cancelAndFinish(TokenEventCancelReason.UNKNOWN_HOST)
            }
        }
    }

    /**
     * ブラウザで表示
     */
    fun launchBrowser(url: String) {
        if (authenticationType == null) {
            cancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
            return
        }
        // If a browser was already opened and no redirect has arrived since, the task is removed
        // instead of opening another browser.
        if (browserLaunched && !resumedFromIntent) {
            finishAndRemoveTask()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // NO_HISTORY keeps the browser activity off the back stack once the user leaves it.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        try {
            // The flag is set before startActivity, so it stays true even if the start throws.
            browserLaunched = true
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the URL, the method falls back to the WebView after renewing
            // the cookie.
            renewCookieAndLaunch(url)
        }
    }

    /**
     * Custom Tabsで表示
     */
    fun launchCustomTabs(packageName: String, url: String) {
        if (authenticationType == null) {
            cancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
            return
        }
        if (customTabsLaunched && !resumedFromIntent) {
            finishAndRemoveTask()
            return
        }

        // The toolbar colour follows the current night mode, using the configured day or night
        // value converted with toInt. If no colour is set, the default is kept.
        val builder = CustomTabsIntent.Builder().apply {
            val nightMode = this@AuthActivity.isNightMode()
            val colorStyle = ConfigService.getConfig().colorStyle
            if (nightMode) {
                colorStyle?.night?.let {
                    setToolbarColor(it.toInt())
                }
            } else {
                colorStyle?.day?.let {
                    setToolbarColor(it.toInt())
                }
            }
        }
        val customTabsIntent = builder.build()
        customTabsIntent.intent.setData(Uri.parse(url))
        // Pins the intent to the package that was found to support Custom Tabs.
        customTabsIntent.intent.setPackage(packageName)
        customTabsLaunched = true
        with(customTabsIntent.intent) {
            data = Uri.parse(url)
            startActivity(this, customTabsIntent.startAnimationBundle)
        }
    }

    /**
     * WebViewで表示
     */
    fun launchWebView(url: String) {
        // A WebView that is already visible is reloaded only after a redirect.
        if (webView.visibility == View.VISIBLE && !resumedFromIntent) {
            return
        }
        webView.visibility = View.VISIBLE
        //Android Version 10以降はダークモードがOnかどうかで、ツールバーの背景色とNavigation Iconを分けて指定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isNightMode()) {
                config.colorStyle?.night?.let { toolbar.setBackgroundColor(it.toInt()) }
                config.colorStyle?.nightIcon?.let { toolbar.setNavigationIconTint(it.toInt()) }
            } else {
                config.colorStyle?.day?.let { toolbar.setBackgroundColor(it.toInt()) }
                config.colorStyle?.dayIcon?.let { toolbar.setNavigationIconTint(it.toInt()) }
            }
        } else {
           config.colorStyle?.day?.let { toolbar.setBackgroundColor(it.toInt()) }
           config.colorStyle?.dayIcon?.let { toolbar.setNavigationIconTint(it.toInt()) }
        }
        val client = AuthWebViewClient(
                context = this,
                dmmAuthSDK = lazyAuthSdk.value,
                config = config,
                listener = object : AuthWebViewListener {
                    override fun onCompleteLogin(accessToken: String) {
                        // When an observer is registered, the token goes to it and the task
                        // closes. Otherwise the configured resume-login activity is started with
                        // CLEAR_TOP and SINGLE_TOP, so an existing instance receives the intent
                        // instead of a new one being stacked.
                        if (AuthActivityObserver.hasObserver()) {
                            AuthActivityObserver.notifySuccess(accessToken)
                            finishAndRemoveTask()
                            return
                        }

                        with(Intent()) {
                            ComponentName(config.appPackageName, config.resumeLoginClassName).also {
                                component = it
                            }
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                            putExtra("complete_continues_login", true)
                            startActivity(this)
                        }
                        supportActionBar?.hide()
                        webView.visibility = View.GONE
                        finish()
                    }

                    override fun onFailedLogin(error: HttpError) {
                        AuthActivityObserver.notifyFailure(error)
                        finishAndRemoveTask()
                    }

                    override fun onCancelLogin(reason: TokenEventCancelReason) {
                        // Every cancel reason from the page is reported as NETWORK_INTERRUPT.
                        notifyCancelAndFinish(TokenEventCancelReason.NETWORK_INTERRUPT, url)
                    }

                    override fun onStartPublishToken() {}
                    override fun onWebViewLoadStart(url: String) {}
                    override fun onWebViewLoadSuccess(url: String) {}
                    override fun onWebViewLoadFail(
                            errorCode: Int,
                            description: String,
                            failingUrl: String
                    ) {}
                }
        )

        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is hidden only at 100, so a load at 99 still shows it.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }
        }

        webView.webViewClient = client
        webView.webChromeClient = webChromeClient
        // JavaScript is enabled before loadUrl, so the first page already runs with it.
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)
    }

    /**
     * cookieを更新しWebViewで表示
     */
    fun renewCookieAndLaunch(url: String) {
        // The REQUEST_IS_NULL guard here matches the one in the other launch paths.
        if (authenticationType == null) {
            cancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
            return
        }
        // The cookie is renewed before loading, so the WebView starts with the renewed cookie.
        ServiceLocator.provideCookieService(applicationContext).renewalCookie()
        launchWebView(url)
    }

    /**
     * キャンセルを通知しActivityを終了
     */
    fun cancelAndFinish(reason: TokenEventCancelReason) {
        AuthActivityObserver.notifyCancel(reason)
        finishAndRemoveTask()
    }

    private fun isAccountsHost(url: String): Boolean {
        // Only hosts are compared, ignoring case, against both configured bases. For example, a
        // URL with host Accounts.Host matches a base whose host is accounts.host. A URL without a
        // host is rejected.
        val host = Uri.parse(url).host ?: return false
        return listOf("${config.accountsBaseUrl}", "${config.generalAccountsBaseUrl}")
            .mapNotNull { Uri.parse(it).host }
            .any { it.equals(host, ignoreCase = true) }
    }

    private fun notifyCancelAndFinish(reason: TokenEventCancelReason, url: String) {
        cancelAndFinish(reason)
    }

    /**
     * 認可コードでアクセストークンを発行
     */
    private fun issueAccessToken(uri: Uri) {
        // With no code parameter, nothing is issued and the activity stays open. The listener
        // keeps this activity and the URI for its callbacks.
        uri.getQueryParameter("code")?.let { code ->
            ServiceLocator.provideTokenService(applicationContext)
                    .issueAccessToken(code, IssueAccessTokenListener(this, uri))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cancelAndFinish(TokenEventCancelReason.USER_OPERATION)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmm_auth_sdk)
        progressBar = findViewById(R.id.progress_bar)
        toolbar = findViewById(R.id.toolbar)
        webView = findViewById(R.id.auth_web_view)

        setSupportActionBar(toolbar)
        // The toolbar's navigation icon goes through onBackPressed, so it also cancels with
        // USER_OPERATION.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // A missing redirect URI surfaces as a NullPointerException from parsing, which ends the
        // flow with NO_REDIRECT_URI.
        val uri = try {
            Uri.parse(ConfigService.getConfig().redirectUri)
        } catch (e: NullPointerException) {
            cancelAndFinish(TokenEventCancelReason.NO_REDIRECT_URI)
            return
        }
        uriHostAuth = uri.host ?: ""

        // Without a request extra, onCreate returns here, leaving authenticationType null for
        // onResume to handle.
        val request = intent.getSerializableExtra(KEY_AUTHENTICATION_REQUEST) as? AuthenticationRequest
            ?: return

        authenticationType = request.authenticationType
        isGeneral = request.isGeneral
        forceLaunchWebView = intent.getBooleanExtra(KEY_FORCE_LAUNCH_WEB_VIEW, false)
    }

    override fun onDestroy() {
        // The observer is told to cancel on every destroy, including after a success, and both
        // launch flags are reset.
        AuthActivityObserver.cancel()
        customTabsLaunched = false
        browserLaunched = false
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replacing the intent lets onResume and later code read the redirect that has just
        // arrived.
        setIntent(intent)

        resumedFromIntent = true

        intent?.data?.let { uri: Uri ->
            handleRedirect(uri) {
                issueAccessToken(uri)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The URI is read from the current intent, which onNewIntent may have replaced.
        val viewIntent = intent?.data
        // ログインフロー（コンテキストスイッチ後）
        if (intent.action == Intent.ACTION_VIEW && !resumedFromIntent) {
            viewIntent?.let { uri: Uri ->
                handleRedirect(uri) {
                    issueAccessToken(uri)
                }
            }
        } else {
            // This branch runs on first entry and on every return that is not a fresh ACTION_VIEW
            // redirect.
            if (this.authenticationType == null) {
                this.cancelAndFinish(TokenEventCancelReason.REQUEST_IS_NULL)
                return
            }

            //ログイン画面URLの取得
            val url = generateUrl(this.authenticationType!!, isGeneral, isNightMode())

            //Nothingの場合、WebView/Browser/Chrome CustomTabを起動
            if (launchMode == LaunchMode.NONE) {

                // ユーザー登録フロー
                if (this.authenticationType == AuthenticationType.REGISTER) {
                    renewCookieAndLaunch(url)
                    launchMode = LaunchMode.WEB_VIEW
                    return
                }

                // SSO連携NG
                if (!ConfigService.getConfig().sessionSharing) {
                    renewCookieAndLaunch(url)
                    launchMode = LaunchMode.WEB_VIEW
                    return
                }

                // API 28 はブラウザ起動
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    if (forceLaunchWebView) {
                        renewCookieAndLaunch(url)
                        launchMode = LaunchMode.WEB_VIEW
                        return
                    }
                    launchBrowser(url)
                    launchMode = LaunchMode.BROWSER
                    return
                }

                // The order of preference is a Custom Tabs browser, then a forced WebView, then
                // the external browser.
                val browser = CustomTabsResolver.findSupportedCustomTabsBrowser(packageManager)
                browser?.let {
                    launchCustomTabs(
                            it.activityInfo.packageName,
                            url
                    )
                    launchMode = LaunchMode.CUSTOM_TABS
                    return
                }

                if (forceLaunchWebView) {
                    renewCookieAndLaunch(url)
                    launchMode = LaunchMode.WEB_VIEW
                    return
                }
                launchBrowser(url)
                launchMode = LaunchMode.BROWSER
            } else {
                //The resumedFromIntent flag set in onNewIntent is reset here.
                if (resumedFromIntent) {
                    // The next resume without a redirect is then judged normally.
                    resumedFromIntent = false
                } else {
                    // Returning from the browser or a Custom Tab without any redirect counts as
                    // the user backing out. A WebView launch stays inside this activity, so a
                    // resume never cancels it.
                    if (!resumedFromIntent && launchMode != LaunchMode.WEB_VIEW) {
                        cancelAndFinish(TokenEventCancelReason.USER_OPERATION)
                    }
                }
            }
        }
    }
    /**
     * Receives token-exchange callbacks for one redirect. The progress bar is shown while the
     * token is being issued, and every ending hides it, notifies the observer and closes the task.
     */
    private class IssueAccessTokenListener(
        private val activity: AuthActivity,
        private val uri: Uri
    ) : TokenEventListener {

        override fun onStartPublishToken() {
            activity.progressBar.visibility = View.VISIBLE
        }

        override fun onCompleteLogin(accessToken: String) {
            activity.progressBar.visibility = View.GONE
            AuthActivityObserver.notifySuccess(accessToken)
            activity.finishAndRemoveTask()
        }

        override fun onFailedLogin(error: HttpError) {
            activity.progressBar.visibility = View.GONE
            AuthActivityObserver.notifyFailure(error)
            activity.finishAndRemoveTask()
        }

        override fun onCancelLogin(reason: TokenEventCancelReason) {
            activity.progressBar.visibility = View.GONE
            // Any cancel reason is reported as NETWORK_INTERRUPT.
            activity.notifyCancelAndFinish(TokenEventCancelReason.NETWORK_INTERRUPT, uri.toString())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finishAndRemoveTask()
        return super.onSupportNavigateUp()
    }
}

/**
 * Example: LOGIN, isGeneral false, no channel, clientID abc and no options gives accountsBaseUrl +
 * "/app/service/login/password?client_id=abc".
 */
internal fun generateUrl(
    type: AuthenticationType,
    isGeneral: Boolean,
    isNightMode: Boolean
): String {
    val config = ConfigService.getConfig()

    // The general flag picks the host; every path and query below is appended to this base.
    var baseUrl = when (isGeneral) {
        true -> config.generalAccountsBaseUrl
        false -> config.accountsBaseUrl
    }

    // The when has no else branch, so adding an AuthenticationType requires adding its path here.
    baseUrl += when (type) {
        AuthenticationType.LOGIN -> "/app/service/login/password"
        AuthenticationType.REGISTER -> "/app/welcome/signup/email"
    }

    // A null channel adds nothing, so the URL goes straight from the path to the client_id query.
    val channel = (config.channel?.let { "/=/channel=$it" }).orEmpty()
    val clientId = "?client_id=${config.clientID}"

    var url = baseUrl + channel + clientId

    val options: MutableList<WebOption> = config.webPageOptionList.toMutableList()
    // Dark mode is added only when the configured scheme says so for this night-mode state; a null
    // style or scheme means no dark-mode option.
    if (config.colorStyle?.webColorScheme?.isDarkMode(isNightMode) == true) {
        options.add(WebPageOptionInternal.DARK_MODE)
    }

    // Parsing and rebuilding lets appendQueryParameter encode each option key and value and add it
    // after the existing client_id query.
    val uri = Uri.parse(url)

    val builder = uri.buildUpon()

    // Options are appended in list order, after client_id, with the dark-mode option last when
    // present.
    options.forEach { option ->
        builder.appendQueryParameter(option.key, option.value)
    }

    url = builder.build().toString()

    return url
}
