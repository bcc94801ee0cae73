/*
 * Wraps a URL so it passes through the site's through path. A URL already starting with that path
 * is kept; any other is UTF-8 encoded into the path query, e.g. "a/b?c=1" becomes
 * "path=a%2Fb%3Fc%3D1".
 */
@file:JvmName("DMMWebViewKt")

package com.galratix.android.lib.auth.view

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * セッション復帰可能URLに変更する
 */
internal fun makeSessionRestorableURL(url: String): String {
    val regex = Pattern.compile("^https?://www\\.sample\\.example/my/-/through")

    return try {
        if (regex.matcher(url).find()) {
            url
        } else {
            "https://www.sample.example/my/-/through/?path=${URLEncoder.encode(url, Charsets.UTF_8.name())}"
        }
    } catch (e: UnsupportedEncodingException) {
        // If encoding fails, the URL is returned as given.
        url
    }
}
