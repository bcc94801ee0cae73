/*
 * Drives the search overlay of GameListActivity in Robolectric. Each test opens a keyword result
 * screen, types into or taps the overlay, and captures the intent the activity starts. Some tests
 * then build the next GameListActivity from that intent to check which fragment and API parameters
 * it chose. Work posted to the main looper is flushed with an idle, and content loaded over the
 * network is awaited with TestSupport.await.
 */
package com.galratix.app.store.activity;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SearchFullscreenView;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.SearchHistoryEntity;
import com.galratix.app.store.fragment.NetGameListByKeywordFragment;
import com.galratix.app.store.fragment.SearchResultFragment;
import com.galratix.app.store.fragment.dialog.AgeCheckDialogForSearch;
import com.galratix.app.store.view.SearchKeywordSectionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.LocalNetwork;

/**
 * The search overlay of the store's screens: a keyword typed there opens its result list, each tab
 * keeps its own history, and a switch to the adult site asks for the age first.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchOverlayTest {

    /** The history is one store per process, so each test starts from an empty one. */
    @Before
    public void clearHistory() {
        // History instances are keyed by device and adult flag. Three device keys times two adult
        // values gives six instances, and each gets clear() and then save().
        for (String device : new String[] {"android_app", "sp", ""}) {
            for (boolean adult : new boolean[] {false, true}) {
                SearchHistoryEntity history = SearchHistoryEntity.getInstance(RuntimeEnvironment.getApplication(), adult, device);
                history.clear();
                history.save();
            }
        }
    }

    /** A keyword result list (GameListActivity type 14) of the browser tab. */
    private static GameListActivity openResults(boolean adult) throws Exception {
        LocalNetwork.start();
        // Type 14 with a keyword and device sp is the result screen the overlay opens from. A
        // search from the default tab still expects device android_app, so the opening screen's
        // device is not carried over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra("activity_type", 14)
                .putExtra("extrakeyIsAdult", adult)
                .putExtra("search_keyword", "Crystal")
                .putExtra("device", "sp");
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        // Flushes main-looper work queued during setup before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sets the overlay's text and fires the IME search action as the keyboard would. Returns the
     * intent that search started, or null if it started none.
     */
    private static Intent search(GameListActivity activity, String keyword) {
        SearchFullscreenView overlay = activity.mSearchFullscreenView;
        overlay.mSearchView.getSearchEditText().setText(keyword);
        overlay.mSearchView.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sections are looked up by view tag, so a missing section gives null instead of throwing; the
     * paid-tab check relies on this.
     */
    private static SearchKeywordSectionView section(View keywordArea, String tag) {
        return (SearchKeywordSectionView) keywordArea.findViewWithTag(tag);
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
    }

    @Test
    public void aKeywordTypedInTheOverlayOpensItsResultList() throws Exception {
        GameListActivity activity = openResults(false);
        // An empty tab name opens the default tab. The left drawer is locked closed while the
        // overlay shows, so it cannot be swiped open over it.
        activity.showSearchFullscreenView("", "search_result_title_list", true);
        SearchFullscreenView overlay = activity.mSearchFullscreenView;
        assertTrue(overlay.isShown());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.mDrawerLayout.getDrawerLockMode(Gravity.LEFT));

        // The keyword is typed with surrounding spaces, and the started intent carries it trimmed.
        // For " Saga " that gives Saga, with type 14, device android_app and adult false.
        Intent results = search(activity, " Saga ");
        assertEquals(GameListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(14, results.getIntExtra("activity_type", -1));
        assertEquals("Saga", results.getStringExtra("search_keyword"));
        assertEquals("android_app", results.getStringExtra("device"));
        assertFalse(results.getBooleanExtra("extrakeyIsAdult", true));

        // Building the next screen from that intent checks the round trip. Type 14 with a keyword
        // puts a NetGameListByKeywordFragment in mainFrameLayout, and its API params repeat the
        // keyword and device.
        GameListActivity resultScreen = Robolectric.buildActivity(GameListActivity.class, results).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = resultScreen.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        assertTrue(list instanceof NetGameListByKeywordFragment);
        Map<?, ?> params = ((NetGameListByKeywordFragment) list).getApiParams();
        assertEquals("Saga", params.get("keyword"));
        assertEquals("android_app", params.get("device"));
        // The result list's guide (shown when nothing is found) opens the overlay again.
        ((NetGameListByKeywordFragment) list).mainSearchView();
        assertTrue(resultScreen.mSearchFullscreenView.isShown());
    }

    @Test
    public void theOverlayShowsTheKeywordsOfTheServerAndATapSearchesOne() throws Exception {
        // Clearing the static cached keyword list makes the overlay fetch keywords again instead
        // of reusing a list cached by an earlier test.
        BaseActivity.sSearchKeywordListData = null;
        GameListActivity activity = openResults(false);
        activity.showSearchFullscreenView("", "", true);
        SearchFullscreenView overlay = activity.mSearchFullscreenView;
        SearchKeywordSectionView popular = section(overlay.mKeywordAreaApp, "keywordSectionPopularKeyword");
        // Popular keywords arrive over the network, so await polls until the list has children
        // before reading the first one.
        await(() -> popular.mItemList.getChildCount() > 0);
        assertEquals("Saga", ((TextView) popular.mItemList.getChildAt(0)).getText().toString());
        assertEquals("Space", ((TextView) section(overlay.mKeywordAreaApp, "keywordSectionTag").mItemList.getChildAt(0)).getText().toString());
        assertEquals("Moon", ((TextView) section(overlay.mKeywordAreaBrowser, "keywordSectionPopularKeyword").mItemList.getChildAt(0)).getText().toString());
        // the paid tab shows its genres but no tags (their taps do nothing there)
        assertTrue(section(overlay.mKeywordAreaPaid, "keywordSectionGenre").mItemList.getChildCount() > 0);
        // The paid tab's keyword area has no tag section, so the lookup returns null.
        assertNull(section(overlay.mKeywordAreaPaid, "keywordSectionTag"));

        // Tapping a listed keyword starts the same type-14 search that typing it would.
        popular.mItemList.getChildAt(0).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(14, results.getIntExtra("activity_type", -1));
        assertEquals("Saga", results.getStringExtra("search_keyword"));
    }

    @Test
    public void onThePaidTabTheSearchListsPaidGames() throws Exception {
        GameListActivity activity = openResults(true);
        // Tab name paid selects tab position 2. A search from that tab starts type 4 instead of
        // 14, and type 4 puts a SearchResultFragment in the frame.
        activity.showSearchFullscreenView("paid", "", true);
        assertEquals(2, activity.mSearchFullscreenView.mSearchTab.getSelectedTabPosition());

        Intent results = search(activity, "Saga");
        assertEquals(4, results.getIntExtra("activity_type", -1));
        GameListActivity resultScreen = Robolectric.buildActivity(GameListActivity.class, results).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = resultScreen.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        assertTrue(list instanceof SearchResultFragment);
        assertEquals("Saga", ((SearchResultFragment) list).getApiParams().get("keyword"));
        // Its guide opens the overlay again on the paid tab.
        ((SearchResultFragment) list).mainSearchView();
        // The guide reopens the overlay on the tab the result screen came from, position 2 here.
        assertEquals(2, resultScreen.mSearchFullscreenView.mSearchTab.getSelectedTabPosition());
    }

    @Test
    public void eachTabKeepsItsOwnHistoryUntilItIsCleared() throws Exception {
        GameListActivity activity = openResults(false);
        activity.showSearchFullscreenView("browser", "", true);
        // The returned intent is ignored. The search only serves to record Moon in the browser
        // tab's history, which hide() and reopening then reveal.
        search(activity, "Moon");
        activity.mSearchFullscreenView.hide();

        activity.showSearchFullscreenView("browser", "", true);
        SearchFullscreenView overlay = activity.mSearchFullscreenView;
        SearchKeywordSectionView browserHistory = section(overlay.mKeywordAreaBrowser, "keywordSectionSearchHistory");
        assertEquals(View.VISIBLE, browserHistory.getVisibility());
        assertEquals("Moon", ((TextView) browserHistory.mItemList.getChildAt(0)).getText().toString());
        // The app tab's history section stays GONE although the browser tab now has an entry.
        assertEquals(View.GONE, section(overlay.mKeywordAreaApp, "keywordSectionSearchHistory").getVisibility());

        // A history keyword searches again; the clear button empties the history and hides it.
        browserHistory.mItemList.getChildAt(0).performClick();
        assertEquals("Moon", shadowOf(activity).getNextStartedActivity().getStringExtra("search_keyword"));
        // mMoreButton clears the history: after the tap the browser section is GONE.
        browserHistory.mMoreButton.performClick();
        assertEquals(View.GONE, browserHistory.getVisibility());
    }

    @Test
    public void aSwitchToTheAdultSiteAsksForTheAgeFirst() throws Exception {
        GameListActivity activity = openResults(false);
        activity.showSearchFullscreenView("", "", true);
        SearchFullscreenView overlay = activity.mSearchFullscreenView;
        overlay.mSearchView.getSearchEditText().setText("Saga");
        // With Saga typed, tapping the first domain-change item hides the overlay and shows an
        // AgeCheckDialogForSearch instead of starting an activity.
        section(overlay.mKeywordAreaApp, "keywordSectionDomainChange").mItemList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(overlay.isShown());
        AgeCheckDialogForSearch dialog = (AgeCheckDialogForSearch) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AgeCheckDialogForSearch).findFirst().orElse(null);
        assertNotNull(dialog);
        // peekNextStartedActivity leaves the queue untouched, so the read after the dialog's
        // button still sees only what that click starts.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // Only the positive button starts the adult MainActivity. It carries the adult flag, the
        // from-search flag and the typed keyword.
        dialog.getDialog().findViewById(R.id.agecheck_btn_positive).performClick();
        Intent adult = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), adult.getComponent().getClassName());
        assertTrue(adult.getBooleanExtra("extrakeyIsAdult", false));
        assertTrue(adult.getBooleanExtra("extrakeyIsFromSearchResult", false));
        assertEquals("Saga", adult.getStringExtra("search_keyword"));
    }
}
