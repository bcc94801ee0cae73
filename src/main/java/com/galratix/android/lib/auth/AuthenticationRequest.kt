/*
 * Serializable pair of the international flag and the flow type, sent as an Intent extra.
 */
package com.galratix.android.lib.auth

import java.io.Serializable

internal data class AuthenticationRequest(
    val isGeneral: Boolean,
    val authenticationType: AuthenticationType
) : Serializable
