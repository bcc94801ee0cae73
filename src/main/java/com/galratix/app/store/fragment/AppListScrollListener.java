/*
 * Scroll listener shared by several lists, choosing its behaviour by type: 0 pages an
 * AppListFragment, 2 a GooglePlayGameListFragment, and any other value besides 1 a
 * NetGameListBaseFragment. Type 1 relays out a ListPopupWindow when a touch scroll starts. owner
 * is cast to the class each branch expects, so a type and owner that do not match throw
 * ClassCastException.
 */
package com.galratix.app.store.fragment;

import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * リストスクロール時のリスナークラス
 */
public final class AppListScrollListener implements AbsListView.OnScrollListener {

	public final int type;
	public final Object owner;

	public AppListScrollListener(Object owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
							   int totalItemCount) {
		switch (this.type) {
			case 0:
				// 最後までスクロールしたかチェック
				if (totalItemCount == firstVisibleItem + visibleItemCount) {
					AppListFragment appListFragment = (AppListFragment) this.owner;
					if (appListFragment.nowLoading) {
						break;
					}

					// スクロール最後に到達
					if (totalItemCount < appListFragment.totalAppCount) {
						// 次のページを取得
						appListFragment.apiConnect();
					} else {
						View view = appListFragment.progressArea;
						if (null != view) {
							view.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 1:
				break;
			case 2:
				// This branch uses the owner's hasNext flag instead of comparing counts.
				if (totalItemCount == firstVisibleItem + visibleItemCount) {
					GooglePlayGameListFragment googlePlayGameListFragment = (GooglePlayGameListFragment) this.owner;
					if (googlePlayGameListFragment.nowLoading) {
						return;
					} else if (googlePlayGameListFragment.hasNext) {
						googlePlayGameListFragment.apiConnect();
						return;
					} else {
						googlePlayGameListFragment.progressArea.setVisibility(View.GONE);
						return;
					}
				}
				return;
			default:
				// Covers every type other than 0, 1 and 2, with the same hasNext paging as type 2.
				if (totalItemCount == firstVisibleItem + visibleItemCount) {
					NetGameListBaseFragment netGameListBaseFragment = (NetGameListBaseFragment) this.owner;
					if (netGameListBaseFragment.nowLoading) {
						return;
					} else if (netGameListBaseFragment.hasNext) {
						netGameListBaseFragment.apiConnect();
						return;
					} else {
						netGameListBaseFragment.progressArea.setVisibility(View.GONE);
						return;
					}
				}
				return;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (this.type) {
			case 0:
				break;
			case 1:
				// In AbsListView, state 1 is SCROLL_STATE_TOUCH_SCROLL, so this runs only when the
				// user's finger starts a scroll.
				if (scrollState != 1) {
					return;
				}
				ListPopupWindow listPopupWindow = (ListPopupWindow) this.owner;
				// Input method mode 2 here means nothing is run.
				if (listPopupWindow.getInputMethodMode() == 2 || !listPopupWindow.isShowing()) {
					return;
				}
				// The popup's pending resize runs at once through its public API: the input method
				// is no longer needed and show() lays the shown popup out again.
				listPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
				// show() is what applies the new mode to a popup that is already showing.
				listPopupWindow.show();
				return;
			default:
				return;
		}
	}
}
