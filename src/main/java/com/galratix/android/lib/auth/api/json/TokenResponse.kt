/*
 * The token endpoint answer: the shared header, plus a body holding the token fields.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * トークンエンドポイントのレスポンス。ID トークンとリフレッシュトークンは交換時には返らない。
 */
@Serializable
internal data class TokenResponse(
    override val header: Header,
    val body: Body,
) : DMMOpenAPIResponse() {

    /**
     * idToken and refreshToken have defaults, so a body without those keys still decodes, with
     * both left null.
     */
    @Serializable
    internal data class Body(
        @SerialName("access_token") val accessToken: String,
        @SerialName("token_type") val tokenType: String,
        @SerialName("expires_in") val expiresIn: Int,
        @SerialName("scope") val scope: String,
        @SerialName("id_token") val idToken: String? = null,
        @SerialName("refresh_token") val refreshToken: String? = null,
    )
}
