/*
 * Lazily creates one shared instance that reads the asset setting.xml once and builds a tracker
 * from its kpi_appid and kpi_apikey entries. It does this only when enable_kpi is exactly "true".
 * Both send methods forward to the tracker only while enabled, so a missing or unreadable file, or
 * any other enable_kpi value, turns every send into a no-op.
 */
package com.galratix.app.store.kpi;

import android.content.Context;

import com.galratix.app.util.XmlParseUtil;
import com.galratix.lib.kpi.common.KPIParam;
import com.galratix.lib.kpi.common.KPITracker;

import java.util.Map;

/**
 * 【概要】
 * サンプルアプリ用のKPIを拡張したクラス
 * プレイ（デベロップメント）用に１つのみ生成
 *
 */
public final class KPIAgent {

	/**
	 * Created on the first getInstance call, so only that call's context is used and later
	 * contexts are ignored.
	 */
	private static KPIAgent INSTANCE;
	private KPITracker tracker;
	/** KPI 送信有効 */
	private boolean isEnabled = false;

	/**
	 * KPIAgent オブジェクト取得<br>
	 * 初回呼び出し時は、コンテキストを渡す
	 * @param context コンテキスト
	 * @return {@link KPIAgent}
	 */
	public static KPIAgent getInstance(Context context) {

		if (INSTANCE == null) {
			INSTANCE = new KPIAgent(context);
		}
		return INSTANCE;
	}

	private KPIAgent(Context context) {
		try {
			Map<String, String> params =  XmlParseUtil.getElements(context.getResources().getAssets().open("setting.xml"));
			if("true".equals(params.get("enable_kpi"))){
				String AppID = params.get("kpi_appid");
				String ApiKey = params.get("kpi_apikey");
				tracker = KPITracker.getInstance(context, AppID, ApiKey);
				// Set only after KPITracker.getInstance returns, so if it throws, the catch leaves
				// sending off and tracker is never used while null.
				isEnabled = true;
			}
		} catch (Exception e) {
			//読み込みに失敗した場合には、KPIは無効
			isEnabled = false;
		}

	}

	/**
	 * アクティベーションの情報を送信
	 * <p>
	 * 前提条件：アプリ起動時の初回のみ
	 * </p>
	 * @param userId DMMID
	 * @param deviceId DRM利用端末マッピングに使用されるID
	 */
	public void sendActiveStatus(String userId, String deviceId) {
		if(isEnabled){
			tracker.sendActiveStatus(userId, deviceId);
		}
	}

	/**
	 * 課金の情報を送信
	 * @param productId 文字列の商品IDを渡してください
	 * @param Price 「円」の金額を渡してください。※単位の違うものは日本円に換算すればOKです。
	 */
	public void sendChargeInfo(String productId, String Price) {
		if(isEnabled){
			// Product type, continuation type, currency "JPY" and the last argument are fixed, so
			// only the product ID and the price string vary per call.
			tracker.sendChargeInfo(productId, KPIParam.PRODUCT_TYPE.BUYINGUP, KPIParam.CONTINUAL_TYPE.NO_AUTOMATIC_CONTINUATION, "JPY",Price, "DMM");
		}

	}

}
