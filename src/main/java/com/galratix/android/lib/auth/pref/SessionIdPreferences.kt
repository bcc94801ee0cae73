/*
 * Keeps the unique ID and secure ID as strings in the SharedPreferences that the Preferences base
 * class opens under the name this class returns. Reads return null until a value has been put.
 * Each put makes its own edit and applies it asynchronously.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context

/**
 * 本SDKで使用するセッションIDに関する情報をSharedPreferencesで管理します。
 * ユニークID、セキュアIDを保持します。
 *
 * @param context Context コンテクスト
 */
internal class SessionIdPreferences(context: Context) : Preferences(context) {

    /**
     * ユニークID
     */
    fun getUniqueId(): String? = sharedPreferences.getString(KEY_UNIQUE_ID, null)

    /**
     * セキュアID
     */
    fun getSecureId(): String? = sharedPreferences.getString(KEY_SECURE_ID, null)

    override val name: String get() = FILE_NAME

    /**
     * ユニークID
     */
    fun putUniqueId(id: String) =
        sharedPreferences.edit().putString(KEY_UNIQUE_ID, id).apply()

    /**
     * セキュアID
     */
    fun putSecureId(id: String) =
        sharedPreferences.edit().putString(KEY_SECURE_ID, id).apply()

    /**
     * セッションIDを格納しているSharedPreferencesを消去する
     */
    fun clear() = sharedPreferences.edit().clear().apply()

    companion object {
        // Returned by name. TokenPreferences returns the identical string from its own name.
        private const val FILE_NAME = "dmmAuthSdk"

        const val KEY_UNIQUE_ID = "spUniqueId"
        const val KEY_SECURE_ID = "spSecureId"
    }
}
