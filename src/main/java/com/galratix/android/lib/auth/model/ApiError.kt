/*
 * Models a server error reply as a header and a body; the body's validationErrors map may be null.
 */
package com.galratix.android.lib.auth.model

data class ApiError(
    val header: Header,
    val body: Body,
) {
    data class Header(
        val resultCode: Int,
        val responseId: String,
    )

    data class Body(
        val code: String,
        val reason: String,
        val validationErrors: Map<String, String>?,
    )
}
