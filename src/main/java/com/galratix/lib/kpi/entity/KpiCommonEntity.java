/*
 * Common base of the KPI records: it keeps the app version, OS version, country and send count,
 * and each subclass supplies its own pool key through getKeyValue.
 */
package com.galratix.lib.kpi.entity;

/**
 * DAU・課金データに共通の項目を保持するクラス。
 * 送信失敗リクエストプールにはフィールド名をキーとしたMapで保存される。
 */
public abstract class KpiCommonEntity implements KpiEntity {

	/** アプリバージョン */
	private String appVersion;

	/** OSバージョン */
	private String osVersion;

	/** 国 */
	private String country;

	/** 送信回数（プールでは "sendCount" の名前で更新される） */
	private Integer sendCount;

	/**
	 * プールのキー値を取得する。
	 *
	 * @return String キー値
	 */
	public abstract String getKeyValue();

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Returns null, not 0, until setSendCount has been called, so code that increments the count
	 * has to handle null first.
	 */
	public Integer getSendCount() {
		return sendCount;
	}

	public void setSendCount(Integer sendCount) {
		this.sendCount = sendCount;
	}
}
