/*
 * Mutable result of a send task, which the callbacks read to decide what to do with the pending
 * request pool. Result's factory methods fill every field in one place.
 */
package com.galratix.lib.kpi.connection.common;

import com.galratix.lib.kpi.connection.task.KPITaskInput;

import java.util.List;

/**
 * 送信処理の結果モデル
 *
 */
public class KpiTaskResult {
    /** 送信処理結果コード */
    public enum CODE {
        /** 成功 */
        success,
        /** キャンセル */
        cancel,
        /** 失敗 */
        fail
    }

    /**
     * Chosen by the task and read by AbstractKpiApiCallBack: save deletes removeEntities and saves
     * the pool, destroy destroys it, and keep changes nothing.
     */
    public enum RELEASE_TYPE {
        /** 保存 */
        save,
        /** 破棄 */
        destroy,
        /** 変更なし */
        keep
    }

    /** 送信処理結果コード */
    private CODE code;

    /** メッセージ */
    private String message;

    /** 内部例外 */
    private Throwable throwable;

    private RELEASE_TYPE releaseType;

    /**
     * Raw list passed unchanged to the pool's deleteEntities; Result.cancel supplies it as a list
     * of KpiEntity.
     */
    private List removeEntities;

    /**
     * Per-record outcomes, set only through Result.success; the failure and cancel factories leave
     * this null.
     */
    private List<KpiApiResult> apiResults;

    private KPITaskInput input;

    public CODE getCode() {
        return code;
    }

    public void setCode(CODE code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public RELEASE_TYPE getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(RELEASE_TYPE releaseType) {
        this.releaseType = releaseType;
    }

    public List getRemoveEntities() {
        return removeEntities;
    }

    public void setRemoveEntities(List removeEntities) {
        this.removeEntities = removeEntities;
    }

    public List<KpiApiResult> getApiResults() {
        return apiResults;
    }

    public void setApiResults(List<KpiApiResult> apiResults) {
        this.apiResults = apiResults;
    }

    public KPITaskInput getInput() {
        return input;
    }

    public void setInput(KPITaskInput input) {
        this.input = input;
    }
}
