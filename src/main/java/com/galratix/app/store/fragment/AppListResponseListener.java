/*
 * Handles the reply to one AppListFragment list request. On error it hides the progress area, then
 * forwards the error. On success it may update the GameListActivity tab badge, sends first-page
 * analytics and records the total and next page. It then shows the no-result views or appends the
 * items, and finally hides the progress area. params is the same map apiConnect sent, so its
 * "page" value identifies the page this reply belongs to.
 */
package com.galratix.app.store.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;


import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.entity.connection.GetAppListEntity;
import com.galratix.app.connection.DmmApiError;

import java.util.Map;

/**
 * 一覧取得APIのレスポンスリスナー
 */
public final class AppListResponseListener implements DmmListener {


	/**
	 * 呼び出し元
	 */
	public final AppListFragment owner;

	/**
	 * パラメーター：GETパラメーター
	 */
	public final Map params;

	/**
	 * プログレス表示有無
	 */
	public final boolean showProgress;


	public AppListResponseListener(AppListFragment owner, Map params) {
		// Set to true in this constructor, so both callbacks always slide the progress area out.
		this.showProgress = true;
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void onErrorResponse(DmmApiError error) {
		// Progress is dismissed first so nowLoading is cleared and a later scroll can retry, since
		// onError does nothing by default.
		owner.dismissLoading(showProgress);

		owner.onError(error);
	}

	@Override
	public void onResponse(Object obj) {
		GetAppListEntity appListEntity = (GetAppListEntity) obj;

		Bundle args = owner.getArguments();
		boolean isPaidTabSubTab = false;
		// "which" equal to 1 marks the paid sub tab; a missing key or a different value leaves the
		// flag false.
		if (args != null && args.containsKey("which")) {
			isPaidTabSubTab = (args.getInt("which") == 1);
		}
		if (isPaidTabSubTab && owner.getActivity() instanceof GameListActivity) {
			owner.mCachedData = appListEntity;
			GameListActivity activity = (GameListActivity) owner.getActivity();
			// Tab 2's badge is shown only when the unread count is above 0, but onDataLoaded(2) is
			// called either way.
			if (activity.newcomerPaidGameUpdateUnread(owner.mCachedData.getData().getApplication()) > 0) {
				activity.showTabBadge(2, true);
			}
			activity.onDataLoaded(2);
		}

		// Analytics are sent only for the first page, and only when the skip flag is off.
		if (owner.pageCount == 0 && !owner.mIsSkipInitialConnectionAnalytics) {
			// 取得成功時にFirebaseにアクセスログ送信
			owner.sendAnalyticsScreen();
		}

		// データの存在確認
		owner.totalAppCount = appListEntity.getData().getTotalCount();

		// 次ページ読み込み用
		String pageCountStr = (String)params.get("page");
		if (pageCountStr != null) {
			// For example, "page"="2" gives pageCount 3, so the next apiConnect asks for page 3.
			owner.pageCount = (Integer.valueOf(pageCountStr) + 1);
		}

		boolean isEmpty = true;
		if (appListEntity.getData().getApplication() != null && appListEntity.getData().getApplication().size() >= 1) {
			isEmpty = false;
		}

		// 対象なしの場合
		boolean isNoData = false;
		// Both conditions are needed, so items are still appended when they arrive with a total
		// below 1.
		if (owner.totalAppCount < 1 && isEmpty) {
			isNoData = true;
		}
		owner.mSearchResultImageAdultView.setVisibility((isNoData) ? View.VISIBLE : View.GONE);
		owner.mSearchResultTextView.setVisibility((isNoData) ? View.VISIBLE : View.GONE);
		// The guide text is shown only on the search result screen; the other screens get a toast
		// instead.
		owner.mSearchResultGuideView.setVisibility((isNoData && owner instanceof SearchResultFragment) ? View.VISIBLE : View.GONE);

		if (isNoData) {
			// リストデータが取得できなかった時の表示
			if (owner instanceof SearchResultFragment && owner.getActivity() != null) {
				owner.mSearchResultGuideView.setText(
						Html.fromHtml(owner.getString(R.string.search_result_guide_general) + "<br>" +
									  "<u>" + owner.getString(R.string.search_result_guide_retry_general) + "</u>"));
				// Tapping the underlined retry line reopens the search through mainSearchView.
				owner.mSearchResultGuideView.setOnClickListener(v -> ((SearchResultFragment) owner).mainSearchView());
			} else if (owner.getActivity() != null) {
				Toast.makeText(owner.getActivity(), owner.getString(R.string.msg_nodata), Toast.LENGTH_LONG).show();
			}
		} else {
			if (!isEmpty) {
				// リストデータの設定
				for (int n = 0; n < appListEntity.getData().getApplication().size(); n++) {
					// Each item goes into both the adapter and mApplications, which keeps the two
					// lists the same.
					owner.mAdapter.add(appListEntity.getData().getApplication().get(n));
					owner.mApplications.add(appListEntity.getData().getApplication().get(n));
				}
				owner.mAdapter.notifyDataSetChanged();
			}
		}

		// This is the last step, so nowLoading stays true until the UI has been updated.
		owner.dismissLoading(showProgress);
	}
}
