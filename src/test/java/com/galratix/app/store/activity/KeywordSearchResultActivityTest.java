package com.galratix.app.store.activity;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SearchView;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.fragment.NetGameListByKeywordFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LocalNetwork;

/**
 * The keyword search results: one page per site (apps, browser games, and paid games on the adult
 * site) under a tab strip, with a search bar that shows the keyword and leads back to the search.
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchResultActivityTest {

    /**
     * LocalNetwork must be running before setup(), because the screen sends its list requests
     * while it is created. Idling the main looper afterwards runs what the fragments posted during
     * creation.
     */
    private static KeywordSearchResultActivity open(int page, String keyword, boolean adult) throws Exception {
        LocalNetwork.start();
        Intent intent = KeywordSearchResultActivity.getIntent(page, RuntimeEnvironment.getApplication(), keyword, adult);
        KeywordSearchResultActivity activity = Robolectric.buildActivity(KeywordSearchResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
    }

    @Test
    public void aKeywordOpensOnTheAskedPageWhoseListSearchesThatSitesGames() throws Exception {
        KeywordSearchResultActivity activity = open(1, "moon", false);

        // two pages on the general site; the browser-game page shows first
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        // Page index 1 is the browser-game page: its list asks with device "sp", while index 0
        // asks with "android_app".
        assertEquals(1, activity.mViewPager.getCurrentItem());
        SearchView search = activity.findViewById(R.id.searchMainNavigation);
        assertEquals("moon", search.getSearchEditText().getText().toString());

        NetGameListByKeywordFragment browser = (NetGameListByKeywordFragment) activity.mFragments.get(1);
        assertEquals("sp", browser.getApiParams().get("device"));
        assertEquals("moon", browser.getApiParams().get("keyword"));
        assertEquals("android_app", ((NetGameListByKeywordFragment) activity.mFragments.get(0)).getApiParams().get("device"));

        ListView list = browser.mListView;
        // Polls for at most 1500 rounds of 20 ms (about 30 s) until the adapter holds a row beyond
        // the header views. The answer arrives off the main thread, so each round idles the main
        // looper to deliver it to the list.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        // Starts past the header rows, so only list entries are cast to NetGameEntity.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((NetGameEntity) list.getAdapter().getItem(i)).getAppName());
        }
        // Moon Tactics is a browser game; the app Star Harbor is not on this page
        assertEquals(List.of("Moon Tactics"), names);
    }

    @Test
    public void theSearchBarOpensTheSearchOnThePagesTabAndCancelClosesTheResults() throws Exception {
        // Only with adult true is there a third page, so index 2 is valid here and would not be on
        // the general site.
        KeywordSearchResultActivity activity = open(2, "Saga", true);

        // the adult site has the paid page as third
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals(2, activity.mViewPager.getCurrentItem());
        activity.findViewById(R.id.searchMainNavigation).performClick();
        assertTrue(activity.mSearchFullscreenView.isShown());
        // The overlay opens on the tab that matches the page being shown, index 2 here.
        assertEquals(2, activity.mSearchFullscreenView.mSearchTab.getSelectedTabPosition());

        ((LinearLayout) activity.findViewById(R.id.searchCancelButton)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyKeywordGivesNoSearch() {
        // An empty keyword gives a null intent, so no results screen is opened for it.
        assertNull(KeywordSearchResultActivity.getIntent(0, RuntimeEnvironment.getApplication(), "", false));
    }
}
