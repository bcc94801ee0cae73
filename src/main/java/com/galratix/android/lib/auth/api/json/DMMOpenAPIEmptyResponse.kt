/*
 * Models a response whose JSON carries only the shared header, no body.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.Serializable

@Serializable
internal data class DMMOpenAPIEmptyResponse(
    override val header: Header
) : DMMOpenAPIResponse()
