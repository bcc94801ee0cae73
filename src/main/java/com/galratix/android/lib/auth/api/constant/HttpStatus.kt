package com.galratix.android.lib.auth.api.constant

/**
 * HTTP ステータスコードの判定
 */
object HttpStatus {
    /** 2xx を成功とする */
    @JvmStatic
    fun isSuccess(code: Int): Boolean = code in 200..299
}
