/*
 * Hosts the account-inactivation web flow in a WebView and reports its outcome through
 * InactivateAccountObserver. The start page is loaded through loadUrlWithSession, and a session
 * cancel or failure is reported before the screen closes. While the user navigates, the
 * WebViewClient sends URLs outside the domain pattern to an external app and tracks whether the
 * current page is the payment page. It also watches visited history for the complete and cancel
 * URLs, which report success (after logout) or cancel and then finish. The progress bar and
 * overlay view are shown from page start until page finish.
 */
package com.galratix.android.lib.auth

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.InactivateError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.view.DMMWebView
import com.google.android.material.appbar.MaterialToolbar

internal class InactivateAccountActivity : AppCompatActivity() {

    /**
     * Created on first use, when applicationContext is available; in this class it is only used to
     * log out once the complete URL is reached.
     */
    private val authSdk by lazy {
        DMMAuthSDK(applicationContext)
    }

    /**
     * True in debug or dev builds, where navigations to URLs containing mirror.example are
     * cancelled unless the payment flag is set.
     */
    private val blockMirrorDomain by lazy {
        BuildConfig.DEBUG || BuildConfig.DEV
    }

    /**
     * Updated only from URLs that contain one of ALLOWED_PATHS. For example,
     * .../inactivate/payment sets it true, a later .../inactivate/reason sets it false, and a URL
     * matching no listed path leaves it unchanged. While it is true, every in-pattern navigation
     * loads in the WebView and the mirror check is skipped.
     */
    private var isPaymentPage = false

    private val progressBar: ProgressBar by lazy {
        findViewById(R.id.progress_bar)
    }

    private val toolbar: MaterialToolbar by lazy {
        findViewById(R.id.toolbar)
    }

    private val contentView: View by lazy {
        // Shown together with the progress bar while a page loads, and hidden with it when the
        // page finishes.
        findViewById(R.id.block_click_view)
    }

    private val webView: DMMWebView by lazy {
        findViewById(R.id.web_view)
    }

    private fun setLoading(isLoading: Boolean) {
        progressBar.isVisible = isLoading
        contentView.isVisible = isLoading
    }

