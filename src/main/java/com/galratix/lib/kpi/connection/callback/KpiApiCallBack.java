package com.galratix.lib.kpi.connection.callback;

import com.galratix.lib.kpi.connection.common.KpiTaskResult;

/**
 * KPIAPI、リクエスト処理の終了後アクションを定義するインターフェース
 *
 */
public interface KpiApiCallBack {
    /**
     * 処理成功時の処理
     *
     *
     * @param result 送信処理結果
     */
    void onSuccess(KpiTaskResult result);

    /**
     * 処理失敗時の処理
     *
     *
     * @param result 送信処理結果
     */
    void onFailed(KpiTaskResult result);

    /**
     * 処理キャンセル時の処理
     *
     *
     * @param result 送信処理結果
     */
    void onCancelled(KpiTaskResult result);
}
