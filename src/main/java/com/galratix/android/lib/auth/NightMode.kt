/*
 * Tests whether the device is in dark mode by masking the night bits of the configuration's uiMode
 * and comparing them with the night value.
 */
package com.galratix.android.lib.auth

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

/**
 * 端末がダークモードか否か
 */
internal fun isNightMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
        Configuration.UI_MODE_NIGHT_YES

/**
 * Java callers see this Activity form as isActivityNightMode; it only passes the activity on as
 * the Context.
 */
@JvmName("isActivityNightMode")
internal fun Activity.isNightMode(): Boolean = isNightMode(this)
