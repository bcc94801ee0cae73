/*
 * Reports why an inactivation failed, either from a session request's HttpError or from a WebView
 * load error, copying its code and message.
 */
package com.galratix.android.lib.auth.model

import android.webkit.WebResourceError
import java.io.Serializable

sealed class InactivateError : Serializable {
    abstract val errorCode: Int
    abstract val logMessage: String

    // セッションの取得に失敗した場合のエラー情報
    class SessionError(httpError: HttpError) : InactivateError() {
        override val errorCode: Int = httpError.errorCode
        override val logMessage: String = httpError.logMessage
    }

    // WEBVIEWの表示に失敗した場合のエラー情報
    class WebViewError(webResourceError: WebResourceError) : InactivateError() {
        /**
         * Uses the platform WebView error code, not an HttpError code.
         */
        override val errorCode: Int = webResourceError.errorCode

        override val logMessage: String = webResourceError.description.toString()
    }
}
