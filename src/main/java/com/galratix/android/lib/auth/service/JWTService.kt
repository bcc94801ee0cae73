/*
 * Verifies and reads the HS256-signed ID token, reporting the outcome as CertificateResult.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.model.IDToken
import org.json.JSONException

/**
 * ID トークン（JWT）の検証と読み取り
 */
internal interface JWTService {
    /** 署名を秘密鍵で検証し、クレームを読む */
    fun certificate(idToken: String?, secretKey: String): CertificateResult

    /**
     * Reads the claims without checking the signature.
     */
    @Throws(JSONException::class)
    fun parseIdToken(idToken: String): IDToken
}

/**
 * Success carries the parsed token, and Failure carries whatever exception stopped the check.
 */
internal sealed class CertificateResult {
    class Success(val idToken: IDToken) : CertificateResult()

    class Failure(val throwable: Throwable) : CertificateResult()
}
