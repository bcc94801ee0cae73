/*
 * Maps the error codes used by NetworkException to Japanese user messages: 1 invalid parameter, 2
 * offline, 3 timeout, 4 read timeout, 5 connection failed, 6 send failed, 7 no response, 8 general
 * error.
 */
package com.galratix.app.store.network;

import androidx.annotation.NonNull;

public final class NetworkErrorMessages {
    @NonNull
    public static String getMessage(final int errorCode) {
        if (errorCode == 1) {
            return "パラメータが不正です。";
        } else if (errorCode == 2) {
            return "オフラインです。";
        } else if (errorCode == 3) {
            return "タイムアウトしました。";
        } else if (errorCode == 4) {
            return "読込タイムアウトしました。";
        } else if (errorCode == 5) {
            return "接続が失敗しました。";
        } else if (errorCode == 6) {
            return "送信に失敗しました。";
        } else if (errorCode == 7) {
            return "レスポンスが取得できませんでした。";
        } else if (errorCode == 8) {
            return "エラーが発生しました。";
        } else {
            // Any other code throws NullPointerException.
            throw null;
        }
    }
}
