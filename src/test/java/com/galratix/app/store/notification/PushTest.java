/*
 * Checks how a push delivered through Airship shows up in the screen events sent to Firebase
 * Analytics. Before each test the analytics object is replaced by one that keeps only the screen
 * access events, in order, and the static utm and push action are cleared. After each test the
 * request queue is renewed and the analytics object is dropped. One test follows a push deep link
 * through the app-link screen into the detail screen and reads the utm of the last screen event.
 * The other opens a notification and checks that only the next screen event carries the push mark.
 */
package com.galratix.app.store.notification;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.galratix.app.store.activity.AppLinkageActivity;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.SplashActivity;
import com.galratix.app.store.analytics.FirebaseBridge;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.auth.StoredLogin;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.urbanairship.UAirship;
import com.urbanairship.push.NotificationInfo;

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

/** A delivered push as Airship hands it to the app's listeners, and the screen event that counts it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** The screen events the app sends, in order. */
    private final List<Bundle> screens = new ArrayList<>();

    @Before
    public void captureScreenEvents() {
        // This subclass overrides logEvent, so no event leaves the test and the screens list keeps
        // the bundles to check.
        FirebaseBridge.sAnalytics = new FirebaseAnalytics() {
            @Override
            public void logEvent(String name, Bundle params) {
                // Other event names are ignored, so screens holds only screen events and index 0
                // is the first of them.
                if ("APPSTORE_screen_access".equals(name)) {
                    screens.add(params);
                }
            }
        };
        StoredLogin.useApplication(RuntimeEnvironment.getApplication());
        // Both fields are static and live across tests, so clearing them keeps an earlier push
        // from marking this test's events.
        StoreApplication.utm = null;
        StoreApplication.pushAction = null;
    }

    @After
    public void release() {
        TestSupport.useNewRequestQueue();
        FirebaseBridge.sAnalytics = null;
    }

    /**
     * The utm is split over two parameters; joining them, with an empty string for a missing one,
     * gives back the whole value, such as push, a bar and the link.
     */
    private static String utm(Bundle event) {
        return event.getString("utm_part1", "") + event.getString("utm_part2", "");
    }

    @Test
    public void aPushDeepLinkOpensTheDetailAndItsScreenEventCountsThePush() throws Exception {
        LocalNetwork.start();
        String link = "https://www.store.example/app/-/appstore/download?action=detail&content_id=galratix_0002&is_digital=1&age_check=0";
        // A link outside the download path is refused and deepLink returns false, while the
        // download link with action=detail is accepted.
        assertFalse(UAirship.shared().deepLink("https://www.store.example/event/spring/"));
        assertTrue(UAirship.shared().deepLink(link));

        // The accepted link starts AppLinkageActivity from the application context, and
        // getNextStartedActivity takes that intent.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLinkageActivity.class.getName(), entry.getComponent().getClassName());
        AppLinkageActivity linkage = Robolectric.buildActivity(AppLinkageActivity.class, entry).setup().get();
        // The linkage screen finishes itself once it has chosen the next screen, which can depend
        // on network answers, so the test waits for it.
        await(linkage::isFinishing);
        Intent next = shadowOf(linkage).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DetailActivity.class, next).setup();
        // The test waits for the detail screen's own event, marked by screen_location
        // detail_title, and the last event's utm must be push, a bar, then the whole link.
        await(() -> screens.stream().anyMatch(e -> "detail_title".equals(e.getString("screen_location"))));
        assertEquals("push|" + link, utm(screens.get(screens.size() - 1)));
    }

    @Test
    public void anOpenedNotificationLaunchesTheAppAndTheNextScreenEventCountsThePush() {
        // An empty NotificationInfo is enough for the open handler to launch the splash screen.
        UAirship.shared().getPushManager().notificationOpened(new NotificationInfo());
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // The first screen event after the push carries push instead of this stored utm. The
        // second carries neither value, so the push mark is used exactly once and the stored utm
        // does not come back.
        StoreApplication.utm = "utm_source=mail";
        FirebaseEvent.sendScreen("home_freeapp", "general", null, null, null, null, null);
        assertEquals("push", utm(screens.get(0)));
        FirebaseEvent.sendScreen("home_freeapp", "general", null, null, null, null, null);
        assertEquals("", utm(screens.get(1)));
    }
}
