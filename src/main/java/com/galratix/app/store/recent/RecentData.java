package com.galratix.app.store.recent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.NetGameDetailActivity;

/**
 * <b>クラス名 </b>：RecentData<br>
 * <b>機能説明 </b>：履歴アイテム情報。サムネイル画像のURLなど。<br>
 *
 */
public interface RecentData {
	/**
	 * サムネイル画像の取得URL
	 * @return String サムネイル画像URL
	 */
	public String getThumbnailUrl();

	/**
	 * content_id or app_id<br>
	 * getKind()の値により解釈が異なる
	 * @return String
	 */
	public String getContentId();

	/**
	 * ゲームタイトル
	 * @return String ゲームタイトル
	 */
	public String getGameTitle();

	/**
	 * ゲームの説明文
	 * @return String ゲームの説明文
	 */
	public String getDescription();

	/**
	 * 登録されている種類の取得
	 * @see		GameKind
	 * @return	GameKind
	 */
	public GameKind getKind();

	/**
	 * アダルト情報の取得
	 * @return boolean falseならアダルトでない
	 */
	public boolean isAdult();

	/**
	 * GameKindの意味の説明<br>
	 * App:従来のアプリ<br>
	 * Browser:ネットゲーム<br>
	 * Paid:新・有料コンテンツ<br>
	 *
	 */
	public static enum GameKind {
		App,
		Browser,
		Paid;
	};

	/**
	 * 共通処理用 UTILクラス
	 */
	public static class Util {

		/**
		 * RecentDataクラスからIntentの生成
		 * @param context Context
		 * @param data RecentData
		 */
		public static void forwardDetail(Context context, RecentData data) {
			// A null context or null data makes this a silent no-op; no Intent is started.
			if(context != null && data != null){
				String extraKey = "extrakeyAppId";
				Class<?> clazz = NetGameDetailActivity.class;
				// Paid items open the detail screen keyed by content id, and every other kind
				// opens the net game screen keyed by the same value as an app id.
				if( data.getKind() == GameKind.Paid){
					extraKey = "extrakeyContentId";
					clazz = DetailActivity.class;
				}
				Intent it = new Intent(context, clazz);
				it.putExtra(extraKey, data.getContentId());
				it.putExtra("extrakeyIsAdult", data.isAdult());
				// Starting an Activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
				if(!(context instanceof Activity)){
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(it);
			}
		}
	}
}
