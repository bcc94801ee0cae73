/*
 * Checks two effects of the application object in one test: a push notification channel is
 * registered with default importance, and a static field follows whichever activity is in the
 * foreground. The channel may appear only some time after startup, so the test polls for it before
 * asserting. The second part drives a single activity through setup and then pause.
 */
package com.galratix.app.store.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoreApplicationTest {

    @Test
    public void startRegistersThePushChannelAndTracksTheForegroundActivity() throws Exception {
        StoreApplication application = (StoreApplication) RuntimeEnvironment.getApplication();
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        // Polls at most 50 times at 20 ms apiece, about one second in all, and stops as soon as
        // the channel exists, so a channel created after startup is still found.
        for (int i = 0; i < 50 && manager.getNotificationChannel("airshipNotification") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(manager.getNotificationChannel("airshipNotification"));
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("airshipNotification").getImportance());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // After setup the activity is resumed, so the field must hold that exact instance; pausing
        // the activity must reset the field to null.
        assertSame(controller.get(), StoreApplication.sForegroundActivity);
        controller.pause();
        assertNull(StoreApplication.sForegroundActivity);
    }
}
