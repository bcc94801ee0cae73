package com.galratix.android.lib.auth.api

import com.galratix.android.lib.auth.api.constant.HttpStatus

/**
 * ネットワークリクエストのレスポンスデータクラス
 */
data class HttpResponse(
    val request: HttpRequest,
    val responseCode: Int,
    val responseMessage: String,
    val header: Map<String, List<String>>,
    val body: String?
) {
    /**
     * レスポンスを正常に実行されているかどうかを判定する
     */
    val isSuccess: Boolean
        get() = HttpStatus.isSuccess(responseCode)
}
