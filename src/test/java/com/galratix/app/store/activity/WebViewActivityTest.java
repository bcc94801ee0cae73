/*
 * Tests WebViewActivity under Robolectric against the local server. PAGE 1 opens the profile
 * registration page and PAGE 2 the game information page, and the adult flag picks the host. The
 * tests check the URL loaded, the title shown, the session and cookies the page sees, how the
 * activity's WebViewClient routes links, the history kept across recreate, and the commands of the
 * "dmm" JavaScript interface. Before each test the server is started and cookies are cleared;
 * after each test the session is forgotten, and StoredLogin.endProcess runs once after the class.
 */
package com.galratix.app.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.interfaces.JavascriptInterface;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.StoredLogin;
import com.google.gson.JsonObject;
import com.zaltavik.AIADSDK;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import standin.LocalNetwork;
import standin.StoreServer;

/** The profile registration and game information pages (WebViewActivity) against the stand-in's pages. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The Robolectric application, used to build intents and to publish the session.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        LocalNetwork.start();
        // Clearing cookies keeps the age_check_done cookie set by the adult test from carrying
        // into other tests.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void endSession() {
        // Every test starts without a session unless it calls publishSession itself.
        StoredLogin.forgetSession();
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    /** The member's published DMM session, as the login agent holds it after logging in. */
    static void publishSession(Application app) {
        // The ids are written straight into the AuthAgent singleton; the "Logged in as 1001"
        // assertions depend on the server answering this session as member 1001.
        AuthAgent agent = AuthAgent.getInstance(app);
        StoredLogin.useApplication(app);
        agent.mSecureId = "sec-1001";
        agent.mUniqueId = "uid-1001";
    }

    /**
     * setup() runs the activity through create, start and resume, so the first page load has
     * already been started when this returns.
     */
    private WebViewActivity open(int page, String appId, boolean adult) {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("PAGE", page)
                .putExtra("extrakeyAppId", appId)
                .putExtra("extrakeyIsAdult", adult);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theProfilePageOpensWithTheMembersSession() throws Exception {
        publishSession(app);
        WebViewActivity activity = open(1, "501", false);

        WebPages.Page page = WebPages.load(activity.webView);
        // App id 501 with adult false loads the regist path for that app on the general host.
        assertEquals("https://www.dmm.com/netgame/appstore/-/regist/=/app_id=501/", page.url);
        assertTrue(page.html, page.html.contains("<h1>Profile registration: Star Harbor</h1>"));
        assertTrue(page.html, page.html.contains("Logged in as 1001"));
        assertTrue(page.html, page.html.contains("Opened from the store app"));
        assertEquals(activity.getString(R.string.profile_title), ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void theAdultProfilePageIsOnTheAdultSiteWithTheAgeCheckDone() throws Exception {
        publishSession(app);
        WebViewActivity activity = open(1, "502", true);

        WebPages.Page page = WebPages.load(activity.webView);
        // With adult true the same page is on the adult host, and the age_check_done cookie must
        // be set for that URL before the page loads.
        assertEquals("https://www.dmm.co.jp/netgame/appstore/-/regist/=/app_id=502/", page.url);
        assertTrue(page.html, page.html.contains("Logged in as 1001"));
        assertTrue(WebPages.cookiesFor(page.url).contains("age_check_done=true"));
    }

    @Test
    public void theGameInformationPageOpens() throws Exception {
        WebViewActivity activity = open(2, "502", false);

        WebPages.Page page = WebPages.load(activity.webView);
        assertEquals("https://www.dmm.com/netgame/social/-/information/=/app_id=502/is_app=true/", page.url);
        assertTrue(page.html, page.html.contains("<h1>Game information: Moon Tactics</h1>"));
        assertEquals(activity.getString(R.string.netgame_support_title), ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void withoutAGameTheScreenClosesAndLoadsNothing() {
        // Without an app id the activity finishes at start, and its WebView is never given a URL.
        WebViewActivity activity = open(2, null, false);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void sitePagesStayInTheAppAndTermsAndOtherSitesOpenInTheBrowser() {
        WebViewActivity activity = open(2, "502", false);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        String other = "https://www.dmm.com/netgame/social/-/information/=/app_id=501/is_app=true/";
        // Returning true means the activity loads the link itself: in the same WebView, with the
        // SMARTPHONE_APP header, and with no intent started.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, other));
        assertEquals(other, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("DMM-APP", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("SMARTPHONE_APP"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The terms page is not kept in the WebView; it goes out as an ACTION_VIEW intent and sets
        // startPortal.
        client.shouldOverrideUrlLoading(activity.webView, "https://terms.dmm.co.jp/commerce_games/");
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://terms.dmm.co.jp/commerce_games/", terms.getDataString());
        assertTrue(activity.startPortal);

        // A host that merely ends in the site's name goes to the browser as well, and the WebView
        // stays on the last in-app page.
        client.shouldOverrideUrlLoading(activity.webView, "https://evildmm.com/");
        assertEquals("https://evildmm.com/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(other, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void turningTheScreenKeepsThePageTheMemberWentTo() {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("PAGE", 2)
                .putExtra("extrakeyAppId", "502")
                .putExtra("extrakeyIsAdult", false);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        ShadowWebView engine = shadowOf(controller.get().webView);
        String other = "https://www.dmm.com/netgame/social/-/information/=/app_id=501/is_app=true/";
        // the browser engine's history: the start page, then the page the member went to
        engine.pushEntryToHistory(engine.getLastLoadedUrl());
        engine.getWebViewClient().shouldOverrideUrlLoading(controller.get().webView, other);
        engine.pushEntryToHistory(other);

        // recreate() saves and restores instance state, and the assertions require the new
        // activity to show the page the member went to, not the start page, while keeping the back
        // history.
        WebViewActivity turned = controller.recreate().get();
        assertEquals(other, turned.webView.getUrl());
        assertTrue(turned.webView.canGoBack());
    }

    /** Runs the page's setUserId command with the payload and returns the AiAD sign-up it sent. */
    private static JsonObject signUpSentBy(JavascriptInterface dmm, String payload) throws Exception {
        dmm.executeCommand("setUserId", payload);
        // Waits on an empty task submitted after the command, so earlier work on the executor has
        // time to run; if it hangs, get throws TimeoutException after 20 s.
        AIADSDK.sExecutor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        // Takes the latest sign-up the server recorded; if none was recorded, the index is -1 and
        // get throws.
        return StoreServer.aiadTaken().get(StoreServer.aiadTaken().size() - 1);
    }

    @Test
    public void thePagesCommandsPassTheMemberOnAndClose() throws Exception {
        publishSession(app);
        WebViewActivity activity = open(1, "501", false);
        JavascriptInterface dmm = (JavascriptInterface) shadowOf(activity.webView).getJavascriptInterface("dmm");

        JsonObject signUp = signUpSentBy(dmm, "{\"user_id\":\"1001\"}");
        // The payload's user_id is passed on as memberId.
        assertEquals(1111, signUp.get("eventId").getAsInt());
        assertEquals("1001", signUp.get("memberId").getAsString());
        // setUserId clears the WebView's history but leaves the screen open; only the close
        // command finishes it.
        assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
        assertFalse(activity.isFinishing());

        dmm.executeCommand("close", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberIdSentAsANumberIsPassedOnAsItsDigits() throws Exception {
        publishSession(app);
        WebViewActivity activity = open(1, "501", false);
        JavascriptInterface dmm = (JavascriptInterface) shadowOf(activity.webView).getJavascriptInterface("dmm");

        JsonObject signUp = signUpSentBy(dmm, "{\"user_id\":1001}");
        // A numeric user_id must arrive as the same string "1001" as the quoted form.
        assertEquals("1001", signUp.get("memberId").getAsString());
    }
}
