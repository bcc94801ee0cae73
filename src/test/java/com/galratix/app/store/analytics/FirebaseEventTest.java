/*
 * Checks what FirebaseEvent and FirebaseDefaultEventSender hand to analytics. An anonymous
 * FirebaseAnalytics subclass placed in FirebaseBridge.sAnalytics records each event name and
 * Bundle in order. Each test starts with an empty open id and no utm or push action, because those
 * statics otherwise carry over between tests. The recorder is removed afterwards.
 */
package com.galratix.app.store.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.galratix.app.store.application.StoreApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseEventTest {

    /** What the app hands to FirebaseAnalytics.logEvent, in order. */
    private final List<String> names = new ArrayList<>();
    private final List<Bundle> events = new ArrayList<>();

    @Before
    public void captureLoggedEvents() {
        // Only logEvent is overridden, so every event the code under test sends lands in the two
        // lists.
        FirebaseBridge.sAnalytics = new FirebaseAnalytics() {
            @Override
            public void logEvent(String name, Bundle params) {
                names.add(name);
                events.add(params);
            }
        };
        GamesTrackingAgent.sInstance.openId = "";
        StoreApplication.utm = null;
        StoreApplication.pushAction = null;
    }

    @After
    public void release() {
        FirebaseBridge.sAnalytics = null;
    }

    @Test
    public void clickEventReachesAnalyticsWithItsParametersAndTheWholeTuid() {
        GamesTrackingAgent.sInstance.openId = "12345";
        StringBuilder url = new StringBuilder("https://www.store.example/detail/");
        // Builds a 150-character URL that one parameter cannot hold. The event splits it into a
        // 100-character url_part1 and a url_part2 with the remaining 50.
        while (url.length() < 150) {
            url.append('x');
        }

        FirebaseEvent event = FirebaseEvent.createClick("APPSTORE_title_click");
        event.setIsAdult(true);
        // setIsPaid(false, true) yields price_type trial, and app type "1" yields tab browser.
        event.setIsPaid(false, true);
        event.setTabFromAppType("1");
        event.setTitle("Game");
        event.setList(3);
        event.setUrl(url.toString());
        event.send();

        assertEquals(List.of("APPSTORE_title_click"), names);
        Bundle params = events.get(0);
        assertEquals("click", params.getString("action"));
        assertEquals("adult", params.getString("site_type"));
        assertEquals("trial", params.getString("price_type"));
        assertEquals("browser", params.getString("tab"));
        assertEquals("Game", params.getString("title"));
        assertEquals("3", params.getString("list"));
        assertEquals(url.toString(), params.getString("url_part1") + params.getString("url_part2"));
        assertEquals(100, params.getString("url_part1").length());
        assertEquals("12345", params.getString("open_id"));
        // The tuid is 64 characters long and is sent in two parts, tuid1 and tuid2, which joined
        // must give it back.
        String tuid = (String) GamesTrackingAgent.tuid.tuid;
        assertEquals(64, tuid.length());
        assertEquals(tuid, params.getString("tuid1") + params.getString("tuid2"));
    }

    @Test
    public void screenEventsCarryTheLaunchUtmOnceAndAPushDeepLinkWaitsForIt() {
        StoreApplication.pushAction = "push_deeplink";
        // With a push action pending but no utm yet, the screen event has no utm_part1 and
        // pushAction is kept, waiting for a utm.
        FirebaseEvent.sendScreen("home_freeapp", "general", null, null, null, null, null);
        assertFalse(events.get(0).containsKey("utm_part1"));
        assertEquals("push_deeplink", StoreApplication.pushAction);

        StoreApplication.utm = "utm_source=mail";
        HashMap<String, String> extras = new HashMap<>();
        extras.put("target", "banner");
        FirebaseEvent.sendScreen("detail_title", "general", "app", "Game", "abc", null, extras);
        Bundle second = events.get(1);
        assertEquals("APPSTORE_screen_access", names.get(1));
        assertEquals("screen", second.getString("action"));
        assertEquals("detail_title", second.getString("screen_location"));
        assertEquals("banner", second.getString("target"));
        // Once utm is set, the next screen event sends push|utm_source=mail. It then clears
        // pushAction to null and utm to empty, so the third event carries no utm at all.
        assertEquals("push|utm_source=mail", second.getString("utm_part1"));
        assertNull(StoreApplication.pushAction);
        assertEquals("", StoreApplication.utm);

        FirebaseEvent.sendScreen("home_freeapp", "general", null, null, null, null, null);
        assertFalse(events.get(2).containsKey("utm_part1"));
    }

    @Test
    public void clickByTabIndexSendsThatTabsLocation() {
        // Tab index 2 maps to tab paid, location home_paid and list 0. Index -1 gives an empty tab
        // and location.
        FirebaseEvent.sendClick("APPSTORE_search_price_click", FirebaseEvent.getSiteType(false), 2, null);
        FirebaseEvent.sendClick("APPSTORE_head_menu_click", FirebaseEvent.getSiteType(false), -1, null);

        assertEquals("paid", events.get(0).getString("tab"));
        assertEquals("home_paid", events.get(0).getString("screen_location"));
        assertEquals("0", events.get(0).getString("list"));
        assertEquals("", events.get(1).getString("tab"));
        assertEquals("", events.get(1).getString("screen_location"));
    }

    @Test
    public void searchResultsEventCarriesTheSearchTerm() {
        // The default sender logs view_search_results with search_term, and without the action
        // parameter that the custom events carry.
        FirebaseDefaultEventSender.viewSearchResults("genre");

        assertEquals(List.of("view_search_results"), names);
        assertEquals("genre", events.get(0).getString("search_term"));
        assertFalse(events.get(0).containsKey("action"));
    }
}
