/*
 * Decodes a response into the header shared with DMMOpenAPIResponse plus a body of two IDs.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionIDResponse(
  override val header: DMMOpenAPIResponse.Header,
  val body: Body,
) : DMMOpenAPIResponse() {
  @Serializable
  internal data class Body(
    @SerialName("unique_id") val uniqueId: String,
    @SerialName("secure_id") val secureId: String,
  )
}
