/*
 * A WebView for the login and registration pages. Each constructor rewrites the user agent through
 * overrideUserAgent and defaults isGeneral to true. loadLogin or loadRegister records the chosen
 * type and flag, then loads the URL from generateUrl with the app headers. AuthWebViewClient reads
 * viewType and isGeneral to decide whether switching pages needs a fresh load.
 */
package com.galratix.android.lib.auth.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView
import com.galratix.android.lib.auth.AuthenticationType
import com.galratix.android.lib.auth.generateUrl
import com.galratix.android.lib.auth.isNightMode

internal class AuthWebView : WebView {
    companion object {
        private val TAG = AuthWebView::class.java.simpleName
    }

    /**
     * Null until loadLogin or loadRegister runs; it is compared against a requested type so the
     * same page is not reloaded.
     */
    var viewType: AuthenticationType? = null
        private set
    var isGeneral: Boolean
        private set

    constructor(context: Context) : super(context) {
        settings.userAgentString = overrideUserAgent(this.context, settings.userAgentString, TAG)
        isGeneral = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        settings.userAgentString = overrideUserAgent(this.context, settings.userAgentString, TAG)
        isGeneral = true
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        settings.userAgentString = overrideUserAgent(this.context, settings.userAgentString, TAG)
        isGeneral = true
    }

    private val extraHeaders: Map<String, String>
        get() = mapOf("SMARTPHONE_APP" to "SAMPLE-APP", "SMARTPHONE-APP" to "SAMPLE-APP")

    /**
     * The flag is stored first so that a later switch to registration reuses it.
     */
    fun loadLogin(isGeneral: Boolean) {
        this.isGeneral = isGeneral
        viewType = AuthenticationType.LOGIN
        this.loadUrl(generateUrl(AuthenticationType.LOGIN, isGeneral, isNightMode(context)), this.extraHeaders)
    }

    fun loadRegister(isGeneral: Boolean) {
        this.isGeneral = isGeneral
        viewType = AuthenticationType.REGISTER
        this.loadUrl(generateUrl(AuthenticationType.REGISTER, isGeneral, isNightMode(context)), this.extraHeaders)
    }

    // disable onBackPress of WebView History
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // On back, the host Activity is finished when the context is one; the key event still
        // passes to WebView's own handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && context is Activity) {
            (context as Activity).finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
