/*
 * Request bodies for the token endpoint. Each subclass is one grant type, and its SerialName is
 * the value written for that grant. Fields carry their JSON key names, such as login_id for
 * loginId or user_id for Administrator.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * トークンエンドポイントへのリクエスト。grant_type はクラス識別子として書き出される。
 */
@Serializable
internal sealed class TokenRequest {

    @Serializable
    @SerialName("administrator")
    internal data class Administrator(
        @SerialName("user_id") val userId: String,
    ) : TokenRequest()

    /**
     * The authorization code goes out under the key "code", and the redirect URI under
     * "redirect_uri".
     */
    @Serializable
    @SerialName("authorization_code")
    internal data class AuthorizationCode(
        @SerialName("code") val authCode: String? = null,
        @SerialName("redirect_uri") val redirectUri: String? = null,
    ) : TokenRequest()

    @Serializable
    @SerialName("client_credential")
    internal data class ClientCredential(
        @SerialName("scope") val scope: String? = null,
    ) : TokenRequest()

    /**
     * The token being exchanged is sent under the key "access_token", even though the property is
     * named oldAccessToken.
     */
    @Serializable
    @SerialName("exchange_token")
    internal data class ExchangeToken(
        @SerialName("access_token") val oldAccessToken: String? = null,
    ) : TokenRequest()

    @Serializable
    @SerialName("one_time_code")
    internal data class OneTimeCode(
        @SerialName("one_time_code") val oneTimeCode: String,
    ) : TokenRequest()

    /**
     * The login ID and password are sent as they are, under login_id and password.
     */
    @Serializable
    @SerialName("password")
    internal data class Password(
        @SerialName("login_id") val loginId: String,
        @SerialName("password") val password: String,
    ) : TokenRequest()

    /**
     * grantType is not written: grant_type is the class discriminator.
     */
    @Serializable
    @SerialName("refresh_token")
    internal data class RefreshToken(
        @SerialName("refresh_token") val refreshToken: String? = null,
        @Transient val grantType: String? = null,
    ) : TokenRequest()
}
