/*
 * Mutable holder for one failed KPI call: a KpiTaskResult.CODE and its text. There is only the
 * default constructor, so both stay null until their setters are called.
 */
package com.galratix.lib.kpi.connection;

import com.galratix.lib.kpi.connection.common.KpiTaskResult;

/**
 * APIコネクションのエラー
 */
public class KpiApiError {
    /** エラーコード */
    private KpiTaskResult.CODE errorCode;
    /** エラーメッセージ */
    private String errorMessage;

    public KpiTaskResult.CODE getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(KpiTaskResult.CODE errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
