/*
 * Opens PaidGameListActivity through Robolectric with a chosen activity_type extra against the
 * local server. It then checks which fragment sits in mainFrameLayout, the games it lists and the
 * sub-header title. It also checks that with UsePassLock on, the screen asks for the lock screen
 * for a result when the app is in front. A last check covers an intent without a type, which adds
 * no fragment.
 */
package com.galratix.app.store.activity;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galratix.app.passcode.activity.PassCodeActivity;
import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.fragment.PaidGamesFragment;
import com.galratix.app.util.PasscodeLockUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.LocalNetwork;

/**
 * The older paid-games screen: its "activity_type" extra picks the list it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidGameListActivityTest {

    private static PaidGameListActivity open(Intent intent) throws Exception {
        // The server starts before the screen so the screen's first request can be answered.
        LocalNetwork.start();
        // setClass keeps the caller's extras and only points the intent at this screen.
        intent.setClass(RuntimeEnvironment.getApplication(), PaidGameListActivity.class);
        PaidGameListActivity activity = Robolectric.buildActivity(PaidGameListActivity.class, intent).setup().get();
        // One idle runs the work posted during startup; the list data itself is awaited in each
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
    }

    @Test
    public void theRankingTypeListsThePaidGamesByRankUnderTheRankingTitle() throws Exception {
        // This type makes the shown PaidGamesFragment a ranking list, as the next assert checks.
        PaidGameListActivity activity = open(new Intent().putExtra("activity_type", 7).putExtra("extrakeyIsAdult", false));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        assertTrue(((PaidGamesFragment) shown).mIsRankingList);
        ListView list = activity.findViewById(R.id.listView);
        // Up to 1500 rounds of 20 ms, about 30 s; the adapter may be null or hold only header rows
        // until the server's answer is delivered.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        // Items start after the header views, so counting from getHeaderViewsCount skips them.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((PaidGameEntity) list.getAdapter().getItem(i)).getAppName());
        }
        // The names must come in rank order, not just as a set.
        assertEquals(List.of("Night Garden", "Crystal Saga", "Iron Quest"), names);
        assertEquals(activity.getString(R.string.ranking_game),
                ((TextView) activity.findViewById(R.id.subHeaderTitle)).getText().toString());
    }

    @Test
    public void withThePassLockOnTheScreenAsksForThePasscodeWhenTheAppComesToTheFront() throws Exception {
        // Mode 0 is MODE_PRIVATE. With UsePassLock at 1 and isForeground true, opening the screen
        // should start the lock screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("PASS CODE LOCK", 0).edit().putInt("UsePassLock", 1).commit();
        PasscodeLockUtil.isForeground = true;
        try {
            PaidGameListActivity activity = open(new Intent().putExtra("activity_type", 6));
            // The lock screen request is made during setup, so it is the next started-for-result
            // intent.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(PassCodeActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(21, started.requestCode);
        } finally {
            PasscodeLockUtil.isForeground = true;
        }
    }

    @Test
    public void anIntentWithoutATypeShowsNoList() throws Exception {
        PaidGameListActivity activity = open(new Intent().putExtra("extrakeyIsAdult", false));
        // With no activity_type the screen adds no fragment to mainFrameLayout.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout));
    }
}
