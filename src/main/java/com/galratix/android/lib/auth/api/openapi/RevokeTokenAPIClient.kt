/*
 * Revokes an access token with a form-encoded POST whose only field is token. revokeAccessToken
 * must run before createRequest, because reading the lateinit accessToken earlier throws. Its
 * response type, DMMOpenAPIEmptyResponse, lets DMMOpenAPICallback report success without parsing a
 * body.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse

import java.net.URL

internal class RevokeTokenAPIClient(
    client: HttpClient,
) : DMMOpenAPIClient<DMMOpenAPIEmptyResponse>(client) {

    private lateinit var accessToken: String

    override fun createRequest(): HttpRequest {
        val body = "token=$accessToken"
        return HttpRequestBuilder(URL("${getBaseUrl()}/authorization/v1/token/revoke")).apply {
            method(HttpMethod.POST)
            accept(HttpMediaType.JSON)
            // No authorization header is set, so the token in the body is the only credential in
            // this request.
            contentType(HttpMediaType.FORM)
            body(body)
        }.build()
    }

    fun revokeAccessToken(accessToken: String, callback: DMMOpenAPICallback<DMMOpenAPIEmptyResponse>? = null) {
        this.accessToken = accessToken
        connect(callback)
    }

    companion object
}
