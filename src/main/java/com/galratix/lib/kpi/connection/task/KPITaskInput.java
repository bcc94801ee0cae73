/*
 * Mutable bag of everything one KPI API task needs: the OS type, app ID and API key, the send type
 * and target URL, the device UUID, the callback to run when the call ends, and the entity to send.
 * Every field is set through a setter and nothing is checked. Unset references stay null and os
 * stays 0.
 */
package com.galratix.lib.kpi.connection.task;

import com.galratix.lib.kpi.common.KPIConst;
import com.galratix.lib.kpi.connection.callback.KpiApiCallBack;
import com.galratix.lib.kpi.entity.KpiEntity;

import java.util.UUID;

/**
 * API実行に必要なパラメータ
 */
public class KPITaskInput {
    /** OS種別 */
    private int os;
    /** アプリID */
    private String appId;
    /** APIキー */
    private String apiKey;
    /** 送信種別 */
    private KPIConst.SEND_TYPE sendType;
    /** 接続先URL */
    private String url;
    /** 端末UUID */
    private UUID uuid;
    /** 終了後アクション */
    private KpiApiCallBack callBack;
    /** 送信データ（送信時のみ） */
    private KpiEntity inputParam;

    /**
     * os is a primitive int, so an input whose setOs is never called reads 0.
     */
    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public KPIConst.SEND_TYPE getSendType() {
        return sendType;
    }

    public void setSendType(KPIConst.SEND_TYPE sendType) {
        this.sendType = sendType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The device identifier is held as a java.util.UUID, not as a string.
     */
    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public KpiApiCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(KpiApiCallBack callBack) {
        this.callBack = callBack;
    }

    public KpiEntity getInputParam() {
        return inputParam;
    }

    public void setInputParam(KpiEntity inputParam) {
        this.inputParam = inputParam;
    }
}
