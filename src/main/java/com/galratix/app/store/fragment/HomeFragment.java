/*
 * Drives the home tab: it finds the top banner, store banner and recent-game areas, adds a two-row
 * search list, wires four fixed "more" buttons and each search row to HomeFragmentClickListener
 * action codes, and asks MainActivity to load content once the activity exists. On each start
 * while logged in, a saved timestamp gates a coupon login check on more than six hours having
 * passed. The recent-game list comes either from the local database alone or, once
 * HomeFragmentMyAppListener has stored a my-app response in mMyAppEntity, from the database
 * filtered by that response's free app IDs.
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.BaseFragment;
import com.galratix.app.store.database.DBHelper;
import com.galratix.app.store.entity.connection.GetMyAppEntity;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.util.CouponLoginCheckListener;
import com.galratix.app.store.view.RotationBannerViewPager;
import com.galratix.app.store.view.StoreBannerViewPager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.galratix.app.store.recent.GameListItemData;

/**
 * ホームタブに表示するFragment
 */
public class HomeFragment extends BaseFragment {
    // メンバ変数

    // 固定表示Buttonのリスナー
    public final HomeFragmentClickListener mNativeNewComerMoreButtonClickListener =
            new HomeFragmentClickListener(this, 1);
    /**
     * Codes 1 to 4 pick the branch in HomeFragmentClickListener.onClick; code 4 lands in its
     * default branch, and code 0 belongs to the search rows built in onCreateView.
     */
    public final HomeFragmentClickListener mNativeRankingMoreButtonClickListener =
            new HomeFragmentClickListener(this, 2);
    public final HomeFragmentClickListener mGooglePlayGameMoreButtonClickListener =
            new HomeFragmentClickListener(this, 3);
    public final HomeFragmentClickListener mRecentGameMoreButtonClickListener =
            new HomeFragmentClickListener(this, 4);

    // 親のActivityにアタッチされる時に呼ばれる
    @Override
    public final void onAttach(final Activity pActivity) {
        super.onAttach(pActivity);
    }

