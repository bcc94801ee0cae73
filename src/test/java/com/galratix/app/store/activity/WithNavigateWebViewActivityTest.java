/*
 * Opens WithNavigateWebViewActivity with an access_page enum value on the general site, then
 * checks what its WebView loads and where links go. The mission page test borrows
 * WebViewActivityTest.publishSession for a logged-in member. Setup, cookie clearing and session
 * forgetting mirror WebViewActivityTest, so no login or cookie crosses from one test to the next.
 */
package com.galratix.app.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.galratix.app.store.auth.StoredLogin;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalNetwork;

/** The mission page (WithNavigateWebViewActivity) against the stand-in's pages. */
@RunWith(RobolectricTestRunner.class)
public class WithNavigateWebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        LocalNetwork.start();
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void endSession() {
        StoredLogin.forgetSession();
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    /**
     * The enum goes in as a Serializable extra; null is allowed so the closing path can be tested.
     */
    private WithNavigateWebViewActivity open(WithNavigateWebViewActivity$ACCESS_PAGE page) {
        Intent intent = new Intent(app, WithNavigateWebViewActivity.class)
                .putExtra("access_page", page)
                .putExtra("extrakeyIsAdult", false);
        return Robolectric.buildActivity(WithNavigateWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theMissionPageShowsTheMembersMissions() throws Exception {
        WebViewActivityTest.publishSession(app);
        WithNavigateWebViewActivity activity = open(WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE);

        WebPages.Page page = WebPages.load(activity.mWebView);
        assertEquals("https://mission.games.dmm.com/", page.url);
        assertTrue(page.html, page.html.contains("Logged in as 1001"));
        assertTrue(page.html, page.html.contains("<li>Play a game today (achieved)</li><li>Register a profile</li>"));
        assertTrue(page.html, page.html.contains("Opened from the store app"));
        // Once the page has loaded, the title progress is INVISIBLE, hidden but still holding its
        // space in the layout.
        assertEquals(View.INVISIBLE, activity.mTitleProgress.getVisibility());
    }

    @Test
    public void linksOffTheMissionSiteOpenInTheBrowser() {
        WithNavigateWebViewActivity activity = open(WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE);
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
        // The start address is kept to show that the WebView does not move when a link leaves.
        String start = shadowOf(activity.mWebView).getLastLoadedUrl();

        // An address off the mission host is reported as handled and opened in a browser instead.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "https://www.dmm.com/netgame/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.dmm.com/netgame/", browser.getDataString());
        assertEquals(start, shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aLinkThatNoAppOpensLeavesThePageOpen() {
        WithNavigateWebViewActivity activity = open(WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device.
        shadowOf(app).checkActivities(true);
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();

        // A custom scheme no app handles is still reported as handled, and the failed start does
        // not close the screen.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "galratixgame://play/501"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAPageTheScreenCloses() {
        // A null access_page finishes the activity before any address is loaded.
        WithNavigateWebViewActivity activity = open(null);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
