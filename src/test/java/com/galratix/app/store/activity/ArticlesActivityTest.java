/*
 * Opens ArticlesActivity with list-type, key-type and adult extras, and waits until
 * ArticlesFragment fills its adapter from the local server started by LocalNetwork. It then taps
 * rows and checks the intent each tap starts. The wait also ends when a toast appears, so the
 * error case returns without sitting out the full time.
 */
package com.galratix.app.store.activity;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galratix.app.store.R;
import com.galratix.app.store.fragment.ArticlesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LocalNetwork;

/** The article indexes (ArticlesActivity with ArticlesFragment) from the stand-in's article list API. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesActivityTest {

    @Before
    public void startServer() throws Exception {
        // The server is started before every test so that open's request at setup can be answered.
        LocalNetwork.start();
    }

    private static ArticlesFragment open(int listType, int keyType, boolean adult) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticlesActivity.class)
                .putExtra("extrakeyListType", listType)
                .putExtra("extraKeyType", keyType)
                .putExtra("extrakeyIsAdult", adult);
        // setup runs the lifecycle up to resume, so the fragment is attached and has sent its
        // request before the wait loop.
        ArticlesActivity activity = Robolectric.buildActivity(ArticlesActivity.class, intent).setup().get();
        ArticlesFragment fragment = (ArticlesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        // Up to 250 rounds of 20 ms, about 5 s. Each round sleeps so the server threads can
        // answer, then idles the main looper to deliver the response. The loop stops early once
        // rows exist or a toast shows an error.
        for (int i = 0; i < 250 && fragment.mAdapter.getCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }

    /** Taps the list's row at position (the header is row 0) and returns the screen it opened. */
    private static Intent tap(ArticlesFragment fragment, int position) {
        ListView list = fragment.mListView;
        // getView builds a row view for the position so performItemClick has one to pass; the id
        // argument simply reuses the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Returns null if the tap started nothing.
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
    }

    @Test
    public void theGenreIndexListsTheGenresAndOpensAGenresGames() throws Exception {
        ArticlesFragment fragment = open(2, 0, false);

        assertEquals(2, fragment.mAdapter.getCount());
        assertEquals(fragment.getString(R.string.main_title_genre), fragment.subHeader.mTitle.getText().toString());
        // Position 1 is the first row after the header, following tap's rule.
        Intent games = tap(fragment, 1);
        assertEquals(GameListActivity.class.getName(), games.getComponent().getClassName());
        assertEquals(8, games.getIntExtra("activity_type", -1));
        // The genre's code and name travel as extras to GameListActivity.
        assertEquals("rpg", games.getStringExtra("appOlgGenreCode"));
        assertEquals("RPG", games.getStringExtra("articleWord"));
    }

    @Test
    public void aMakerOpensItsBrandListOrASearchByItsNameAsItsTypeSays() throws Exception {
        // These list and key types are the same as in the error test below, but with the adult
        // flag on, where the server returns makers.
        ArticlesFragment fragment = open(0, 1, true);

        Intent brand = tap(fragment, 1);
        assertEquals(3, brand.getIntExtra("activity_type", -1));
        assertEquals("Crystal Works", brand.getStringExtra("appBrandName"));
        assertEquals("m01", brand.getStringExtra("appBrandCode"));
        // The second maker is of a different type, so it opens a search by its name, and the adult
        // flag carries over.
        Intent byName = tap(fragment, 2);
        assertEquals(5, byName.getIntExtra("activity_type", -1));
        assertEquals("Night Studio", byName.getStringExtra("articleWord"));
        assertEquals(true, byName.getBooleanExtra("extrakeyIsAdult", false));
    }

    @Test
    public void anIndexTheServerDoesNotHaveShowsItsErrorAndNoItems() throws Exception {
        // Without the adult flag the server has no such index, so open's loop ends on the error
        // toast with an empty adapter.
        ArticlesFragment fragment = open(0, 1, false);

        assertEquals(0, fragment.mAdapter.getCount());
        assertEquals("エラーコード：100\nシステムエラーが発生しました。", ShadowToast.getTextOfLatestToast());
    }
}
