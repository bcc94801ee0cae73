package com.galratix.android.lib.auth

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

/**
 * Finds a browser that can host Custom Tabs, falling back to wider package queries when narrower
 * ones find none.
 */
internal object CustomTabsResolver {

    /**
     * Returns the first [ResolveInfo] in [infoList] whose package also provides
     * a Custom Tabs service, or null if none does.
     */
    private fun findFirstCustomTabsService(
        manager: PackageManager,
        infoList: List<ResolveInfo>
    ): ResolveInfo? {
        for (info in infoList) {
            val serviceIntent = Intent()
            // A package counts as supporting Custom Tabs only if it resolves this service action.
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent
                .setPackage(info.activityInfo.packageName)
            // No matching service in this package means the next candidate is tried.
            manager.resolveService(serviceIntent, 0) ?: continue
            return info
        }
        return null
    }

    /**
     * Returns the first browser that supports Custom Tabs, querying browsable activities with
     * 1.	[PackageManager.MATCH_DEFAULT_ONLY]
     * 2.	[PackageManager.MATCH_ALL]
     * 3.	No flags
     * in that order, or null if none is found.
     */
    fun findSupportedCustomTabsBrowser(
        packageManager: PackageManager
    ): ResolveInfo? {
        // An empty-host http URI matches installed web browsers without naming a site.
        val browsableIntent =
            Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))
        // Default-only handlers come first, so the user's default browser is preferred when it
        // supports Custom Tabs.
        findFirstCustomTabsService(
            packageManager,
            packageManager.queryIntentActivities(browsableIntent, PackageManager.MATCH_DEFAULT_ONLY)
        )?.let { return it }

        // MATCH_ALL also returns non-default handlers, for when no default browser offers the
        // service.
        findFirstCustomTabsService(
            packageManager,
            packageManager.queryIntentActivities(
                browsableIntent, PackageManager.MATCH_ALL
            )
        )?.let { return it }

        // A query with no flags is the last attempt before giving up.
        findFirstCustomTabsService(
            packageManager,
            packageManager.queryIntentActivities(browsableIntent, 0)
        )?.let { return it }

        return null
    }
}