    /**
     * Runs when onKeyDown leaves back unhandled, meaning the WebView has no history; the user
     * cancel is reported before the screen closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        InactivateAccountObserver.notifyCancel(
            InactivateCancelReason.USER_OPERATION
        )
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inactivate_dmm_account)

        setSupportActionBar(toolbar)
        // The toolbar button closes the screen and reports a user cancel to the observer.
        toolbar.setNavigationOnClickListener {
            InactivateAccountObserver.notifyCancel(
                InactivateCancelReason.USER_OPERATION
            )
            finish()
        }

        // Needed so that HIDE_HEADER_SCRIPT can run through evaluateJavascript on each page.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request or URL becomes an empty string, which URL_PATTERN cannot match,
                // so it takes the external-app branch.
                val url = request?.url?.toString().orEmpty()
                if (!URL_PATTERN.matches(url)) {
                    // 外部ブラウザで開く
                    try {
                        // If no app can handle the intent, the exception is swallowed and the
                        // navigation is still cancelled by returning true.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // 開けるアプリがない
                    }
                    return true
                }
                // This is a plain substring test, so a listed path anywhere in the URL, including
                // the query, counts as a match.
                if (ALLOWED_PATHS.any {
                        url.contains(it)
                    }) {
                    // 決済ページかどうかをチェックし、isPaymentPage を設定
                    isPaymentPage = url.contains("inactivate/payment")
                }
                // Returning false loads the URL in the WebView and returning true cancels it; all
                // other cases fall back to the base class default.
                return when {
                    // 決済ページは WebView 内で読み込む
                    isPaymentPage -> false
                    // 別ドメインへの遷移を止める
                    blockMirrorDomain && url.contains("mirror.example") -> {
                        true
                    }
                    else -> super.shouldOverrideUrlLoading(view, request)
                }
            }

            // This String overload is the older callback form and repeats the request-based logic
            // step by step, so both callback paths decide alike.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!URL_PATTERN.matches(url.orEmpty())) {
                    // 外部ブラウザで開く
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.orEmpty())))
                    } catch (e: ActivityNotFoundException) {
                        // 開けるアプリがない
                    }
                    return true
                }
                if (ALLOWED_PATHS.any {
                        url.orEmpty().contains(it)
                    }) {
                    isPaymentPage = url.orEmpty().contains("inactivate/payment")
                }
                return when {
                    isPaymentPage -> false
                    blockMirrorDomain && url.orEmpty().contains("mirror.example") -> true
                    else -> super.shouldOverrideUrlLoading(view, url)
                }
            }

            // Only exact string equality triggers the outcome, so a trailing slash or query string
            // on either URL is not recognised. On complete, the SDK logs out before the screen
            // closes.
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)

                if ("https://accounts.service.example/settings/inactivate/complete" == url) {
                    InactivateAccountObserver.notifySuccess()
                    authSdk.logout()
                    finish()
                } else if ("https://accounts.service.example/settings/inactivate/cancel" == url) {
                    InactivateAccountObserver.notifyCancel(
                        InactivateCancelReason.USER_OPERATION
                    )
                    finish()
                }
            }

            // Runs each time a new page first becomes visible and injects a style tag that hides
            // header and footer elements; every load starts with a fresh document, so this is
            // repeated per page.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // ヘッダーとフッターを非表示にする
                webView.evaluateJavascript(HIDE_HEADER_SCRIPT, null)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                setLoading(false)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setLoading(true)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Subresource errors also arrive here, so only main-frame errors report failure;
                // later notifications are ignored once the listener is cleared.
                super.onReceivedError(view, request, error)
                if (request.isForMainFrame) {
                    InactivateAccountObserver.notifyFailure(InactivateError.WebViewError(error))
                }
            }
        }

        // Only the cancel and failure callbacks act; each reports to the observer and closes the
        // screen, while start and complete are ignored.
        webView.loadUrlWithSession(
            "https://accounts.service.example/settings/inactivate/",
            object : SessionEventListener {
                override fun onCancelSessions(reason: SessionEventCancelReason) {
                    // The mapping goes by enum constant name, so every session cancel reason needs
                    // a same-named InactivateCancelReason constant or valueOf throws.
                    InactivateAccountObserver.notifyCancel(
                        reason.toInactivateCancelReason()
                    )
                    finish()
                }

                override fun onFailedSession(error: HttpError) {
                    InactivateAccountObserver.notifyFailure(InactivateError.SessionError(error))
                    finish()
                }

                override fun onStartSession() = Unit

                override fun onCompleteSession(result: SessionID) = Unit
            }
        )
    }

    /**
     * Consuming back here steps back within the page history instead of closing the screen. The
     * loading overlay is shown at once and is hidden again by onPageFinished.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // WebView の履歴があるなら戻る
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            setLoading(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Holds the path list, domain pattern and style script shared by both shouldOverrideUrlLoading
     * overloads and onPageCommitVisible.
     */
    companion object {
        const val KEY_IS_GENERAL = "key_is_general"

        // 決済ページ判定を更新する対象のパス
        private val ALLOWED_PATHS = listOf(
            "settings/inactivate",
            "inactivate/payment",
            "inactivate/reason",
            "inactivate/r18com",
            "inactivate/complete",
            "mail-information",
            "settings/premium/cancel",
            "settings/premium"
        )

        // WebView 内で開くドメインの URL パターン
        private val URL_PATTERN = Regex("""^((http|https):\/\/)?([a-zA-Z0-9-]+\.)*(service\.example|mirror\.example|company\.example)(\/.*)?$""")

        // ヘッダーとフッターを非表示にする JavaScript
        private const val HIDE_HEADER_SCRIPT = """(function() {
  var styleElement = document.createElement('style');
  styleElement.type = 'text/css';
  styleElement.appendChild(document.createTextNode('header, footer { display: none !important; }'));
  document.head.appendChild(styleElement);
})();"""
    }
}
