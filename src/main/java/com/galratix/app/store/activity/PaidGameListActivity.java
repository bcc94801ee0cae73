/*
 * Hosts one game-list or search fragment in mainFrameLayout, chosen by an integer taken from the
 * launching intent. onCreate runs setParams, which copies activity_type and the adult flag from
 * the extras into fields, and then setView, which reads the same extras, picks a fragment for that
 * number, merges the extras into its arguments and commits a replace transaction. With no extras,
 * or a number no case handles, the frame is left empty. The case 10 fragment is tagged with its
 * class name so isShowingRecentFragment can find it, and onStart and onStop pass foreground and
 * background changes to inherited lock handlers.
 */
package com.galratix.app.store.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.fragment.GameListByGenreFragment;
import com.galratix.app.store.fragment.GameListByMakerFragment;
import com.galratix.app.store.fragment.GooglePlayGameListFragment;
import com.galratix.app.store.fragment.NetGameListFragment;
import com.galratix.app.store.fragment.PaidGamesFragment;
import com.galratix.app.store.fragment.PriceSearchResultFragment;
import com.galratix.app.store.fragment.RecentAppListFragment;
import com.galratix.app.store.fragment.SearchResultFragment;

/**
 * 有料ゲームの表示、検索結果を表示するためのActivity.
 */
public class PaidGameListActivity extends BaseActivity {
    // intentからfragment分岐処理に使用するパラメータ.分岐先番号.
    private int activityType = -1;

    // インテントからのパラメータ.R18フラグ
    private boolean isAdult = false;

    /**
     * onCreate.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setParams must run first, because setView switches on activityType, which stays at -1
        // and falls to the default branch until setParams sets it.
        setParams();
        setView();
    }

    /**
     * 遷移先Fragmentを作成.
     */
    private void setView() {
        Bundle params = getIntent().getExtras();
        // 引数が無い場合は表示するFragmentが無い
        if (params == null) {
            return;
        }
        // Only cases 5, 8 and 9 use this value, passing it to NetGameListFragment; it is false
        // when the key is absent.
        boolean isRankingList = params.getBoolean("isRankingList", false);

        // activityType is -1 when the intent lacks activity_type, so it reaches default and
        // nothing is shown.
        switch (activityType) {

            // 有料ゲーム一覧
            case 6:
                // Case 6 passes 1 and an empty Bundle, then merges the intent extras plus
                // articleTitle into the arguments newInstance created, so intent keys replace any
                // same-named keys already there.
                Fragment paidFragment = PaidGamesFragment.newInstance(1, isAdult, new Bundle());
                params.putString("articleTitle", getString(R.string.newcomer_game));
                paidFragment.getArguments().putAll(params);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, paidFragment).commit();
                break;

            // 有料ゲームランキング
            case 7:
                // Case 7 passes 0 and then calls setArguments with the extras, replacing the
                // arguments bundle newInstance built rather than merging into it; mIsRankingList
                // is forced to true whatever isRankingList says.
                PaidGamesFragment paidRankFragment = PaidGamesFragment.newInstance(0, isAdult, new Bundle());
                params.putString("articleTitle", getString(R.string.ranking_game));
                paidRankFragment.mIsRankingList = true;
                paidRankFragment.setArguments(params);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, paidRankFragment).commit();
                break;

            // ネットゲーム一覧
            case 5:
                // Cases 5, 8 and 9 differ only in the first number passed (2, 3 or 4). Each passes
                // null yet then calls getArguments(), so it relies on newInstance always setting
                // an arguments bundle.
                NetGameListFragment netGameFragment = NetGameListFragment.newInstance(2, isAdult, null);
                netGameFragment.mIsRankingList = isRankingList;
                netGameFragment.getArguments().putAll(params);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, netGameFragment).commit();
                break;

            // ネットゲーム一覧
            case 8:
                NetGameListFragment cdGameFragment = NetGameListFragment.newInstance(3, isAdult, null);
                cdGameFragment.mIsRankingList = isRankingList;
                cdGameFragment.getArguments().putAll(params);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, cdGameFragment).commit();
                break;

            // ネットゲーム一覧
            case 9:
                NetGameListFragment dvdGameFragment = NetGameListFragment.newInstance(4, isAdult, null);
                dvdGameFragment.mIsRankingList = isRankingList;
                dvdGameFragment.getArguments().putAll(params);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, dvdGameFragment).commit();
                break;

            case 10:
                Fragment recentGameFragment = RecentAppListFragment.newInstance(isAdult);
                recentGameFragment.getArguments().putAll(params);
                // The tag set here is the one isShowingRecentFragment searches for, so the two
                // must stay equal.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainFrameLayout, recentGameFragment, RecentAppListFragment.class.getName())
                        .commit();
                break;

            case 11:
                Fragment googlePlayGameFragment = GooglePlayGameListFragment.newInstance(isAdult);
                googlePlayGameFragment.getArguments().putAll(params);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, googlePlayGameFragment).commit();
                break;

            // カテゴリ一覧
            case 2:
                // Cases 2, 3 and 4 create fragments with no arguments, so neither the intent
                // extras nor isAdult reach them.
                Fragment generalSearchFragment = new GameListByGenreFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, generalSearchFragment).commit();
                break;

            // メーカー一覧
            case 3:
                Fragment makerSearchFragment = new GameListByMakerFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, makerSearchFragment).commit();
                break;

            // 各種検索
            case 4:
                Fragment searchResultFragment = new SearchResultFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, searchResultFragment).commit();
                break;

            //価格別ゲーム一覧
            case 12:
                Fragment priceGameFragment = PriceSearchResultFragment.newInstance(isAdult);
                priceGameFragment.getArguments().putAll(params);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, priceGameFragment).commit();
                break;
            // No transaction is committed, so the frame stays empty for unknown types.
            default:
                return;

        }
    }

    /**
     * インテントから受け取ったパラメータをメンバ変数に設定.
     */
    private void setParams() {
        Bundle extras = getIntent().getExtras();

        // With no extras both fields keep their defaults of -1 and false.
        if (extras == null) {
            return;
        } else if (extras.containsKey("activity_type")) {
            // 表示するFragmentを分岐するためのIntent引数
            activityType = extras.getInt("activity_type");

            // R18フラグ
            isAdult = extras.getBoolean("extrakeyIsAdult");
        }
    }

    /**
     * onStart.
     */
    @Override
    protected void onStart() {
        // The lock handler runs before the superclass callback here and in onStop.
        passLockForeground();
        super.onStart();
    }

    /**
     * onStop.
     */
    @Override
    protected void onStop() {
        passLockBackground();
        super.onStop();
    }

    /**
     * 画面回転したときに呼び出されるメソッド.
     *
     * @param newConfig Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 最近インストールされたアプリのフラグメントを表示中か判定する。
     *
     * @return true ：表示中 , false : 非表示中、又は、表示するフラグメントを持っていない
     */
    @Override
    protected boolean isShowingRecentFragment() {
        // Returns true only when a fragment with RecentAppListFragment's class name as its tag
        // exists and is visible; only case 10 adds that tag, so every other activity type yields
        // false.
        boolean isShowingRecentFragment = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(RecentAppListFragment.class.getName());
            if (fragment != null && fragment.isVisible()) {
                isShowingRecentFragment = true;
            }
        }
        return isShowingRecentFragment;
    }
}
