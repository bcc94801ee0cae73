/*
 * Opens a private SharedPreferences file, named by each subclass, through the Context it holds.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context
import android.content.SharedPreferences

abstract class Preferences(@JvmField val context: Context) {
    abstract val name: String
    /**
     * Looked up again on every read; this class keeps no cached copy.
     */
    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
