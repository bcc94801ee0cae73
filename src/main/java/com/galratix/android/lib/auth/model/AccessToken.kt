/*
 * Groups a token with its type, expiry, scope, ID token and refresh token.
 */
package com.galratix.android.lib.auth.model

data class AccessToken(
    val token: String,
    val type: String,
    val expire: Int,
    val scope: String,
    val idToken: IDToken,
    val refreshToken: String,
)
