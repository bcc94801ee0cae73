/*
 * Hosts game lists chosen by the "activity_type" intent extra. Most types put one fragment into
 * mainFrameLayout, while newcomer and ranking modes build a ViewPager2 with app, browser and, in
 * adult mode, paid tabs. onCreate reads the extras into the shared fields, then either commits a
 * single fragment or builds the tab pages through createFreeTabFragment plus a paid fragment. Tab
 * fragments report their loads through onDataLoaded, and once every tab has reported, showTabBadge
 * clears the current tab's badge and marks its titles displayed. sendTabSelectedAnalyticsScreen
 * reports the starting tab's screen.
 */
package com.galratix.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.galratix.app.store.R;
import com.galratix.app.store.adapter.GameListTabAdapter;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.fragment.GameListBaseFragment;
import com.galratix.app.store.fragment.GameListByGenreFragment;
import com.galratix.app.store.fragment.GameListByMakerFragment;
import com.galratix.app.store.fragment.GameListSubtabContainerFragment;
import com.galratix.app.store.fragment.GooglePlayGameListFragment;
import com.galratix.app.store.fragment.NetGameListByKeywordFragment;
import com.galratix.app.store.fragment.NetGameListFragment;
import com.galratix.app.store.fragment.PaidGamesFragment;
import com.galratix.app.store.fragment.PriceSearchResultFragment;
import com.galratix.app.store.fragment.RecentAppListFragment;
import com.galratix.app.store.fragment.SearchResultFragment;
import com.galratix.app.store.fragment.SetProductListFragment;
import com.galratix.app.store.fragment.YearRankingResultFragment;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.AppTypeTabLayout;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class GameListActivity extends BaseActivity {

    /**
     * Opens this activity in set-product mode. Type 15 makes onCreate show a
     * SetProductListFragment whose arguments include these extras: the game's content id and app
     * name, with the adult flag forced on. Nothing happens when either argument is null.
     */
    public static void startSetProductListActivity(
            @Nullable final Context context, @Nullable final PaidGameEntity paidGameEntity) {
        if (context == null || paidGameEntity == null) {
            return;
        }
        final Intent intent = new Intent(context, GameListActivity.class);
        intent.putExtra("activity_type", 15);
        intent.putExtra("extrakeyContentId", paidGameEntity.getContentId());
        intent.putExtra("extrakeyIsAdult", true);
        intent.putExtra("extrakeyTitle", paidGameEntity.getAppName());
        // NEW_TASK lets the start succeed when the context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stays -1 when the intent lacks "activity_type". onCreate then takes the single-fragment
     * path, and its switch adds nothing.
     */
    public int activityType = -1;
    public boolean isAdult = false;
    public boolean mIsRanking = false;
    /**
     * Initial tab from the "tab_idx" extra: 0 for app, 1 for browser, 2 for paid. It also decides
     * which free tab opens on its game-start subtab.
     */
    public int mTabIndex;
    public ViewPager2 mViewPager;
    public AppTypeTabLayout mTabLayout;
    public GameListTabAdapter mPagerAdapter;
    public GameListBaseFragment mAppTabFragment;
    public GameListBaseFragment mBrowserTabFragment;
    public PaidGamesFragment mPaidTabFragment;

    /**
     * Per-tab load flags set by onDataLoaded. The current tab's badge is cleared only after all
     * three are true.
     */
    public boolean mIsLoadApp = false;
    public boolean mIsLoadBrowser = false;
    public boolean mIsLoadPaid = false;

    /**
     * Footer icon selector: 1 for single lists, 2 for newcomer tabs, 3 for ranking tabs. onCreate
     * sets it, and it is reapplied on every resume.
     */
    public int mCurrentViewType = 1;

    /**
     * Builds the free-game page for one device tab. For which 0 or 5 it wraps a popular list (0)
     * and a game-start list (5) in a subtab container. Any other value gives one
     * NetGameListFragment of that which. Each call copies the intent extras and adds the title and
     * device, so the app and browser pages do not share one bundle.
     */
    public final GameListBaseFragment createFreeTabFragment(
            final int which,
            @NonNull final String title,
            @NonNull final String device) {
        final Bundle extras = new Bundle(getIntent().getExtras());
        extras.putString("articleWord", title);
        extras.putString("device", device);
        if (which == 0
                || which == 5) {
            final NetGameListFragment popular = NetGameListFragment.newInstance(
                    0,
                    isAdult,
                    extras);
            ((GameListBaseFragment) popular).mDevice = device;
            popular.mTitle = getString(R.string.ranking_tab_popular);
            popular.mIsRankingList = true;
            popular.mIsSkipInitialConnectionAnalytics = true;
            final NetGameListFragment gamestart = NetGameListFragment.newInstance(
                    5,
                    isAdult,
                    extras);
            ((GameListBaseFragment) gamestart).mDevice = device;
            gamestart.mTitle = getString(R.string.ranking_tab_game_start);
            gamestart.mIsRankingList = true;
            gamestart.mIsSkipInitialConnectionAnalytics = true;
            /**
             * 『大手アプリ／ブラウザアプリのランキング』タブで
             * 『ゲームスタート』のサブタブを選択して起動
             */
            final boolean isSelectedApp = device.equals("android_app")
                    && mTabIndex == 0;
            final boolean isSelectedBrowser = device.equals("sp")
                    && mTabIndex == 1;
            // The game-start subtab opens first only when which is 5 and only on the device tab
            // that matches mTabIndex. Example: mTabIndex 1 with which 5 gives 0 for the app tab
            // and 1 for the browser tab. With which 0, both tabs get 0.
            final int tabPos =
                    ((isSelectedApp || isSelectedBrowser)
                            && which == 5)
                    ? 1
                    : 0;
            final GameListBaseFragment[] tabFragments = {popular, gamestart};
            final GameListSubtabContainerFragment fragment = new GameListSubtabContainerFragment(0);
            // Both subtabs skip their initial connection analytics, and the container skips its
            // on-resume screen. sendTabSelectedAnalyticsScreen asks the container to send the
            // screen instead.
            fragment.mIsSendAnalyticsScreenOnResume = false;
            fragment.mTabFragments = Arrays.asList(tabFragments);
            final Bundle args = new Bundle();
            args.putInt("which", which);
            args.putBoolean("extrakeyIsAdult", isAdult);
            args.putInt("extrakeyTabPosition", tabPos);
            fragment.setArguments(args);
            fragment.mTitle = getString(R.string.ranking_game);
            fragment.mDevice = device;
            return fragment;
        } else {
            final NetGameListFragment fragment = NetGameListFragment.newInstance(
                    which,
                    isAdult,
                    extras);
            ((GameListBaseFragment) fragment).mDevice = device;
            fragment.mTitle = title;
            // Single lists follow the activity's ranking flag, instead of being forced to ranking
            // like the two subtabs.
            fragment.mIsRankingList = mIsRanking;
            return fragment;
        }
    }

    /**
     * True only while the recent-apps fragment is attached and visible. It is found by the
     * class-name tag that type 10 uses when adding it.
     */
    @Override
    public final boolean isShowingRecentFragment() {
        if (getSupportFragmentManager() != null) {
            final Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(RecentAppListFragment.class.getName());
            return (fragment != null && fragment.isVisible());
        }
        return false;
    }

    @Override
    public final void onConfigurationChanged(
            final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads the launch extras, then picks a layout. Types 6 and 7, and type 5 when ranking or when
     * which is 1, build the tabbed view; every other type commits one fragment into
     * mainFrameLayout. Example: type 5 with which 2 and no ranking flag takes the switch and shows
     * list 2.
     */
    @Override
    public final void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        // The adult flag and tab index are read only when the type is present; otherwise they keep
        // false and 0.
        if (extras != null && extras.containsKey("activity_type")) {
            activityType = extras.getInt("activity_type");
            isAdult = extras.getBoolean("extrakeyIsAdult");
            mTabIndex = extras.getInt("tab_idx");
        }

        final Bundle bundle = getIntent().getExtras();
        // Type 7 is always a ranking. Other types read "isRankingList", which defaults to false.
        mIsRanking = activityType == 7 ? true
                : bundle.getBoolean("isRankingList", false);

        // True when the intent asks for list 1. For type 5 this sends control to the tabbed view.
        final boolean isGameList = getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("which")
                && getIntent().getExtras().getInt("which") == 1;
        if (activityType != 6
                && activityType != 7
                && (activityType != 5
                        || (!mIsRanking && !isGameList))) {
            mCurrentViewType = 1;
            switch (activityType) {
                case 2:
                    final GameListByGenreFragment genreGameListFragment =
                            new GameListByGenreFragment();
                    final FragmentManager fragmentManager6 = getSupportFragmentManager();
                    fragmentManager6.beginTransaction()
                            .replace(R.id.mainFrameLayout, genreGameListFragment)
                            .commit();
                    break;
                case 3:
                    final GameListByMakerFragment makerGameListFragment =
                            new GameListByMakerFragment();
                    final FragmentManager fragmentManager5 = getSupportFragmentManager();
                    fragmentManager5.beginTransaction()
                            .replace(R.id.mainFrameLayout, makerGameListFragment)
                            .commit();
                    break;
                case 4:
                    final SearchResultFragment searchFragment = new SearchResultFragment();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.mainFrameLayout, searchFragment)
                            .commit();
                    break;
                // Reached only for type 5 without ranking and with which other than 1. It shows
                // list 2 with the intent extras.
                case 5:
                    final NetGameListFragment mGameListFragment = NetGameListFragment.newInstance(
                            2, isAdult, bundle);
                    mGameListFragment.mIsRankingList = mIsRanking;
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.mainFrameLayout, mGameListFragment)
                            .commit();
                    break;
                case 6:
                    bundle.putString("articleTitle", getString(R.string.newcomer_game));
                    final PaidGamesFragment fragment1 = PaidGamesFragment.newInstance(
                            1, isAdult, bundle);
                    final FragmentManager fragmentManager3 = getSupportFragmentManager();
                    fragmentManager3.beginTransaction()
                            .replace(R.id.mainFrameLayout, fragment1)
                            .commit();
                    break;
                case 7:
                    bundle.putString("articleTitle", getString(R.string.ranking_game));
                    final PaidGamesFragment mRankingFragment = PaidGamesFragment.newInstance(
                            0, isAdult, bundle);
                    mRankingFragment.mIsRankingList = true;
                    final FragmentManager fragmentManager4 = getSupportFragmentManager();
                    fragmentManager4.beginTransaction()
                            .replace(R.id.mainFrameLayout, mRankingFragment)
                            .commit();
                    break;
                case 8:
                    final NetGameListFragment mReserveListFragment = NetGameListFragment.newInstance(
                            3, isAdult, bundle);
                    mReserveListFragment.mIsRankingList = mIsRanking;
                    final FragmentManager fragmentManager2 = getSupportFragmentManager();
                    fragmentManager2.beginTransaction()
                            .replace(R.id.mainFrameLayout, mReserveListFragment)
                            .commit();
                    break;
                case 9:
                    final NetGameListFragment mNetGameListFragment = NetGameListFragment.newInstance(
                            4, isAdult, bundle);
                    mNetGameListFragment.mIsRankingList = mIsRanking;
                    final FragmentManager fragmentManager7 = getSupportFragmentManager();
                    fragmentManager7.beginTransaction()
                            .replace(R.id.mainFrameLayout, mNetGameListFragment)
                            .commit();
                    break;
                case 10:
                    // The arguments start with the adult flag and then take every intent extra, so
                    // an intent value under the same key replaces it. Types 11 to 13 and 15 build
                    // their arguments the same way.
                    final Fragment recentFragment = new RecentAppListFragment();
                    final Bundle recentArgs = new Bundle();
                    recentArgs.putBoolean("extrakeyIsAdult", isAdult);
                    recentFragment.setArguments(recentArgs);
                    recentFragment.getArguments().putAll(bundle);
                    final FragmentManager fragmentManager8 = getSupportFragmentManager();
                    fragmentManager8.beginTransaction()
                            .replace(R.id.mainFrameLayout, recentFragment, RecentAppListFragment.class.getName())
                            .commit();
                    break;
                case 11:
                    final Fragment googleFragment = new GooglePlayGameListFragment();
                    final Bundle googleArgs = new Bundle();
                    googleArgs.putBoolean("extrakeyIsAdult", isAdult);
                    googleFragment.setArguments(googleArgs);
                    googleFragment.getArguments().putAll(bundle);
                    final FragmentManager fragmentManager9 = getSupportFragmentManager();
                    fragmentManager9.beginTransaction()
                            .replace(R.id.mainFrameLayout, googleFragment)
                            .commit();
                    break;
                case 12:
                    final Fragment priceFragment = new PriceSearchResultFragment();
                    final Bundle priceArgs = new Bundle();
                    priceArgs.putBoolean("extrakeyIsAdult", isAdult);
                    priceFragment.setArguments(priceArgs);
                    priceFragment.getArguments().putAll(bundle);
                    final FragmentManager fragmentManager10 = getSupportFragmentManager();
                    fragmentManager10.beginTransaction()
                            .replace(R.id.mainFrameLayout, priceFragment)
                            .commit();
                    break;
                case 13:
                    final Fragment yearFragment = new YearRankingResultFragment();
                    final Bundle yearArgs = new Bundle();
                    yearArgs.putBoolean("extrakeyIsAdult", isAdult);
                    yearFragment.setArguments(yearArgs);
                    yearFragment.getArguments().putAll(bundle);
                    final FragmentManager fragmentManager11 = getSupportFragmentManager();
                    fragmentManager11.beginTransaction()
                            .replace(R.id.mainFrameLayout, yearFragment)
                            .commit();
                    break;
                case 14:
                    final Fragment keyFragment = NetGameListByKeywordFragment.newInstance(isAdult);
                    keyFragment.getArguments().putAll(bundle);
                    final FragmentManager fragmentManager12 = getSupportFragmentManager();
                    fragmentManager12.beginTransaction().replace(R.id.mainFrameLayout, keyFragment).commit();
                    break;
                case 15:
                    // A user who is not logged in gets an empty id, and an empty id is left out of
                    // the arguments entirely.
                    final String exploitId = mAuthAgent.isLoggedIn() ? mAuthAgent.getExploitId() : "";
                    final Fragment setFragment = new SetProductListFragment();
                    final Bundle setArgs = new Bundle();
                    setArgs.putBoolean("extrakeyIsAdult", isAdult);
                    if (!CommonUtil.isEmpty(exploitId)) {
                        setArgs.putString("extrakeyExploitId", exploitId);
                    }
                    setFragment.setArguments(setArgs);
                    setFragment.getArguments().putAll(bundle);
                    final FragmentManager fragmentManager13 = getSupportFragmentManager();
                    fragmentManager13.beginTransaction().replace(R.id.mainFrameLayout, setFragment).commit();
                    break;
                default:
                    break;
            }
        } else {
            // The tabbed view shows either ranking or newcomer titles, and the paid tab asks for
            // list 0 or 1 to match.
            final String title = mIsRanking ? getString(R.string.ranking_game) : getString(R.string.newcomer_game);
            final int paidTabWhich = mIsRanking ? 0 : 1;
            // which is kept only when it is 0, 5 or 1. A missing or other value falls back to 0
            // for ranking and 1 for newcomer. Example: type 7 with no which reads -1, which
            // becomes 0.
            int which = getIntent().getExtras() != null && getIntent().getExtras().containsKey("which")
                    ? getIntent().getExtras().getInt("which")
                    : -1;
            if (which != 0
                    && which != 5
                    && which != 1) {
                which = mIsRanking
                        ? 0
                        : 1;
            }

            // タブを使用する場合のコンテンツ表示エリアをレイアウトに追加
            final ViewGroup mainFrameLayout = findViewById(R.id.mainFrameLayout);
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View containerView = inflater.inflate(
                    R.layout.fragment_game_list_container, mainFrameLayout, false);
            mainFrameLayout.addView(containerView);

            // Both free tabs get their own fragment from the same which and title; they differ
            // only in device.
            mAppTabFragment = createFreeTabFragment(which, title, "android_app");
            mAppTabFragment.mIsTabLayout = true;
            mBrowserTabFragment = createFreeTabFragment(which, title, "sp");
            mBrowserTabFragment.mIsTabLayout = true;

            // The paid tab also works on a copy of the extras, titled like the free tabs, and
            // skips its first connection analytics.
            final Bundle paidBundle = new Bundle(getIntent().getExtras());
            paidBundle.putString("articleTitle", title);
            final PaidGamesFragment paidTabFragment = PaidGamesFragment.newInstance(
                    paidTabWhich, isAdult, paidBundle);

            paidTabFragment.mIsRankingList = mIsRanking;
            paidTabFragment.mIsSkipInitialConnectionAnalytics = true;
            mPaidTabFragment = paidTabFragment;
            mPaidTabFragment.mIsTabLayout = true;

            // アダプター初期化
            mPagerAdapter = new GameListTabAdapter(this, 0);
            // fragmentList and fragmentTitleList are filled in pairs. The mediator labels tab n
            // with title n, so the two lists must keep the same length and order.
            mPagerAdapter.fragmentList.add(mAppTabFragment);
            mPagerAdapter.fragmentTitleList.add(getResources().getString(R.string.main_title_app));
            mPagerAdapter.fragmentList.add(mBrowserTabFragment);
            mPagerAdapter.fragmentTitleList.add(getResources().getString(R.string.main_title_browser));
            // Only adult mode has a paid tab, which gives two or three pages.
            if (isAdult) {
                mPagerAdapter.fragmentList.add(mPaidTabFragment);
                mPagerAdapter.fragmentTitleList.add(getResources().getString(R.string.main_title_paid));
            }

            // ViewPager設定
            mViewPager = containerView.findViewById(R.id.tabContent);
            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout = containerView.findViewById(R.id.gameListTabs);
            new TabLayoutMediator(mTabLayout, mViewPager,
                    (tab, position) -> mTabLayout.setTabText(tab, (String) mPagerAdapter.fragmentTitleList.get(position), isAdult)).attach();

            mTabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 0));

            // The offscreen limit equals the page count, so every page stays created while another
            // one is shown.
            mViewPager.setOffscreenPageLimit(mPagerAdapter.fragmentList.size());
            // 全タブを一度ずつ選択して表示させる
            for (int i = 0; i < mPagerAdapter.fragmentList.size(); i++) {
                mViewPager.setCurrentItem(i, false);
            }
            mViewPager.setCurrentItem(mTabIndex);
            // Covers the case where every tab has already reported through onDataLoaded before
            // this point.
            if (mIsLoadApp && mIsLoadBrowser && mIsLoadPaid) {
                showTabBadge(mTabIndex, false);
            }
            // Reports the starting tab's screen. When that page holds a subtab container, the
            // container sends it.
            sendTabSelectedAnalyticsScreen(mTabIndex);
            mCurrentViewType =
                    mIsRanking ? 3 : 2;
            setFooterCurrentIcon(mCurrentViewType);
        }
    }

    /**
     * which is 0 for the app tab, 1 for browser and 2 for paid. Without adult mode there is no
     * paid tab, so any call marks paid as loaded. Example: when not adult, calls with 0 and then 1
     * set all three flags and hide the badge on mTabIndex. In adult mode a call with 2 is also
     * needed.
     */
    public final void onDataLoaded(final int which) {
        if (!isAdult || which == 2) {
            mIsLoadPaid = true;
        }
        if (which == 0) {
            mIsLoadApp = true;
        } else if (which == 1) {
            mIsLoadBrowser = true;
        }

        if (mIsLoadApp && mIsLoadBrowser && mIsLoadPaid) {
            showTabBadge(mTabIndex, false);
        }
    }

    /**
     * Records the paid games of a newcomer page as new titles (data type 3, paid) and returns how
     * many paid new titles the user has not seen yet.
     */
    public final int newcomerPaidGameUpdateUnread(final List<PaidGameEntity> applications) {
        // A null list records an empty id list and still returns the unread count.
        final ArrayList<String> contentIds = new ArrayList<>();
        if (applications != null) {
            for (final PaidGameEntity application : applications) {
                contentIds.add(application.getContentId());
            }
        }
        // The count is read after the insert, so never-displayed titles from this page are
        // included in it.
        mNewcomerTitleDao.insertByIdList(contentIds, 3, isR18);
        return mNewcomerTitleDao.getNotDisplayedCount(3, isR18);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the footer icon on each resume, using the mode chosen in onCreate.
        setFooterCurrentIcon(mCurrentViewType);
    }

    /**
     * Sends the analytics screen for one tab. A page holding a subtab container delegates to it.
     * Otherwise the screen is sent only when the intent carries "which": as new_title_list for
     * type 6 or for type 5 with which 1, or as ranking_list for type 7 or a ranking type 5. Any
     * other type sends nothing.
     */
    public final void sendTabSelectedAnalyticsScreen(final int tabPosition) {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        final List<?> fragments = mPagerAdapter.fragmentList;
        // A position at or past the list size gives null. That skips delegation and falls through
        // to the extras-based path.
        final Fragment lastFragment = (!fragments.isEmpty() && tabPosition < fragments.size())
                ? (Fragment) fragments.get(tabPosition) : null;
        if (lastFragment instanceof GameListSubtabContainerFragment) {
            ((GameListSubtabContainerFragment) lastFragment).sendAnalyticsScreen();
            return;
        }
        final Bundle bundle = getIntent().getExtras();
        String screenName;
        String screenLocation = "";
        final String siteType = FirebaseEvent.getSiteType(isAdult);
        String tab = "";
        // Without "which", nothing is sent, even for the ranking types.
        if (bundle == null || !bundle.containsKey("which")) {
            return;
        }
        final int which = bundle.getInt("which");
        if (activityType != 6
                && !(activityType == 5 && which == 1)) {
            if (activityType == 7
                    || (activityType == 5
                            && mIsRanking)) {
                screenName = "ranking_list";
            } else {
                return;
            }
        } else {
            screenName = "new_title_list";
        }
        // Positions 0 to 2 map to app, browser and paid; any other position sends an empty tab
        // label.
        switch (tabPosition) {
            case 0:
                tab = "app";
                break;
            case 1:
                tab = "browser";
                break;
            case 2:
                tab = "paid";
                break;
            default:
                break;
        }
        if (!CommonUtil.isEmpty(screenName)) {
            FirebaseEvent.sendScreen(screenName, siteType, tab, screenLocation, "", "", null);
        }
    }

    /**
     * Shows or hides the badge on one tab's custom view. Nothing happens when the tab or its
     * custom view is missing. Hiding also marks every title of that tab's data type as displayed
     * and refreshes the footer's game-list badge; showing only changes visibility.
     */
    public final void showTabBadge(final int page, final boolean isShow) {
        final TabLayout.Tab tab = mTabLayout.getTabAt(page);
        if (tab != null) {
            final View customView = tab.getCustomView();
            if (customView != null) {
                final View tabBadge = customView.findViewById(R.id.tab_badge);
                if (isShow) {
                    tabBadge.setVisibility(View.VISIBLE);
                } else {
                    tabBadge.setVisibility(View.GONE);
                    // 0:アプリ 1:ブラウザ 2:有料 のタブ位置をデータ種別に変換
                    int dataType = 1;
                    if (page == 1) {
                        dataType = 2;
                    } else if (page == 2) {
                        dataType = 3;
                    }
                    // Marking runs before the footer update, so the footer reads counts that
                    // already exclude the titles just marked.
                    mNewcomerTitleDao.markAllDisplayed(dataType, isR18);
                    mFooter.updateGameListBadge(mNewcomerTitleDao, isR18);
                }
            }
        }
    }
}
