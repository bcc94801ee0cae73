/*
 * Per-record outcome of a KPI send. The key value lets the caller match each answer to the record
 * it sent, and needSend says whether that record should go again. Every field is filled through
 * setters; the strings start null.
 */
package com.galratix.lib.kpi.connection.common;

/**
 * KPI APIが1件ごとに返す送信結果
 */
public class KpiApiResult {
    /** 対象データのキー値（active_date / sales_date） */
    private String keyValue;
    /** 結果（"OK"で受付済み） */
    private String result;
    /** エラーコード */
    private String errorCode;
    /** エラーメッセージ */
    private String errorMessage;
    /** 詳細 */
    private String detail;
    /** 再送要否 */
    private boolean needSend;

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * needSend is a primitive boolean, so a result whose setter was never called reads false,
     * meaning no resend.
     */
    public boolean isNeedSend() {
        return needSend;
    }

    public void setNeedSend(boolean needSend) {
        this.needSend = needSend;
    }
}
