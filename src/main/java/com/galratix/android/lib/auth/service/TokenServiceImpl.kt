/*
 * Issues, reloads, refreshes and revokes access tokens. The network calls go through
 * TokenAPIClient and RevokeTokenAPIClient, the state lives in TokenPreferences, and results go to
 * a TokenEventListener. issueAccessToken verifies the ID token with JWTService before saving. When
 * Config.extendTokenAutomatically is set, the saved access token goes to exchangeToken, and
 * ExchangeAccessTokenCallback saves again and completes the login. refreshAccessToken reads the
 * saved state through load() and calls the server only when needRefresh says the expiry is near.
 * Issuing failures wipe stored tokens and renew cookies through CookieService, while refresh
 * failures leave them in place.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.TokenResponse
import com.galratix.android.lib.auth.api.json.convertToApiError
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPICallback
import com.galratix.android.lib.auth.api.openapi.RevokeTokenAPIClient
import com.galratix.android.lib.auth.api.openapi.TokenAPIClient
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.AccessToken
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.pref.TokenPreferences
import org.json.JSONException
import java.util.Calendar
import java.util.Date

internal class TokenServiceImpl(
    internal val preferences: TokenPreferences,
    private val jwtService: JWTService,
    private val cookieService: CookieService,
    private val tokenApi: TokenAPIClient,
    private val revokeTokenApi: RevokeTokenAPIClient
) : TokenService {

    override fun issueAccessToken(authCode: String, eventListener: TokenEventListener?) {
        // authCode is a non-null String, so only an empty code reaches this branch. No request is
        // sent and nothing stored is touched.
        if (authCode.isNullOrEmpty()) {
            eventListener?.onCancelLogin(TokenEventCancelReason.NO_AUTH_CODE)
            return
        }

        tokenApi.issueAccessToken(
            authCode,
            object : DMMOpenAPICallback<TokenResponse>() {
                // Every failure path of issuing clears all saved token fields and renews cookies
                // before it notifies. A failed login therefore leaves no earlier session stored.
                override fun onCancel() {
                    // 保存済みのトークン情報とクッキーを破棄する
                    preferences.clear()
                    cookieService.renewalCookie()

                    eventListener?.onCancelLogin(TokenEventCancelReason.NETWORK_INTERRUPT)
                }

                override fun onError(e: Throwable) {
                    val error = HttpError.InternalError(e)

                    // 保存済みのトークン情報とクッキーを破棄する
                    preferences.clear()
                    cookieService.renewalCookie()

                    eventListener?.onFailedLogin(error)
                }

                override fun onFailure(error: DMMOpenAPIError) {
                    val dmmError = HttpError.ServerError(error.convertToApiError())

                    // 保存済みのトークン情報とクッキーを破棄する
                    preferences.clear()
                    cookieService.renewalCookie()

                    eventListener?.onFailedLogin(dmmError)
                }

                override fun onStart(request: HttpRequest) {
                    // アクセストークンの発行直前かつこのコールバックが実行されている状態をユーザーレイヤーに返却する
                    eventListener?.onStartPublishToken()
                }

                override fun onSuccess(model: TokenResponse) {
                    // The response's ID token is checked against the secret key from Config.
                    // getConfig throws if the SDK was never initialised.
                    val decodeToken = jwtService.certificate(
                        model.body.idToken,
                        ConfigService.getConfig().secretKey
                    )

                    // Tokens are saved only on a Success result. On Failure the same wipe as the
                    // other error paths runs, and the certificate's throwable is reported.
                    if (decodeToken is CertificateResult.Success) {
                        model.body.run {
                            preferences.run {
                                putAccessToken(accessToken)
                                putAccessTokenType(tokenType)
                                putAccessTokenExpire(expiresIn)
                                putAccessTokenScope(scope)

                                idToken?.let { putIdToken(it) }
                                refreshToken?.let { putRefreshToken(it) }
                            }
                        }

                        val config = ConfigService.getConfig()

                        if (config.extendTokenAutomatically) {
                            // トークンの即時拡張が設定で有効な場合は拡張処理を呼び出す
                            val accessToken = model.body.accessToken

                            // The tokens are already saved at this point, so cancelling with
                            // NO_ACCESS_TOKEN leaves them stored. The return leaves only this
                            // onSuccess.
                            if (accessToken.isNullOrEmpty()) {
                                eventListener?.onCancelLogin(TokenEventCancelReason.NO_ACCESS_TOKEN)
                                return
                            }

                            // The listener's completion now comes from
                            // ExchangeAccessTokenCallback. If the exchange fails, the tokens saved
                            // above remain, because that callback clears nothing.
                            tokenApi.exchangeToken(
                                accessToken,
                                ExchangeAccessTokenCallback(this@TokenServiceImpl, eventListener)
                            )
                        } else {
                            eventListener?.onCompleteLogin(model.body.accessToken)
                        }
                    } else if (decodeToken is CertificateResult.Failure) {
                        // 保存済みのトークン情報とクッキーを破棄する
                        preferences.clear()
                        cookieService.renewalCookie()

                        eventListener?.onFailedLogin(HttpError.InternalError(decodeToken.throwable))
                    }
                }
            }
        )
    }

    /**
     * Rebuilds the saved token only when all six values are stored and the ID token parses. A
     * missing value, a JSONException or a null parse result gives null, while other exceptions
     * from parseIdToken propagate. For example, a saved access token whose expiry was never
     * written still yields null.
     */
    override fun load(): AccessToken? {
        // IDトークンを取り出す
        val idToken = preferences.getIdToken() ?: return null
        val decodeIdToken = try {
            jwtService.parseIdToken(idToken)
        } catch (e: JSONException) {
            null
        } ?: return null

        val accessToken = preferences.getAccessToken() ?: return null
        val accessTokenType = preferences.getAccessTokenType() ?: return null
        val accessTokenExpire = preferences.getAccessTokenExpire() ?: return null
        val accessTokenScope = preferences.getAccessTokenScope() ?: return null
        val refreshToken = preferences.getRefreshToken() ?: return null

        return AccessToken(
            accessToken,
            accessTokenType,
            accessTokenExpire,
            accessTokenScope,
            decodeIdToken,
            refreshToken
        )
    }

    override fun refreshAccessToken(eventListener: TokenEventListener?) {
        // Going through load() means a partly saved token is reported as FAIL_LOAD_PREFERENCE
        // before any request is made.
        val accessToken = load()

        if (accessToken == null) {
            eventListener?.onCancelLogin(TokenEventCancelReason.FAIL_LOAD_PREFERENCE)
            return
        }

        // アクセストークンがリフレッシュ出来る場合はリフレッシュ処理を呼び出す
        if (needRefresh(accessToken.expire, System.currentTimeMillis())) {
            val refreshToken = accessToken.refreshToken

            // load() already returns null when no refresh token is stored, so this branch is what
            // rejects an empty one.
            if (refreshToken.isNullOrEmpty()) {
                eventListener?.onCancelLogin(TokenEventCancelReason.NO_REFRESH_TOKEN)
                return
            }

            tokenApi.refreshToken(
                refreshToken,
                object : DMMOpenAPICallback<TokenResponse>() {
                    // Unlike issuing, refresh failures only notify the listener, and the saved
                    // tokens and cookies are kept.
                    override fun onCancel() {
                        eventListener?.onCancelLogin(TokenEventCancelReason.NETWORK_INTERRUPT)
                    }

                    override fun onError(e: Throwable) {
                        val error = HttpError.InternalError(e)

                        eventListener?.onFailedLogin(error)
                    }

                    override fun onFailure(error: DMMOpenAPIError) {
                        val dmmError = HttpError.ServerError(error.convertToApiError())

                        eventListener?.onFailedLogin(dmmError)
                    }

                    override fun onStart(request: HttpRequest) {
                    }

                    override fun onSuccess(model: TokenResponse) {
                        // Refresh does no ID token verification; the response is saved as is.
                        // Inside body.run, idToken is the response's field.
                        model.body.run {
                            preferences.run {
                                putAccessToken(model.body.accessToken)
                                putAccessTokenType(model.body.tokenType)
                                putAccessTokenExpire(model.body.expiresIn)
                                putAccessTokenScope(model.body.scope)

                                idToken?.let { putIdToken(it) }
                                model.body.refreshToken?.let { putRefreshToken(it) }
                            }
                        }

                        val config = ConfigService.getConfig()

                        if (config.extendTokenAutomatically) {
                            // トークンの即時拡張が設定で有効な場合は拡張処理を呼び出す
                            val accessToken = model.body.accessToken

                            if (accessToken.isNullOrEmpty()) {
                                eventListener?.onCancelLogin(TokenEventCancelReason.NO_ACCESS_TOKEN)
                                return
                            }

                            tokenApi.exchangeToken(
                                accessToken,
                                ExchangeAccessTokenCallback(this@TokenServiceImpl, eventListener)
                            )
                        } else {
                            eventListener?.onCompleteLogin(model.body.accessToken)
                        }
                    }
                }
            )
        } else {
            eventListener?.onCancelLogin(TokenEventCancelReason.TOKEN_IS_IN_PERIOD)
        }
    }

    /**
     * Does nothing, and keeps storage intact, unless both an access token and a refresh token are
     * saved and non-empty.
     */
    override fun revokeAccessToken() {
        val accessToken = preferences.getAccessToken()
        val refreshToken = preferences.getRefreshToken()

        if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            return
        }

        // 失効リクエストの結果は利用しない
        revokeTokenApi.revokeAccessToken(
            accessToken,
            object : DMMOpenAPICallback<DMMOpenAPIEmptyResponse>() {
                override fun onCancel() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onFailure(error: DMMOpenAPIError) {
                }

                override fun onStart(request: HttpRequest) {
                }

                override fun onSuccess(model: DMMOpenAPIEmptyResponse) {
                }
            }
        )

        revokeTokenApi.revokeAccessToken(
            refreshToken,
            object : DMMOpenAPICallback<DMMOpenAPIEmptyResponse>() {
                override fun onCancel() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onFailure(error: DMMOpenAPIError) {
                }

                override fun onStart(request: HttpRequest) {
                }

                override fun onSuccess(model: DMMOpenAPIEmptyResponse) {
                }
            }
        )

        // The empty callbacks mean no server answer affects this step: local tokens and cookies
        // are discarded right after both requests are issued.
        preferences.clear()
        cookieService.renewalCookie()
    }

    /**
     * Treats expireTime as seconds since the epoch and returns true when now plus one hour is
     * strictly later. Example: expireTime 1_000_000 gives 1_000_000_000 ms. With currentTimeMillis
     * 996_400_000, adding 3_600_000 equals that value, so the result is false; one millisecond
     * later it is true.
     */
    fun needRefresh(expireTime: Int, currentTimeMillis: Long): Boolean {
        val current = Calendar.getInstance().apply {
            time = Date(currentTimeMillis)
            // 有効期限のリフレッシュタイミングは１時間猶予を持たせる
            add(Calendar.HOUR, 1)
        }.time

        // toLong comes before the multiplication so large second counts cannot overflow Int. As an
        // Int product, 3_000_000 * 1000 would exceed Int's range.
        val expire = Date(expireTime.toLong() * 1000)

        return current > expire
    }

    companion object {
        val logTag = TokenServiceImpl::class.java.simpleName
    }
}
