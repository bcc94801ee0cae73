/*
 * Decodes an error response: the shared header plus a body with code and reason.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DMMOpenAPIError(
    override val header: Header,
    val body: Body
) : DMMOpenAPIResponse() {

    @Serializable
    internal data class Body(
        val code: String,
        val reason: String,
        @SerialName("validation_errors")
        val validationErrors: Map<String, String>? = null
    )
}
