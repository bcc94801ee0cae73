/*
 * Requests a session ID for a user by POSTing a JSON IssueSessionIdRequest with the access token
 * as a bearer credential. issueSessionId stores the request and token in the two mutable fields
 * and then calls connect. createRequest reads those fields back, so both must be set before a
 * request is built.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.IssueSessionIdRequest
import com.galratix.android.lib.auth.api.json.SessionIDResponse

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import java.net.URL

internal class IssueSessionAPIClient(
    client: HttpClient,
) : DMMOpenAPIClient<SessionIDResponse>(client) {

    /**
     * Neither field is cleared after a call; the next issueSessionId overwrites both.
     */
    var request: IssueSessionIdRequest? = null

    var accessToken: String? = null

    override fun createRequest(): HttpRequest {
        // Throws IllegalStateException when createRequest runs while request or accessToken is
        // null. The local accessToken shadows the property, so the non-null value is used below.
        val requestModel = checkNotNull(request) {
            "must set userId"
        }
        val accessToken = checkNotNull(accessToken) {
            "must set access_token"
        }
        return HttpRequestBuilder(URL("${getBaseUrl()}/connect/v1/issueSessionId")).apply {
            method(HttpMethod.POST)
            authorizationBearer(accessToken)
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.JSON)
            body(
                Json.encodeToString(requestModel)
            )
        }.build()
    }

    fun issueSessionId(userId: String, accessToken: String, callback: DMMOpenAPICallback<SessionIDResponse>? = null) {
        request = IssueSessionIdRequest(
            userId = userId
        )
        this.accessToken = accessToken
        connect(callback)
    }

    companion object
}
