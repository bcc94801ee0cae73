/*
 * Media types; code is the value written into Content-Type or Accept.
 */
package com.galratix.android.lib.auth.api.constant

enum class HttpMediaType(val code: String) {
    JSON("application/json"),
    FORM("application/x-www-form-urlencoded"),
}
