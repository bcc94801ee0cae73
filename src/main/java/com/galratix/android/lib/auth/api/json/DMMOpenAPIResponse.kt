/*
 * Provides an abstract base for responses whose header holds a result code and response id.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal abstract class DMMOpenAPIResponse {
    /**
     * Subclasses override this as a constructor property.
     */
    abstract val header: Header

    @Serializable
    internal data class Header(
        @SerialName("result_code")
        val resultCode: Int,
        @SerialName("response_id")
        val responseId: String
    )
}
