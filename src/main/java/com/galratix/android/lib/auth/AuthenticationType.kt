package com.galratix.android.lib.auth

/**
 * 認証過程のタイプ
 */
enum class AuthenticationType {
    /** ログイン */
    LOGIN,

    /** 登録 */
    REGISTER,
}
