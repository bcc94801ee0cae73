/*
 * Saves the fields of a token response in SharedPreferences, reached through the Preferences base
 * class under the name this class returns. The fields are the ID token, access token, token type,
 * expiry, scope and refresh token. Each put opens its own editor and applies asynchronously, so a
 * run of puts is not one atomic write. TokenServiceImpl and ExchangeAccessTokenCallback call the
 * puts one after another after a response, and TokenServiceImpl.load reads them back. clear()
 * removes all entries of this SharedPreferences at once.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context

/**
 * 本SDKで使用するトークンに関する情報をSharedPreferencesで管理します。
 * アクセストークン、アクセストークンタイプ、アクセストークンの有効期限、リフレッシュトークンを保持します。
 *
 * @param context Context コンテクスト
 */
internal class TokenPreferences(context: Context) : Preferences(context) {

    /**
     * IDトークン
     */
    fun getIdToken(): String? = sharedPreferences.getString(KEY_ID_TOKEN, null)

    /**
     * 認可コードで発行したアクセストークン
     */
    fun getAccessToken(): String? = sharedPreferences.getString(KEY_TOKEN, null)

    /**
     * アクセストークンの発行種別
     */
    fun getAccessTokenType(): String? = sharedPreferences.getString(KEY_TOKEN_TYPE, null)

    /**
     * アクセストークン発行時に同時に返された有効期限（秒）
     */
    fun getAccessTokenExpire(): Int? {
        // -1 marks the absent value because getInt cannot return null. A stored expiry of -1
        // therefore also reads back as null, and TokenServiceImpl.load then treats the whole token
        // as missing.
        val expire = sharedPreferences.getInt(KEY_TOKEN_EXPIRE, -1)

        return if (expire == -1) null else expire
    }

    /**
     * アクセストークンの利用範囲
     */
    fun getAccessTokenScope(): String? = sharedPreferences.getString(KEY_TOKEN_SCOPE, null)

    /**
     * アクセストークン発行時に同時に返されたリフレッシュトークン
     */
    fun getRefreshToken(): String? = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)

    override val name: String get() = FILE_NAME

    /**
     * IDトークン
     */
    fun putIdToken(token: String) =
        sharedPreferences.edit().putString(KEY_ID_TOKEN, token).apply()

    /**
     * 認可コードで発行したアクセストークン
     */
    fun putAccessToken(token: String) =
        sharedPreferences.edit().putString(KEY_TOKEN, token).apply()

    /**
     * アクセストークンの発行種別
     */
    fun putAccessTokenType(type: String) =
        sharedPreferences.edit().putString(KEY_TOKEN_TYPE, type).apply()

    /**
     * アクセストークン発行時に同時に返された有効期限（秒）
     */
    fun putAccessTokenExpire(expire: Int) =
        sharedPreferences.edit().putInt(KEY_TOKEN_EXPIRE, expire).apply()

    /**
     * アクセストークンの利用範囲
     */
    fun putAccessTokenScope(scope: String) =
        sharedPreferences.edit().putString(KEY_TOKEN_SCOPE, scope).apply()

    /**
     * アクセストークン発行時に同時に返されたリフレッシュトークン
     */
    fun putRefreshToken(token: String) =
        sharedPreferences.edit().putString(KEY_REFRESH_TOKEN, token).apply()

    /**
     * トークンを格納しているSharedPreferencesを消去する
     */
    fun clear() = sharedPreferences.edit().clear().apply()

    companion object {
        // Same string as the file name in SessionIdPreferences.
        private const val FILE_NAME = "dmmAuthSdk"

        const val KEY_ID_TOKEN = "spIdToken"

        const val KEY_TOKEN = "spAccessToken"
        const val KEY_TOKEN_TYPE = "spAccessTokenType"
        const val KEY_TOKEN_EXPIRE = "spAccessTokenExpire"
        const val KEY_TOKEN_SCOPE = "spAccessTokenScope"
        const val KEY_REFRESH_TOKEN = "spRefreshToken"
    }
}
