package com.galratix.lib.kpi.entity;

/**
 * DAU関連のデータを保持するクラス。
 */
public class ActiveUserEntity extends KpiCommonEntity {

	/** デバイストークン */
	private String deviceToken;

	/** 内部ユーザID */
	private String openId;

	/** 日付 */
	private String activeDate;

	/**
	 * デバイストークンを設定する。
	 *
	 * @param deviceToken デバイストークン
	 */
	public void setDeviceToken(String deviceToken) {
		// Null becomes an empty string, so the getter never returns null once the setter has run.
		if (deviceToken != null) {
			this.deviceToken = deviceToken;
		} else {
			this.deviceToken = "";
		}
	}

	/**
	 * デバイストークンを取得する。
	 *
	 * @return String デバイストークン
	 */
	public String getDeviceToken() {
		return deviceToken;
	}

	/**
	 * 内部ユーザIDを設定する。
	 *
	 * @param openId 内部ユーザID
	 */
	public void setOpenId(String openId) {
		if (openId != null) {
			this.openId = openId;
		} else {
			this.openId = "";
		}
	}

	/**
	 * 内部ユーザIDを取得する。
	 *
	 * @return String 内部ユーザID
	 */
	public String getOpenId() {
		return openId;
	}

	/**
	 * JSTを取得する。
	 *
	 * @return JST
	 */
	public String getActiveDate() {
		return activeDate;
	}

	/**
	 * JSTを設定する。
	 *
	 * @param activeDate JST
	 */
	public void setActiveDate(String activeDate) {
		this.activeDate = activeDate;
	}

	@Override
	public String getKeyValue() {
		// The active date is the entry key, so two entries with the same date share a key.
		return activeDate;
	}

}
