/*
 * Shows the user's paid games as a grid on the "my games" screen. In adult mode it replaces the
 * base class's recommendation loading and ranking button with paid-game versions; otherwise it
 * defers to the base class. When the activity is created it asks the host MyAppActivity to load
 * contents with code 2 and hides two skeleton placeholders. setAppListView draws mContents into
 * the grid, or shows the no-data message when there is nothing to show. It runs again on every
 * configuration change.
 */
package com.galratix.app.store.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.MyAppActivity;
import com.galratix.app.store.adapter.MyGameAdapter;
import com.galratix.app.store.delegate.MyGameClickDelegate;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;

import java.util.List;

public class MyPaidGameFragment extends MyGameFragmentBase implements MyGameClickDelegate {
	/**
	 * Rows handed straight to the grid adapter as its dataList; when null or empty, setAppListView
	 * shows the no-data message instead of the grid.
	 */
	public List mContents;

	@Override
	public void loadIniInfoWithGamesRecommend(GetIniInfoEntity.Data gamesRecommend, GetIniInfoEntity.Data daihonRecommend) {
		if (isAdult) {
			// Recommendation data can arrive when the fragment has no view, or arrive as null; in
			// either case nothing is loaded.
			if ((getView() != null) && (gamesRecommend != null)) {
				loadPaidRecommended(gamesRecommend.getPaid().getRecommended(), false);
			}
		}else{
			super.loadIniInfoWithGamesRecommend(gamesRecommend, daihonRecommend);
		}
	}
	@Override
	public void initMoreRankingButton(LinearLayout root) {
		// Only adult mode installs its own listener; general mode keeps the base class's ranking
		// button behaviour.
		if (isAdult) {
			// The paid games' ranking.
			root.setOnClickListener(view -> startGameListActivity(7, null, 0, null, null, null, null, null));
		}else{
			super.initMoreRankingButton(root);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Rebuilding the list re-creates the GridLayoutManager, so getGridColumnCount is read
		// again for the new orientation or size.
		setAppListView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The host must be a MyAppActivity, or the cast on the next line throws
		// ClassCastException.
		super.onActivityCreated(savedInstanceState);
		((MyAppActivity) getActivity()).requestContentsLoad(2);

		// スケルトン表示を非表示
		if (getView() != null) {
			getView().findViewById(R.id.myapp_games_rank_skeleton_screen).setVisibility(View.GONE);
		}
		if (getView() != null) {
			getView().findViewById(R.id.myapp_mission_skeleton_screen).setVisibility(View.GONE);
		}
	}

	public void setAppListView() {
		// The no-data branch returns early and leaves the grid and vertical list views as they
		// were.
		if (this.mContents == null || this.mContents.isEmpty()) {
			this.showNoDataMessage(1);
			return;
		}
		hideNoDataMessage();
		RecyclerView gridView = (RecyclerView) getView().findViewById(R.id.myAppGridView);
		gridView.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.myAppVerticalListView).setVisibility(View.GONE);
		// Any existing adapter is notified first, but it is replaced by a new adapter a few lines
		// below anyway.
		if (gridView.getAdapter() != null) {
			gridView.getAdapter().notifyDataSetChanged();
		}
		getContext();
		gridView.setLayoutManager(new GridLayoutManager(getContext(), getGridColumnCount()));
		MyGameAdapter adapter = new MyGameAdapter();
		adapter.dataList = mContents;
		adapter.thumbnailImageLoader = mImageLoader;
		// Item clicks come back to this fragment through MyGameClickDelegate.
		adapter.clickDelegate = this;
		gridView.setAdapter(adapter);
	}
}
