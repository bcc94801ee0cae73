/*
 * Maps OpenAPI error codes to the message shown when the server gives no reason. Only the listed
 * codes are known: E210003 and E210014 to E210016, for instance, are absent.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.util.network.HttpApiError

/**
 * OpenAPI のエラーコードと、サーバーが理由を返さないときの表示文言。
 * 文言は [HttpApiError] の同じコードのものを使う。
 */
enum class DMMOpenAPIErrorMessage(val reason: String) {
    E210001(HttpApiError.E210001.message),
    E210002(HttpApiError.E210002.message),
    E210004(HttpApiError.E210004.message),
    E210005(HttpApiError.E210005.message),
    E210006(HttpApiError.E210006.message),
    E210007(HttpApiError.E210007.message),
    E210008(HttpApiError.E210008.message),
    E210009(HttpApiError.E210009.message),
    E210010(HttpApiError.E210010.message),
    E210011(HttpApiError.E210011.message),
    E210012(HttpApiError.E210012.message),
    E210013(HttpApiError.E210013.message),
    E210017(HttpApiError.E210017.message),
    E210018(HttpApiError.E210018.message),
    E210019(HttpApiError.E210019.message);

    companion object {
        /**
         * コードに対応する文言、未知のコードは null
         */
        @JvmStatic
        fun getErrorMessage(code: String): DMMOpenAPIErrorMessage? =
            values().firstOrNull { it.name == code }
    }
}
