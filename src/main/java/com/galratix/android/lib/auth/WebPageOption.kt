/*
 * Login page options written as query parameters: WebPageOption holds the ones an app may pick,
 * and WebPageOptionInternal holds the dark mode flag the SDK adds itself.
 */
package com.galratix.android.lib.auth

/**
 * ログイン画面の URL に付けるクエリパラメータ
 */
interface WebOption {
    /**
     * The query parameter name; each option shown sets its value to "1".
     */
    val key: String
    val value: String
}

/**
 * アプリが指定できるログイン画面のオプション
 */
enum class WebPageOption(override val key: String, override val value: String) : WebOption {
    /** 会員登録リンクを表示する */
    MEMBER_REGISTRATION_LINK("member_registration_link", "1"),

    /** SNS 認証リンクを表示する */
    SNS_AUTH_LINK("sns_auth_link", "1"),
}

/**
 * SDK が自身で付けるオプション
 */
internal enum class WebPageOptionInternal(override val key: String, override val value: String) : WebOption {
    /** ダークモードで表示する */
    DARK_MODE("dark_mode", "1"),
}
