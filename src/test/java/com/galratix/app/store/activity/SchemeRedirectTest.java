/*
 * Checks that the scheme entry activities finish at once and forward to a fixed URI. The main and
 * my-app entries hand a VIEW intent to the top-level MainActivity. The net-game detail entry
 * builds a download-detail URL from an app id. Each redirect is captured by creating the entry in
 * Robolectric and reading the next started intent from its shadow.
 */
package com.galratix.app.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeRedirectTest {

    /**
     * Runs the entry activity only through onCreate and requires it to finish itself there. The
     * result is the intent it started, or null if it started none, in which case the callers'
     * getters throw.
     */
    private static Intent redirect(Class<? extends Activity> entry, Intent intent) {
        Activity activity = Robolectric.buildActivity(entry, intent).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainEntryOpensTheStoreTopInTheFlutterHost() {
        // The adult flag is set to true, yet the expected URI is the plain top path, so this extra
        // does not change the target here.
        Intent intent = new Intent().putExtra("extrakeyIsAdult", true);
        Intent next = redirect(MainActivity.class, intent);
        assertEquals(com.galratix.app.store.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("dmmgamestore://dmm.co.jp/store/top", next.getDataString());

        // setup() takes the host through create, start and resume, so the views it builds from the
        // forwarded intent exist. Its first content child must be a TextView showing that URI.
        Activity host = Robolectric.buildActivity(com.galratix.app.store.MainActivity.class, next).setup().get();
        ViewGroup content = host.findViewById(android.R.id.content);
        assertEquals("dmmgamestore://dmm.co.jp/store/top", ((TextView) content.getChildAt(0)).getText().toString());

        // The my-app entry gets a fixed URI from an empty intent, and that URI is on a different
        // host from the store top.
        assertEquals("dmmgamestore://dmm.com/store/mygame", redirect(MyAppActivity.class, new Intent()).getDataString());
    }

    @Test
    public void netGameDetailTakesTheAppIdFromTheExtraBeforeTheQuery() {
        // With both an extra and a query parameter present, the extra wins: content_id takes
        // fromExtra.
        Intent both = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/?app_id=fromQuery"))
                .putExtra("extrakeyAppId", "fromExtra");
        assertEquals("https://www.dmm.com/app/-/appstore/download?action=detail&content_id=fromExtra&is_digital=0",
                redirect(NetGameDetailActivity.class, both).getDataString());
        Intent query = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/?app_id=fromQuery"));
        assertEquals("https://www.dmm.com/app/-/appstore/download?action=detail&content_id=fromQuery&is_digital=0",
                redirect(NetGameDetailActivity.class, query).getDataString());
        // With neither an extra nor data, content_id is sent empty rather than left out.
        assertEquals("https://www.dmm.com/app/-/appstore/download?action=detail&content_id=&is_digital=0",
                redirect(NetGameDetailActivity.class, new Intent()).getDataString());
    }
}
