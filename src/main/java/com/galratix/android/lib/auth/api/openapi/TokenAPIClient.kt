/*
 * Obtains tokens from the connect token endpoint, sending the client id and secret as HTTP Basic
 * credentials. Each public method stores one TokenRequest subtype in request and then calls
 * connect. createRequest serializes whichever subtype is stored, so the chosen method decides the
 * grant type written. The three flows are authorization code, token exchange and refresh.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.TokenRequest
import com.galratix.android.lib.auth.api.json.TokenResponse

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import java.net.URL

internal class TokenAPIClient(
    client: HttpClient,
) : DMMOpenAPIClient<TokenResponse>(client) {

    /**
     * Holds the most recent request, and each public method replaces it. createRequest fails with
     * IllegalStateException while it is null.
     */
    var request: TokenRequest? = null

    override fun createRequest(): HttpRequest {
        val requestModel = checkNotNull(request) {
            "must select GrantType"
        }
        // The credentials come from getAuthKey, which reads the client id and secret captured at
        // construction.
        return HttpRequestBuilder(URL("${getBaseUrl()}/connect/v1/token")).apply {
            method(HttpMethod.POST)
            authorizationBasic(getAuthKey())
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.JSON)
            body(
                // The grant type is written as the class discriminator of the request
                Json { classDiscriminator = "grant_type" }.encodeToString(requestModel)
            )
        }.build()
    }

    fun issueAccessToken(authCode: String, callback: DMMOpenAPICallback<TokenResponse>? = null) {
        // redirectUri is the config value read when this client was constructed, not a value
        // passed in by the caller.
        request = TokenRequest.AuthorizationCode(
            authCode = authCode,
            redirectUri = redirectUri
        )
        connect(callback)
    }

    fun exchangeToken(accessToken: String, callback: DMMOpenAPICallback<TokenResponse>? = null) {
        request = TokenRequest.ExchangeToken(
            oldAccessToken = accessToken
        )
        connect(callback)
    }

    fun refreshToken(refreshToken: String, callback: DMMOpenAPICallback<TokenResponse>? = null) {
        // Unlike the other two flows, this one sets grantType explicitly, here to null.
        request = TokenRequest.RefreshToken(
            refreshToken = refreshToken,
            grantType = null
        )
        connect(callback)
    }

    companion object
}
