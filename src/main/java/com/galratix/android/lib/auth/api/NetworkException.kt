/*
 * Defines a closed set of network error types, each subclass fixing its own code and message from
 * the companion constants, so callers can match on the type or on code. Only
 * IllegalParameterException carries extra data, the offending key and value. Every subclass
 * accepts an optional cause, which feeds both Exception and toString.
 */
package com.galratix.android.lib.auth.api

/**
 * ネットワーク関連例外のルート
 *
 * @property code エラーコード
 * @property message エラーメッセージ
 */
sealed class NetworkException(val code: String, message: String, cause: Throwable?) : Exception(message, cause) {

    override fun toString(): String {
        // The cause appears in parentheses only when present, e.g. "003: タイムアウトしました
        // (java.net.SocketTimeoutException)"; without one the result ends in a trailing space.
        val detail = if (cause == null) "" else "($cause)"
        return "$code: $message $detail"
    }

    /**
     * パラメータが不正の例外
     */
    class IllegalParameterException(
        val key: String,
        val value: Any,
        cause: Throwable? = null) : NetworkException(CODE_PARAM_ERROR, MESSAGE_PARAM_ERROR, cause)

    /**
     * オフラインの例外
     */
    class NotConnectNetworkException(cause: Throwable? = null) : NetworkException(CODE_OFFLINE, MESSAGE_OFFLINE, cause)

    /**
     * 接続タイムアウトの例外
     */
    class ConnectionTimeoutException(cause: Throwable? = null) :
        NetworkException(CODE_CONNECTION_TIMEOUT, MESSAGE_CONNECTION_TIMEOUT, cause)

    /**
     * 読み込みタイムアウトの例外
     */
    class ReadTimeoutException(cause: Throwable? = null) :
        NetworkException(CODE_READ_TIMEOUT, MESSAGE_READ_TIMEOUT, cause)

    /**
     * 接続が失敗した例外
     */
    class FailedConnectException(cause: Throwable? = null) :
        NetworkException(CODE_FAILED_CONNECTION, MESSAGE_FAILED_CONNECTION, cause)

    /**
     * 送信に失敗した例外
     */
    class FailedSendException(cause: Throwable? = null) :
        NetworkException(CODE_FAILED_SEND, MESSAGE_FAILED_SEND, cause)

    /**
     * レスポンスの取得に失敗した例外
     */
    class NotFoundResponse(cause: Throwable? = null) : NetworkException(CODE_NOT_FOUND_RESPONSE,
        MESSAGE_NOT_FOUND_RESPONSE, cause)

    /**
     * その他の例外
     */
    class UnknownException(cause: Throwable? = null) : NetworkException(CODE_UNKNOWN, MESSAGE_UNKNOWN, cause)

    /**
     * Codes are zero-padded strings 001 through 007, plus 999 for UnknownException, and are
     * internal so only this module reads them directly.
     */
    companion object {
        internal const val CODE_PARAM_ERROR = "001"
        internal const val MESSAGE_PARAM_ERROR = "パラメータが不正です"
        internal const val CODE_OFFLINE = "002"
        internal const val MESSAGE_OFFLINE = "オフラインです"
        internal const val CODE_CONNECTION_TIMEOUT = "003"
        internal const val MESSAGE_CONNECTION_TIMEOUT = "タイムアウトしました"
        internal const val CODE_READ_TIMEOUT = "004"
        internal const val MESSAGE_READ_TIMEOUT = "読み込みタイムアウトしました"
        internal const val CODE_FAILED_CONNECTION = "005"
        internal const val MESSAGE_FAILED_CONNECTION = "接続が失敗しました"
        internal const val CODE_FAILED_SEND = "006"
        internal const val MESSAGE_FAILED_SEND = "送信に失敗しました"
        internal const val CODE_NOT_FOUND_RESPONSE = "007"
        internal const val MESSAGE_NOT_FOUND_RESPONSE = "レスポンスが取得できませんでした"
        internal const val CODE_UNKNOWN = "999"
        internal const val MESSAGE_UNKNOWN = "エラーが発生しました"
    }
}
