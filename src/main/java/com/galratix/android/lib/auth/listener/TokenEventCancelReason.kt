package com.galratix.android.lib.auth.listener

/**
 * Token取得処理の中断イベントの種類
 */
enum class TokenEventCancelReason {

    /**
     * 通信が途切れたため中断された場合に呼び出される
     */
    NETWORK_INTERRUPT,

    /**
     * アクセストークンが設定されていないため中断された場合に呼び出される
     */
    NO_ACCESS_TOKEN,

    /**
     * リフレッシュトークンが設定されていないため中断された場合に呼び出される
     */
    NO_REFRESH_TOKEN,

    /**
     * ユーザ操作による中断の場合に呼び出される
     */
    USER_OPERATION,

    /**
     * リダイレクト先のURIが設定されていないため中断された場合に呼び出される
     */
    NO_REDIRECT_URI,

    /**
     * リダイレクト用のpathが設定されていないため中断された場合に呼び出される
     */
    NO_REDIRECT_PATH,

    /**
     * 認証コードが取得できないため中断された場合に呼び出される
     */
    NO_AUTH_CODE,

    /**
     * RequestオブジェクトがNullだったため中断された場合に呼び出される
     */
    REQUEST_IS_NULL,

    /**
     * ホスト名の取得に失敗したため中断された場合に呼び出される
     */
    UNKNOWN_HOST,

    /**
     * プリファレンスの読み込みに失敗したため中断された場合に呼び出される
     */
    FAIL_LOAD_PREFERENCE,

    /**
     * 認証情報取得有効期間内のためトークン・コード取得処理が中断された場合に呼び出される
     */
    TOKEN_IS_IN_PERIOD
}
