/*
 * Holds a failed request's status, message and matching HttpApiError constant.
 */
package com.galratix.android.lib.auth.util.network;

/**
 * エラー情報を保持するクラス
 * 
 */
public class HttpError {

    /** API固有のエラー */
    public HttpApiError apiError;

    public int status;

    public String message;

    public void setApiError(String name) {
        HttpApiError error = null;
        try {
            // Unknown names leave apiError null; a null name throws NullPointerException, which is
            // not caught.
            error = Enum.valueOf(HttpApiError.class, name);
        } catch (IllegalArgumentException e) {
            // 該当するエラーが無い場合はnullのまま
        }
        apiError = error;
    }
}
