/*
 * Request header names; code is the exact name passed to setRequestProperty.
 */
package com.galratix.android.lib.auth.api.constant

enum class HttpHeader(val code: String) {
    Accept("Accept"),
    ContentType("Content-Type"),
    Host("Host"),
    Authorization("Authorization"),
    ContentLength("Content-Length"),
}
