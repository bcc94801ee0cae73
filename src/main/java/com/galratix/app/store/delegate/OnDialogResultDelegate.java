package com.galratix.app.store.delegate;

/**
 * アプリ内のダイアログを通じて、どのボタンが押されたかを返すDelegate
 */
public interface OnDialogResultDelegate {
    /**
     * ボタンの結果を返すメソッド
     *
     * @param isOk true: OKが押された
     */
    void onDialogResult(boolean isOk);
}
