/*
 * Receives the result of the token exchange that TokenServiceImpl starts and reports it to the
 * optional TokenEventListener. On success it overwrites the token fields in the service's
 * TokenPreferences and only then calls onCompleteLogin. On cancel, error or server failure it only
 * notifies the listener, so the tokens saved before the exchange stay stored.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.TokenResponse
import com.galratix.android.lib.auth.api.json.convertToApiError
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPICallback
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError

internal class ExchangeAccessTokenCallback(
    private val service: TokenServiceImpl,
    private val listener: TokenEventListener?
) : DMMOpenAPICallback<TokenResponse>() {

    override fun onCancel() {
        listener?.onCancelLogin(TokenEventCancelReason.NETWORK_INTERRUPT)
    }

    override fun onError(e: Throwable) {
        val error = HttpError.InternalError(e)
        listener?.onFailedLogin(error)
    }

    override fun onFailure(error: DMMOpenAPIError) {
        val dmmError = HttpError.ServerError(error.convertToApiError())
        listener?.onFailedLogin(dmmError)
    }

    override fun onStart(request: HttpRequest) {
    }

    override fun onSuccess(model: TokenResponse) {
        service.preferences.run {
            putAccessToken(model.body.accessToken)
            putAccessTokenType(model.body.tokenType)
            putAccessTokenExpire(model.body.expiresIn)
            putAccessTokenScope(model.body.scope)

            // The ID and refresh tokens are written only when the response has them. When it lacks
            // them, the values saved by the earlier issue or refresh are kept.
            model.body.idToken?.let { putIdToken(it) }
            model.body.refreshToken?.let { putRefreshToken(it) }
        }

        listener?.onCompleteLogin(model.body.accessToken)
    }
}
