package com.galratix.android.lib.auth

import androidx.annotation.ColorInt

/**
 * 認証ライブラリ設定
 *
 * @property clientID クライアントID
 * @property clientSecret クライアントシークレット
 * @property redirectUri リダイレクトURI
 * @property secretKey 秘密鍵
 * @property channel ログイン画面のチャンネル（null の場合は付けない）
 * @property appPackageName アプリケーション名（パッケージ）
 * @property resumeLoginClassName 再ログイン画面指定のクラス名
 * @property isDebug デバッグモード
 * @property apiBaseUrl トークン・セッションAPI（ゲートウェイ）のベースURL
 * @property accountsBaseUrl ログイン・会員登録画面のベースURL
 * @property generalAccountsBaseUrl 国際版のログイン・会員登録画面のベースURL
 */
data class Config @JvmOverloads constructor(
    val clientID: String,
    val clientSecret: String,
    val redirectUri: String,
    val secretKey: String,
    val channel: String?,
    val appPackageName: String,
    val resumeLoginClassName: String,
    val connectionTimeoutMills: Int = 10000,
    val readTimeoutMills: Int = 10000,
    val isIgnoreSSL: Boolean = false,
    val extendTokenAutomatically: Boolean = true,
    val webPageOptionList: List<WebPageOption> = emptyList(),
    val sessionSharing: Boolean =true,
    val isDebug: Boolean = false,
    val colorStyle: ColorStyle? = ColorStyle(),
    val apiBaseUrl: String = "https://gw.api.example",
    val accountsBaseUrl: String = "https://accounts.dmm.co.jp",
    val generalAccountsBaseUrl: String = "https://accounts.galratix.com",
) {
    /**
     * Null colour fields mean no colour is given. The web scheme defaults to DAY_NIGHT.
     */
    data class ColorStyle @JvmOverloads constructor(
        @ColorInt val day: Int? = null,
        @ColorInt val dayIcon: Int? = null,
        @ColorInt val night: Int? = null,
        @ColorInt val nightIcon: Int? = null,
        val webColorScheme: WebColorScheme? = WebColorScheme.DAY_NIGHT,
    )

    /**
     * DAY and NIGHT fix the web page scheme regardless of the device mode. Only DAY_NIGHT follows
     * the device's night setting.
     */
    enum class WebColorScheme {
        // Web ページの色スキーマを昼(ライト)モードとして使う
        DAY,

        // Web ページの色スキーマを夜(ダーク)モードとして使う
        NIGHT,

        // Web ページはライトとダークを切り替えて使う
        DAY_NIGHT;

        fun isDarkMode(isNightMode: Boolean): Boolean {
            // && binds tighter than ||, so NIGHT is always dark and DAY_NIGHT follows isNightMode.
            // Example: DAY with isNightMode=true gives false, DAY_NIGHT with true gives true.
            return this == NIGHT || this == DAY_NIGHT && isNightMode
        }
    }
}
