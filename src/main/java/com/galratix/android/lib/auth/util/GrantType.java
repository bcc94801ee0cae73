/*
 * Lists the grant types, each carrying the exact string used as its request value.
 */
package com.galratix.android.lib.auth.util;

/**
 * グラントタイプ enumクラス
 */
public enum GrantType {
    AUTHORIZATION_CODE("authorization_code"),         // 認可コード 認可コードグラント
    PASSWORD("password"),                             // パスワード ユーザーのログインID・パスワードをもとにトークンを発行
    CLIENT_CREDENTIAL("client_credential"),           // クライアント証明書グラント
    REFRESH_TOKEN("refresh_token"),                   // リフレッシュトークン グラント
    ADMINISTRATOR("administrator"),
    ONE_TIME_CODE("one_time_code"),
    EXCHANGE_TOKEN("exchange_token");

    /**
     * This is the lowercase wire form. name() would give the uppercase constant name instead, for
     * example "REFRESH_TOKEN" rather than "refresh_token".
     */
    public final String value;

    GrantType(String type) {
        this.value = type;
    }
}
