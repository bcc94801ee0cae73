package com.galratix.app.store.connection.storewebapi;

// ストアAPIエラーオブジェクト.
public final class StoreWebApiError {

    //---------------------------------------------------------------
    // パブリックフィールド定義
    //---------------------------------------------------------------
    /**
     * エラーコード.
     */
    public final int mErrorCode;

    /**
     * エラーメッセージ.
     */
    public String mErrorMessage;

    /**
     * 不明なエラーが発生したときの処理
     * @param mCode エラーコード.
     */
    public StoreWebApiError(int mCode) {

        // エラーコード
        mErrorCode = mCode;

        // エラーメッセージ
        mErrorMessage = String.format("エラーコード：%d\n%s", mCode, "不明なエラーが発生しました。");
    }
}
