/*
 * Turns a failed request into a numeric error code and a log line, from either a thrown exception
 * or a parsed server error body. InactivateError.SessionError copies both values.
 */
package com.galratix.android.lib.auth.model

import com.galratix.android.lib.auth.api.NetworkException
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage
import java.io.Serializable

sealed class HttpError : Serializable {
    abstract val errorCode: Int
    abstract val logMessage: String

    // 通信エラーの情報
    class InternalError(error: Throwable) : HttpError() {
        val message = error.message
        /**
         * A NetworkException maps to 10000; any other throwable falls back to 10002.
         */
        override val errorCode: Int = if (error is NetworkException) {
            NETWORK_ERROR_CODE
        } else {
            ERR_EXCEPTION
        }
        override val logMessage: String = "error_code : $errorCode error_message : $message"
    }

    // サーバからのエラー情報
    class ServerError(error: ApiError) : HttpError() {
        /**
         * The lookup by the body's code may return null, and the log line then prints null for
         * name and reason.
         */
        val apiError = DMMOpenAPIErrorMessage.getErrorMessage(error.body.code)
        /**
         * Always 10005, whatever code the server sent.
         */
        override val errorCode: Int
            get() = API_ERROR
        override val logMessage: String =
            "response_id : ${error.header.responseId} error_code : ${apiError?.name} error_message : ${apiError?.reason}"
    }

    companion object {
        const val NETWORK_ERROR_CODE = 10000
        const val ERR_EXCEPTION = 10002 // 予期しないエラー
        const val CONNECTION_FAILED = 10001 // サーバとの通信に失敗
        const val ERR_TIMEOUT_EXCEPTION = 10003 // 通信タイムアウト
        const val ERR_JSON_EXCEPTION = 10004 // JSONエラー
        const val API_ERROR = 10005
    }
}
