package com.galratix.android.lib.auth.listener

/**
 * セッション処理の中断を表すイベントの種類
 */
enum class SessionEventCancelReason {

    /**
     * 通信が途切れたため中断された場合に呼び出される
     */
    NETWORK_INTERRUPT,

    /**
     * アクセストークンが設定されていないため中断された場合に呼び出される
     */
    NO_ACCESS_TOKEN,

    /**
     * ユーザIDが設定されていないため中断された場合に呼び出される
     */
    NO_USER_ID
}
