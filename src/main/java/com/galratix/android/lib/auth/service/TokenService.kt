/*
 * Issues, loads, refreshes and revokes the access token; results go to an optional
 * TokenEventListener.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.AccessToken

/**
 * トークンの発行・読み込み・更新・失効
 */
internal interface TokenService {
    fun issueAccessToken(authCode: String, eventListener: TokenEventListener?)

    /**
     * Returns null when no token is available.
     */
    fun load(): AccessToken?

    fun refreshAccessToken(eventListener: TokenEventListener?)

    fun revokeAccessToken()
}
