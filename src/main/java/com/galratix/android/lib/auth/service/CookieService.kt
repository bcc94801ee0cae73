package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.model.SessionID

/**
 * WebView のクッキー操作
 */
internal interface CookieService {
    /** ログイン関連のクッキーを消す（その他のクッキーは残す） */
    fun renewalCookie()

    /** クッキーをログに出す（デバッグ設定時） */
    fun showLog()

    /** DMM セッションのクッキーを設定する */
    fun setDMMSession(sessionID: SessionID)
}
