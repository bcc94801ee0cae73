/*
 * Drives GameListActivity under Robolectric with intents that carry an activity_type and its
 * extras, then reads what the list, tabs and badges show and which activity a tap starts. Each
 * test builds the screen through open, waits with TestSupport.await until an adapter or view
 * reaches the awaited state, and reads rows past the list's header views. State is shared across
 * tests: LocalNetwork is started and StoredLogin bound to the application before each test, the
 * request queue is replaced after each, and StoredLogin ends the process once the class is done.
 * Tests that log in or record purchases through StoreServer change what later calls return for
 * that user.
 */
package com.galratix.app.store.activity;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.StoredLogin;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.recent.sqlite.RecentDatabaseOpenHelper;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LocalNetwork;
import standin.StoreServer;

/**
 * The game lists that deep links and the drawer open: paid games by genre (type 2), by maker (type
 * 3) and by price (type 12) from the stand-in's v1 GetAppList, the paid year ranking (type 13),
 * the free games' ranking and new titles (type 5) from the Store Web API, and the recently viewed
 * games (type 10) from the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    /**
     * Runs before each test, so LocalNetwork is started before any screen is built.
     */
    @Before
    public void startServer() throws Exception {
        LocalNetwork.start();
        // logged out unless a test logs in
        StoredLogin.useApplication(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs once after all tests of the class; a ReflectiveOperationException from endProcess fails
     * the class teardown rather than a single test.
     */
    @AfterClass
    public static void endLogin() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }


    /**
     * Points the caller's intent at GameListActivity, changing it in place, and drives the
     * activity through setup, so the returned screen has already read its extras.
     */
    private static GameListActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), GameListActivity.class);
        return Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
    }

    /** The rows the list shows, less its sub header: the paid games' names in order. */
    private static List<String> paidGames(GameListActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listView);
        // Waits until the adapter holds at least one row beyond the header views, so this helper
        // suits only lists expected to show games; an empty list never passes this wait.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        List<String> names = new ArrayList<>();
        // Starts at the header count because a ListView with headers counts the header rows first,
        // so the game rows follow them.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Every row past the headers is cast to PaidGameEntity, so a list of other items would
            // throw ClassCastException here.
            names.add(((PaidGameEntity) list.getAdapter().getItem(i)).getAppName());
        }
        return names;
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
    }

    @Test
    public void aGenreLinkListsThatGenresPaidGamesNewestFirstAndATapOpensTheDetail() throws Exception {
        // Type 2 reads the genre code and name; extrakeyIsAdult false selects the general site's
        // games.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 2)
                .putExtra("appGenreCode", "rpg")
                .putExtra("appGenreName", "RPG")
                .putExtra("extrakeyIsAdult", false));

        // assertEquals on a List checks order as well as contents, so the newest-first order is
        // part of the check.
        assertEquals(List.of("Iron Quest", "Crystal Saga"), paidGames(activity));

        ListView list = activity.findViewById(R.id.listView);
        // Headers plus one is the second game row, Crystal Saga in the list above, whose content
        // id is asserted below.
        int row = list.getHeaderViewsCount() + 1;
        // Position and id are both given the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        // getNextStartedActivity removes the intent it returns, so a second call would not see
        // this click again.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("galratix_0001", ((PaidGameEntity) detail.getSerializableExtra("extrakeyApplication")).getContentId());
        // extrakeyFrom records which list opened the detail; a genre list sends genre_list.
        assertEquals("genre_list", detail.getStringExtra("extrakeyFrom"));
    }

    @Test
    public void aMakerLinkListsOnlyThatMakersGamesOfTheSite() throws Exception {
        // The same screen type is opened twice in one test, once per site, each with its own brand
        // code.
        GameListActivity general = open(new Intent()
                .putExtra("activity_type", 3)
                .putExtra("appBrandCode", "galra")
                .putExtra("appBrandName", "Galra Soft")
                .putExtra("extrakeyIsAdult", false));
        assertEquals(List.of("Night Garden", "Crystal Saga"), paidGames(general));

        // With extrakeyIsAdult true, the velvet maker's single game is listed, so the site flag
        // and brand code together choose the rows.
        GameListActivity adult = open(new Intent()
                .putExtra("activity_type", 3)
                .putExtra("appBrandCode", "velvet")
                .putExtra("appBrandName", "Velvet")
                .putExtra("extrakeyIsAdult", true));
        assertEquals(List.of("Velvet Night"), paidGames(adult));
    }

    @Test
    public void aPriceSearchListsTheGamesWhosePricePaidIsInTheRangeUnderARangeTitle() throws Exception {
        // Type 12 passes both bounds as strings; they also fill the sub header title checked
        // below.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 12)
                .putExtra("lower_limit", "1000")
                .putExtra("upper_limit", "2000")
                .putExtra("extrakeyIsAdult", false));

        // Night Garden costs 2980 but sells at its campaign price of 1490; Iron Quest (980) is
        // below the range.
        assertEquals(List.of("Night Garden", "Crystal Saga"), paidGames(activity));
        String price = activity.getString(R.string.price_search_base_format);
        // Builds the expected title: the price format wraps each bound, "1000" and then "2000",
        // and the two results fill the title format in that order.
        String title = String.format(activity.getString(R.string.price_search_result_title_format),
                String.format(price, "1000"), String.format(price, "2000"));
        // getText returns a CharSequence, so toString is needed to compare with the built String.
        assertEquals(title, ((android.widget.TextView) activity.findViewById(R.id.subHeaderTitle)).getText().toString());
    }

    @Test
    public void aGenreWithNoGamesShowsTheNotFoundText() throws Exception {
        // This genre is expected to have no games, so paidGames cannot be used: its wait would
        // never pass.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 2)
                .putExtra("appGenreCode", "puzzle")
                .putExtra("appGenreName", "Puzzle")
                .putExtra("extrakeyIsAdult", false));

        View notFound = activity.findViewById(R.id.searchResultText);
        // Waits for the not-found text instead of rows, since an empty result adds none.
        await(() -> notFound.getVisibility() == View.VISIBLE);
        ListView list = activity.findViewById(R.id.listView);
        // A count equal to the header count means zero game rows.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void aYearRankingLinkListsThatYearsRankingInOrder() throws Exception {
        // Type 13 takes the ranking kind and target year as strings and needs no site flag.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 13)
                .putExtra("ranking_type", "year")
                .putExtra("ranking_target_year", "2023"));

        // The expected list is the ranking's order, first place first.
        assertEquals(List.of("Night Garden", "Crystal Saga", "Iron Quest"), paidGames(activity));
    }

    @Test
    public void aYearRankingTheServerHasNotMadeYetSaysItIsNotReady() throws Exception {
        // second_half_year is answered with the not-ready message rather than rows, unlike year
        // above and decade below.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 13)
                .putExtra("ranking_type", "second_half_year")
                .putExtra("ranking_target_year", "2023"));

        android.widget.TextView message = activity.findViewById(R.id.searchResultText);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.ranking_list_not_ready), message.getText().toString());
    }

    @Test
    public void aYearRankingLinkOfAnUnknownKindClosesTheScreen() throws Exception {
        // An unknown ranking kind finishes the activity during setup, so isFinishing is asserted
        // at once with no wait.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 13)
                .putExtra("ranking_type", "decade")
                .putExtra("ranking_target_year", "2023"));

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSetProductListsItsItemsAndAHiddenItemNotBoughtDoesNotOpen() throws Exception {
        // Logging in and recording the purchase come before open, so the list built at setup knows
        // what user 1001 owns.
        StoredLogin.logIn(RuntimeEnvironment.getApplication(), "1001", "token-1001");
        StoreServer.recordPurchase("galratix_0001", "uid:1001");
        // Type 15 with a set's content id lists the items of that set, titled by extrakeyTitle.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 15)
                .putExtra("extrakeyContentId", "galratix_0005")
                .putExtra("extrakeyTitle", "Galra Pack")
                .putExtra("extrakeyIsAdult", true));

        assertEquals(List.of("Crystal Saga", "Galra Extra Story"), paidGames(activity));
        ListView list = activity.findViewById(R.id.listView);
        int first = list.getHeaderViewsCount();
        // user 1001 bought Crystal Saga; the extra story is hidden and not bought
        list.performItemClick(list.getChildAt(first + 1), first + 1, first + 1);
        // A null intent shows the click on the hidden, unbought item started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The first row, Crystal Saga, is owned, so its click opens the detail.
        list.performItemClick(list.getChildAt(first), first, first);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("galratix_0001", ((PaidGameEntity) detail.getSerializableExtra("extrakeyApplication")).getContentId());
        // A set list reports set_product_list as its origin.
        assertEquals("set_product_list", detail.getStringExtra("extrakeyFrom"));
    }

    /** The free games' ids a free list has shown, in order. */
    private static List<String> freeGames(com.galratix.app.store.fragment.NetGameListBaseFragment list) throws InterruptedException {
        // Free lists are read from the fragment's own mAdapter, whose rows start at index 0 with
        // no header offset.
        await(() -> list.mAdapter != null && list.mAdapter.getCount() > 0);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.mAdapter.getCount(); i++) {
            // Each item is cast to NetGameEntity and its app id kept, so ids such as 503 are
            // compared, not names.
            ids.add(((com.galratix.app.store.entity.connection.NetGameEntity) list.mAdapter.getItem(i)).getAppId());
        }
        return ids;
    }

    @Test
    public void theRankingOpensOnTheAppTabWithItsPopularAndGameStartSubtabs() throws Exception {
        // isRankingList true with which 0 opens the ranking; without the flag and with which 1 the
        // same type shows new titles, as tested below.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 5)
                .putExtra("isRankingList", true)
                .putExtra("which", 0)
                .putExtra("extrakeyIsAdult", false));

        // app and browser tabs (no paid tab outside the adult site)
        assertEquals(2, activity.mTabLayout.getTabCount());
        // For the ranking, mAppTabFragment must be the subtab container; the cast fails otherwise.
        com.galratix.app.store.fragment.GameListSubtabContainerFragment appTab =
                (com.galratix.app.store.fragment.GameListSubtabContainerFragment) activity.mAppTabFragment;
        // mTabBar is not set at once after setup, so the test waits for it before reading tab
        // labels.
        await(() -> appTab.mTabBar != null);
        assertEquals(activity.getString(R.string.ranking_tab_popular), appTab.mTabBar.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.ranking_tab_game_start), appTab.mTabBar.getTabAt(1).getText().toString());
        // The two subtabs order the same two games differently: 503 before 501 under popular, 501
        // before 503 under game start.
        assertEquals(List.of("503", "501"), freeGames((com.galratix.app.store.fragment.NetGameListBaseFragment) appTab.mTabFragments.get(0)));
        assertEquals(List.of("501", "503"), freeGames((com.galratix.app.store.fragment.NetGameListBaseFragment) appTab.mTabFragments.get(1)));

        // the ranking has no header row: its first row is the first game
        ListView popular = ((com.galratix.app.store.fragment.NetGameListBaseFragment) appTab.mTabFragments.get(0)).mListView;
        // A null view is passed; the click still reaches the list's item listener with position 0.
        popular.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Free games open NetGameDetailActivity by app id, while paid games pass an entity.
        assertEquals(NetGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("503", detail.getStringExtra("extrakeyAppId"));
    }

    @Test
    public void theNewTitlesListEachDevicesGamesNewestFirst() throws Exception {
        // which 1 without isRankingList opens the new titles, split into an app tab and a browser
        // tab.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 5)
                .putExtra("which", 1)
                .putExtra("extrakeyIsAdult", false));

        // Each tab holds only its own device's games: 503 and 501 in the app tab, 502 alone in the
        // browser tab.
        assertEquals(List.of("503", "501"), freeGames((com.galratix.app.store.fragment.NetGameListBaseFragment) activity.mAppTabFragment));
        assertEquals(List.of("502"), freeGames((com.galratix.app.store.fragment.NetGameListBaseFragment) activity.mBrowserTabFragment));
    }

    @Test
    public void aFreeGenreLinkListsThatGenresGamesOfBothDevicesByRanking() throws Exception {
        // Type 8 uses the appOlg genre extras and shows a single NetGameListBaseFragment in
        // mainFrameLayout, with no tabs.
        GameListActivity activity = open(new Intent()
                .putExtra("activity_type", 8)
                .putExtra("appOlgGenreCode", "g_slg")
                .putExtra("appOlgGenreName", "Strategy")
                .putExtra("extrakeyIsAdult", false));
        com.galratix.app.store.fragment.NetGameListBaseFragment list = (com.galratix.app.store.fragment.NetGameListBaseFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);

        // Coral Kingdom is ranked; Moon Tactics (a browser game) is not
        assertEquals(List.of("503", "502"), freeGames(list));
    }

    @Test
    public void theGooglePlayListOpensAGameInGooglePlay() throws Exception {
        // Type 11 needs no other extras.
        GameListActivity activity = open(new Intent().putExtra("activity_type", 11));
        ListView list = activity.findViewById(R.id.listView);
        // The rows here are not PaidGameEntity, so paidGames is not used and the wait is written
        // inline.
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        int first = list.getHeaderViewsCount();

        list.performItemClick(list.getChildAt(first), first, first);
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The tap starts an ACTION_VIEW intent on the game's Google Play page rather than an
        // activity of this app.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.skyracer", play.getDataString());
    }

    /**
     * Each tab uses a custom view; tab_badge inside it is the marker whose visibility the badge
     * test reads.
     */
    private static View badge(GameListActivity activity, int tab) {
        return activity.mTabLayout.getTabAt(tab).getCustomView().findViewById(R.id.tab_badge);
    }

    @Test
    public void newTitlesLightTheirTabsBadgeUntilTheTabIsOpened() throws Exception {
        // The same intent is opened twice, so the second screen shows whether the seen state
        // outlived the first.
        Intent newTitles = new Intent()
                .putExtra("activity_type", 5)
                .putExtra("which", 1)
                .putExtra("extrakeyIsAdult", false);
        GameListActivity activity = open(newTitles);
        // Waits for both fragments' rows and both load flags, so badge visibility is read only
        // after both loads finish.
        freeGames((com.galratix.app.store.fragment.NetGameListBaseFragment) activity.mBrowserTabFragment);
        freeGames((com.galratix.app.store.fragment.NetGameListBaseFragment) activity.mAppTabFragment);
        await(() -> activity.mIsLoadApp && activity.mIsLoadBrowser);

        // the app tab is open, so its new titles count as seen; the browser tab's are not
        assertEquals(View.GONE, badge(activity, 0).getVisibility());
        assertEquals(View.VISIBLE, badge(activity, 1).getVisibility());
        // Selecting tab 1 hides its badge at once, with no wait.
        activity.mTabLayout.selectTab(activity.mTabLayout.getTabAt(1));
        assertEquals(View.GONE, badge(activity, 1).getVisibility());

        // A new screen from the same intent: the browser badge stays hidden, so a tab seen once
        // stays seen past the screen that showed it.
        GameListActivity again = open(newTitles);
        // Only the browser list is awaited, because only its badge is checked.
        freeGames((com.galratix.app.store.fragment.NetGameListBaseFragment) again.mBrowserTabFragment);
        await(() -> again.mIsLoadApp && again.mIsLoadBrowser);
        assertEquals(View.GONE, badge(again, 1).getVisibility());
    }

    @Test
    public void theRecentListShowsTheGamesViewedLatestFirstAndOpensTheirDetail() throws Exception {
        // sInstance is the helper's shared instance; rows pushed through it are what the screen
        // opened below reads.
        RecentDatabaseOpenHelper recent = RecentDatabaseOpenHelper.sInstance;
        // The paid game is pushed first, so it is the older entry and shows second.
        recent.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "galratix_0002", "https://pics.store.example/0002.jpg", "Night Garden", "A quiet garden.", 0, "Paid", "Simulation"));
        Thread.sleep(1100); // update_time has a resolution of one second
        recent.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "501", "https://pics.store.example/501.jpg", "Star Harbor", "Sail the stars.", 0, "App", "RPG"));

        // Type 10 reads the local database; isShowingRecentFragment confirms the recent fragment
        // is in place.
        GameListActivity activity = open(new Intent().putExtra("activity_type", 10));
        assertTrue(activity.isShowingRecentFragment());
        ListView list = activity.findViewById(R.id.listView);
        // Waits for exactly two rows past the headers, one per pushed game.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        int first = list.getHeaderViewsCount();
        // Latest viewed first: Star Harbor, pushed after the one-second sleep, heads the list.
        assertEquals("Star Harbor", ((GameListItemData) list.getAdapter().getItem(first)).getGameTitle());
        assertEquals("Night Garden", ((GameListItemData) list.getAdapter().getItem(first + 1)).getGameTitle());

        // a paid game opens the paid detail by its content id
        list.performItemClick(list.getChildAt(first + 1), first + 1, first + 1);
        // The recent list passes a paid game's content id as a string rather than an entity, and
        // marks the origin all_recent_list.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("galratix_0002", detail.getStringExtra("extrakeyContentId"));
        assertEquals("all_recent_list", detail.getStringExtra("extrakeyFrom"));
    }

    @Test
    public void theRecentListOfALoggedInUserLeavesOutTheGamesTheyAlreadyHave() throws Exception {
        // The user logs in before any row is pushed or the screen opened, so the list can be
        // compared against that user's games.
        StoredLogin.logIn(RuntimeEnvironment.getApplication(), "1001", "token-1001");
        RecentDatabaseOpenHelper recent = RecentDatabaseOpenHelper.sInstance;
        // user 1001 bought galratix_0001 and plays 501 (the stand-in's my games)
        StoreServer.recordPurchase("galratix_0001", "uid:1001");
        // The four games are pushed with no sleep between them, so their update times may tie; the
        // test compares contents, not order.
        recent.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "galratix_0001", "https://pics.store.example/0001.jpg", "Crystal Saga", "A crystal hunt.", 0, "Paid", "RPG"));
        recent.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "galratix_0002", "https://pics.store.example/0002.jpg", "Night Garden", "A quiet garden.", 0, "Paid", "Simulation"));
        recent.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "501", "https://pics.store.example/501.jpg", "Star Harbor", "Sail the stars.", 0, "App", "RPG"));
        recent.pushRecentData(new RecentDatabaseOpenHelper.HorizontalAppListDataImpl(
                "502", "https://pics.store.example/502.jpg", "Moon Tactics", "Tactics on the moon.", 0, "Browser", "Strategy"));

        GameListActivity activity = open(new Intent().putExtra("activity_type", 10));
        ListView list = activity.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        List<String> shown = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            shown.add(((GameListItemData) list.getAdapter().getItem(i)).getContentId());
        }
        // A null comparator sorts by natural String order, so 502 comes before galratix_0002.
        shown.sort(null);
        // Only the games the user lacks remain: galratix_0001 was bought and 501 is among the
        // user's games, so two of four are left.
        assertEquals(List.of("502", "galratix_0002"), shown);
    }
}
