/*
 * Decodes ID token claims by their JSON names into readable properties; nonce may be absent and
 * defaults to null.
 */
package com.galratix.android.lib.auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IDToken(
    @SerialName("iss") val issuer: String,
    @SerialName("user_id") val userId: String,
    @SerialName("aud") val audience: String,
    @SerialName("exp") val expirationTime: Long,
    @SerialName("iat") val issuedAt: Long,
    val nonce: String? = null,
)
