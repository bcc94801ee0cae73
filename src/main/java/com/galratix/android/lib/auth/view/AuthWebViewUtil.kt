/*
 * Builds the user agent that AuthWebView and DMMWebView install. It is the base string plus a
 * fixed SampleOpenAuth token and the app's trimmed package name and version name; either one falls
 * back to "unknown".
 */
@file:JvmName("AuthWebViewKt")

package com.galratix.android.lib.auth.view

import android.content.Context
import android.content.pm.PackageManager
import java.util.regex.Pattern

/**
 *  ユーザーエージェントをオープンオーソリゼーション用のUAに書き換える
 */
internal fun overrideUserAgent(context: Context, baseUserAgent: String, loggingTag: String): String {
    var pkgVersionName = "unknown"
    var pkgName = "unknown"

    try {
        // The regex below removes a leading "com.dmm." and any following "app." segments, so
        // "com.dmm.app.x" becomes "x"; other package names pass through unchanged.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        pkgVersionName = packageInfo.versionName ?: "unknown"
            // Strips the leading "com.galratix." and any repeated "app.", e.g. "com.galratix.app.books"
            // becomes "books".
            pkgName = packageInfo.packageName?.let { packageName ->
                "^com\\.dmm\\.(app\\.)*".toRegex().replace(packageName, "")
            } ?: "unknown"
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return "$baseUserAgent SampleOpenAuth/6.2.2 $pkgName/$pkgVersionName"
}
