/*
 * Shares config-derived values among the OpenAPI clients and ties APIClient to DMMOpenAPICallback.
 * Id, secret and redirect URI are read once at construction, while getBaseUrl reads the config on
 * every call.
 */
package com.galratix.android.lib.auth.api.openapi

import android.util.Base64

import com.galratix.android.lib.auth.api.APIClient
import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.json.DMMOpenAPIResponse
import com.galratix.android.lib.auth.service.ConfigService

internal abstract class DMMOpenAPIClient<T : DMMOpenAPIResponse>(
    client: HttpClient
) : APIClient<DMMOpenAPICallback<T>>(client) {

    protected val clientId = ConfigService.getConfig().clientID

    protected val clientSecret = ConfigService.getConfig().clientSecret

    val redirectUri = ConfigService.getConfig().redirectUri

    fun getBaseUrl(): String = ConfigService.getConfig().apiBaseUrl

    /**
     * Base64 of id:secret in UTF-8 with no line breaks, in the form HTTP Basic credentials take.
     */
    fun getAuthKey(): String = Base64.encodeToString(
        "${clientId}:${clientSecret}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP
    )

}
