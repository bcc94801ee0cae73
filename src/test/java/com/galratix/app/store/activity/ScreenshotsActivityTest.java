/*
 * Checks that the screenshots viewer builds its pager only after asynchronous work settles,
 * opening at the chosen index. Without any screenshot URLs it shows an error toast and no pager.
 * Both tests go through one helper that starts LocalNetwork and polls until either the pager or a
 * toast appears.
 */
package com.galratix.app.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galratix.app.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotsActivityTest {

    private static ScreenshotsActivity open(Intent intent) throws Exception {
        LocalNetwork.start();
        ScreenshotsActivity activity = Robolectric.buildActivity(ScreenshotsActivity.class, intent).setup().get();
        // Polls at most 100 times, 20 ms apart (about 2 seconds), idling the main looper so posted
        // callbacks run. It stops early once mViewPager is set or any toast was shown, and returns
        // either way so the assertions report what happened.
        for (int i = 0; i < 100 && activity.mViewPager == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensTheChosenScreenshotAfterTheAccessCheck() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotsActivity.class)
                .putExtra("extrakeyThumbnails", new String[] {"https://pics.store.example/1.jpg", "https://pics.store.example/2.jpg"})
                .putExtra("extrakeyThumbnailsSelectIdx", 1);
        ScreenshotsActivity activity = open(intent);
        // Two URLs give two pages, and selected index 1 makes the second page current.
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        assertEquals(1, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void withoutScreenshotsItSaysSoAndShowsNoPager() throws Exception {
        ScreenshotsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ScreenshotsActivity.class)
                .putExtra("extrakeyThumbnailsSelectIdx", 0));
        assertNull(activity.mViewPager);
        assertEquals(activity.getString(R.string.msg_error_system), ShadowToast.getTextOfLatestToast());
    }
}
