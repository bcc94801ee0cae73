/*
 * Exposes the SDK's public operations. Token getters call load on the token service on every call.
 * Launch methods first register one listener with a process-wide observer, then start an
 * authentication or withdrawal Activity. Session issuance checks the stored user ID and access
 * token before it delegates to the session service.
 */
package com.galratix.android.lib.auth

import android.content.Context
import android.content.Intent
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.IDToken
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.service.ConfigService

/**
 * DMM Auth SDK
 *
 * @param context SDK実行時のコンテキスト
 */
class DMMAuthSDK(private val context: Context) {

    /**
     * init forwards the config to ConfigService and needs no instance. The two keys are public
     * names for Intent extras.
     */
    companion object {
        /**
         * SDK を初期化する
         * @param config SDK を初期化するための設定値
         */
        @JvmStatic
        fun init(config: Config): Unit = ConfigService.initConfig(config)

        /**
         * コンテキストにDMMログイン成功後にトークンを発行するためのトークンを保持するIntentのKey
         */
        const val KEY_DMM_AUTH_CODE = "dmm_auth_code"

        /**
         * コンテキストにログイン継続処理の完了フラグを保持するIntentのKey
         */
        const val KEY_COMPLETE_CONTINUES_LOGIN = "complete_continues_login"
    }

    /**
     * Each SDK instance gets its services once, from the locator, using the context passed to the
     * constructor.
     */
    private val tokenService = ServiceLocator.provideTokenService(context)
    private val sessionService = ServiceLocator.provideSessionService(context)
    private val cookieService = ServiceLocator.provideCookieService(context)

    /**
     * 認証済みか否かを確認する
     * @return 認証済みの場合は true を、未認証の場合は false を返却
     */
    fun isAuthorized(): Boolean {
        // A stored token that is null, empty or only whitespace counts as not authorized. For
        // example, a token of three spaces makes this return false.
        val token = tokenService.load()?.token
        return !(token == null || token.isBlank())
    }

    fun getAccessToken(): String? {
        // Returns the raw stored value, so unlike isAuthorized this can return a blank string.
        val token = tokenService.load()?.token
        return token
    }

    fun getRefreshToken(): String? {
        return tokenService.load()?.refreshToken
    }

    fun getTokenType(): String? {
        return tokenService.load()?.type
    }

    fun getTokenExpire(): Int? {
        return tokenService.load()?.expire
    }

    fun getTokenScope(): String? {
        return tokenService.load()?.scope
    }

    fun getIdToken(): IDToken? {
        return tokenService.load()?.idToken
    }

    fun getUserId(): String? {
        // Null when no token is stored or when the stored token has no ID token.
        return tokenService.load()?.idToken?.userId
    }

    /**
     * ログイン画面を起動する
     * @param isGeneral 国際版であるか否か
     * @param listener 認証状態を通知する [AuthenticationListener]
     */
    fun launchLoginScreen(isGeneral: Boolean, listener: AuthenticationListener) {
        // If another launch is still waiting for its result, this returns without starting
        // anything, and the given listener is never called.
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)

        val intent = Intent(context, AuthActivity::class.java).apply {
            putExtra(
                "authentication_request",
                AuthenticationRequest(
                    isGeneral, AuthenticationType.LOGIN
                )
            )
            // Starting an Activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * ログイン画面を起動する
     * @param isGeneral 国際版であるか否か
     * @param listener 認証状態を通知する [AuthenticationListener]
     */
    fun launchLoginScreenForIntent(isGeneral: Boolean, listener: AuthenticationListener) {
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)

        val intent = Intent(context, AuthActivity::class.java).apply {
            putExtra(
                "authentication_request",
                AuthenticationRequest(
                    isGeneral, AuthenticationType.LOGIN
                )
            )
            // Differs from launchLoginScreen only by this extra boolean flag.
            putExtra("force_launch_web_view", true)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 新規会員登録画面を起動する
     * @param isGeneral 国際版であるか否か
     * @param listener 認証状態を通知する [AuthenticationListener]
     */
    fun launchRegisterScreen(isGeneral: Boolean, listener: AuthenticationListener) {
        // Uses the same single-listener guard as the login launchers, but the request carries
        // REGISTER.
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)

        val intent = Intent(context, AuthActivity::class.java).apply {
            putExtra(
                "authentication_request",
                AuthenticationRequest(
                    isGeneral, AuthenticationType.REGISTER
                )
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * トークンを発行する
     * @param authCode 認証コード
     * @param listener トークン発行結果を通知する [TokenEventListener]
     */
    @JvmOverloads
    fun issueAccessToken(authCode: String, listener: TokenEventListener? = null) {
        // Through @JvmOverloads, Java callers also get a one-argument overload that passes a null
        // listener.
        tokenService.issueAccessToken(authCode, listener)
    }

    /**
     * 有効期限ぎれのトークンを再取得する
     * @param listener トークン再取得の結果を通知する [TokenEventListener]
     */
    @JvmOverloads
    fun refreshAccessTokenIfNeeded(listener: TokenEventListener? = null) {
        // No expiry check happens here; the call is always forwarded.
        tokenService.refreshAccessToken(listener)
    }

    /**
     * トークンを破棄する
     */
    fun logout() {
        // Only the token service is called; any pending observer is left as it is.
        tokenService.revokeAccessToken()
    }

    /**
     * セッションIDを発行する
     * @param listener セッションIDの取得結果を通知する [SessionEventListener]
     */
    @JvmOverloads
    fun issueSessionID(listener: SessionEventListener? = null) {
        // Checks run in order. A missing or blank user ID cancels with NO_USER_ID before the
        // access token is read, so with no stored token at all the reason is NO_USER_ID. With a
        // null listener, either cancel is silent.
        val userId = getUserId()
        // @formatter: off
        if (userId == null || userId.isBlank()) {
            listener?.onCancelSessions(SessionEventCancelReason.NO_USER_ID)
            return
        }
        val accessToken = getAccessToken()
        // Reached only when a user ID is present; a null or blank token here cancels with
        // NO_ACCESS_TOKEN.
        if (accessToken == null || accessToken.isBlank()) {
            listener?.onCancelSessions(SessionEventCancelReason.NO_ACCESS_TOKEN)
            return
        }
        // @formatter: on
        sessionService.issueSessionID(userId, accessToken, listener)
    }

    /**
     * Cookie に DMM セッションをセットする
     * @param sessionID セッション ID オブジェクト
     */
    internal fun setDMMSession(sessionID: SessionID): Unit =
        cookieService.setDMMSession(sessionID)

    /**
     * 退会画面を起動する
     * @param isGeneral 国際版であるか否か
     * @param listener 退会状態を通知する [InactivateAccountListener]
     */
    fun withdraw(isGeneral: Boolean, listener: InactivateAccountListener) {
        // Uses a separate observer from the login flows, so a pending login does not block this
        // call, but a pending withdrawal does.
        if (InactivateAccountObserver.hasObserver) return
        InactivateAccountObserver.observe(listener)

        val intent = Intent(context, InactivateAccountActivity::class.java).apply {
            // The international flag is passed as a plain boolean extra, not wrapped in
            // AuthenticationRequest.
            putExtra(
                "key_is_general",
                isGeneral
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