    @Override
    public final void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }

    // 表示カスタマイズ
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        // getActivity() is cast to MainActivity, so this fragment only works inside that activity;
        // the load request is sent after the activity's own creation has finished.
        super.onActivityCreated(savedInstanceState);
        // コンテンツの読み込みをリクエストする
        ((MainActivity) getActivity()).requestContentsLoad(0);
    }

    /**
     * 画面回転時の処理.
     *
     * @param pNewConfig 新しい設定 (回転後)
     */
    @Override
    public final void onConfigurationChanged(final Configuration pNewConfig) {
        super.onConfigurationChanged(pNewConfig);

        // mMyAppEntity is only non-null after HomeFragmentMyAppListener received a response with
        // data, so a rotation rebuilds the list from that response when there is one and from the
        // unfiltered database read otherwise.
        if (mMyAppEntity != null) {
            updateRecentGameDataForLoggedIn(mMyAppEntity);
        } else {
            updateRecentGameView(getRecentGameList());
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
        View rootview = pInflater.inflate(R.layout.fragment_home, pContainer, false);

        mTopBannerPager = (RotationBannerViewPager) rootview.findViewById(R.id.home_top_banner_pager);

        mNonScrollBannerView = (LinearLayout) rootview.findViewById(R.id.home_store_banner_non_scroll);
        mStoreBannerPager = (StoreBannerViewPager) rootview.findViewById(R.id.home_store_banner_pager);

        mHomeRecentGame = rootview.findViewById(R.id.home_recent_app);
        View recent_view = rootview.findViewById(R.id.recent_app_view);
        // The recent section is only used when recent_app_view is a LinearLayout; if the section
        // exists but that child is missing or of another type, the section is hidden and
        // mRecentGameView stays unset.
        if (mHomeRecentGame != null && recent_view instanceof LinearLayout) {
            mRecentGameView = (LinearLayout) recent_view;
        } else if (mHomeRecentGame != null) {
            mHomeRecentGame.setVisibility(View.GONE);
        }

        // Viewにフォーカスを設定する.
        View focusView = rootview.findViewById(R.id.fragment_tab_root);
        focusView.requestFocus();

        // 標準コンテンツの処理
        View nativeNewComerMoreButton = rootview.findViewById(R.id.home_newcomer_more_btn);
        View nativeRankingMoreButton = rootview.findViewById(R.id.home_ranking_more_btn);
        View googlePlayGameMoreButton = rootview.findViewById(R.id.home_google_play_game_more_btn);
        View recentGameMoreButton = rootview.findViewById(R.id.home_trans_recent_game_list_btn);

        // タップした時のリスナー
        nativeNewComerMoreButton.setOnClickListener(mNativeNewComerMoreButtonClickListener);
        nativeRankingMoreButton.setOnClickListener(mNativeRankingMoreButtonClickListener);
        googlePlayGameMoreButton.setOnClickListener(mGooglePlayGameMoreButtonClickListener);
        recentGameMoreButton.setOnClickListener(mRecentGameMoreButtonClickListener);

        // マイゲームのバッジを非表示にする
        ((BaseActivity) this.getActivity()).mFooter.mBadgeMyGames.setVisibility(View.GONE);
        // 虫眼鏡アイコンの表示
        rootview.findViewById(R.id.home_header_search).setVisibility(View.VISIBLE);

        // 検索フラグメント用のリスト.
        LinearLayout searchContents = rootview.findViewById(R.id.searchContents);
        // Two rows are added, genre then tag, each tagged with its index 0 or 1, which action 0 of
        // HomeFragmentClickListener reads to choose the screen; rows are only added while the
        // container has no children.
        if (searchContents.getChildCount() <= 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            List<String> searchList = new ArrayList<>();
            searchList.add(context.getResources().getString(R.string.search_genre));
            searchList.add(context.getResources().getString(R.string.search_tag));
            for (int i = 0; i < searchList.size(); i++) {
                RelativeLayout searchCell = (RelativeLayout) inflater.inflate(R.layout.parts_search_list_item, null);
                TextView title = (TextView) searchCell.findViewById(R.id.listItemSearchWay);
                title.setText(searchList.get(i));
                // クリック押下判別用タグ
                searchCell.setTag(i);
                searchCell.setClickable(true);
                searchCell.setOnClickListener(new HomeFragmentClickListener(this, 0));
                searchContents.addView(searchCell);
            }
        }
        return rootview;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // ログイン中で、前回の処理から6時間以上経過している場合
        try {
            // Runs only while logged in; a ParseException from a malformed stored timestamp is
            // caught below and simply skips the check for this start.
            if (AuthAgent.getInstance(getActivity().getApplicationContext()).isLoggedIn()) {
                final Date today = new Date();
                DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);

                SharedPreferences prefer = getActivity().getSharedPreferences("once_in_6_hours", Context.MODE_PRIVATE);
                // とりま初期値は初回起動にする
                String before4MillsStr = prefer.getString("once_in_6_hours", "00000000000000");

                // A stored value shorter than the 14-character yyyyMMddHHmmss form gets six zeros
                // appended, so an 8-character yyyyMMdd value becomes midnight of that day before
                // parsing.
                if (before4MillsStr.length() < format.format(today).length()) {
                    before4MillsStr = before4MillsStr + "000000";
                }

                // 前回の起動時刻（初期値）
                Date before4Mills = format.parse(before4MillsStr);

                // 起動時刻の差分（ミリ秒）
                long diff = today.getTime() - before4Mills.getTime();
                // 前回起動時刻より6時間以上経過していれば処理を行う
                if (diff > 21600000) {
                    // Reached when the gap exceeds 21600000 ms (6 × 3600 × 1000, six hours);
                    // HomeFragmentMyAppListener later expects to find this fragment as the
                    // CouponLoginCheckListener's connection.
                    if (getActivity() != null) {
                        AuthAgent authAgent = AuthAgent.getInstance(getActivity().getApplicationContext());
                        authAgent.checkLogin(new CouponLoginCheckListener(this, authAgent, 3, false));
                    }
                    // first_access_home_fragmentが「true」の時以外でonce_in_6_hoursを更新する
                    SharedPreferences pref = getActivity().getSharedPreferences("first_access_home_fragment", Context.MODE_PRIVATE);
                    // While this flag is true, its default when unset, the timestamp is not saved,
                    // so each logged-in start passes the six-hour test again.
                    boolean isFirstAccess = pref.getBoolean("first_access_home_fragment", true);
                    if (!isFirstAccess) {
                        SharedPreferences sp = getActivity().getSharedPreferences("once_in_6_hours", Context.MODE_PRIVATE);
                        sp.edit().putString("once_in_6_hours", format.format(today)).commit();
                    }
                }
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final List getRecentGameList() {
        // Reads all recent App-kind entries with a null ID filter while holding the shared
        // DBHelper instance's monitor.
        DBHelper dbHelper = DBHelper.sInstance;
        ArrayList recentData;
        synchronized (dbHelper) {
            recentData = dbHelper.getRecentData(GameListItemData.GameKind.App, null);
        }
        return recentData;
    }


    /**
     * ログイン状態の場合に最近のゲーム一覧の表示を更新する処理.
     *
     * @param pEntity マイゲーム取得APIのレスポンス
     */
    @Override
    public final void updateRecentGameDataForLoggedIn(final GetMyAppEntity pEntity) {
        // HomeFragmentMyAppListener calls this before its own null check, so a null or empty
        // response stops here without touching the view.
        if (!isAdded() || context == null || pEntity == null || pEntity.getData() == null) {
            return;
        }
        ArrayList pAppIdList = new ArrayList<>();
        // Only free-list entries of kind App add their IDs, and only while logged in; otherwise
        // the list passed below is empty rather than null.
        if (AuthAgent.getInstance(context).isLoggedIn()) {
            if (pEntity.getData().getFreeAppList() != null) {
                for (NetGameEntity entity : pEntity.getData().getFreeAppList()) {
                    if (entity != null && entity.getKind() == GameListItemData.GameKind.App) {
                        pAppIdList.add(entity.getAppId());
                    }
                }
            }
        }
        ArrayList itemData = DBHelper.sInstance.getRecentData(GameListItemData.GameKind.App, pAppIdList);

        updateRecentGameView(itemData);
    }
}
