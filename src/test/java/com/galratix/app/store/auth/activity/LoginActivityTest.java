/*
 * Tests the web login screen in two ways. First, a sign-in on its authorize page: the redirect is
 * handed to the web view client, and the screen then finishes with OK and the signed-in user.
 * Second, a registration link on the other site's page, which finishes the screen with a distinct
 * result code. Only the first test needs the network and a rebound agent, so it starts them
 * itself. The class clears the process-wide login state afterwards.
 */
package com.galratix.app.store.auth.activity;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.SignInPage;
import com.galratix.app.store.auth.StoredLogin;

import org.junit.AfterClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.LocalNetwork;

/** The legacy web login screen: the authorize page of the chosen site, and its way to registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    @Test
    public void aUserOfTheDataSignsInOnTheAuthorizePageAndTheCallerGetsOk() throws Exception {
        LocalNetwork.start();
        StoredLogin.useApplication(RuntimeEnvironment.getApplication());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.loginWebView);
        // The URL is the one the screen loaded into its web view; posting that page's form with
        // the second account returns the redirect the web view would follow.
        String redirect = SignInPage.signIn(shadowOf(page).getLastLoadedUrl(), "kuro@mail.store.example", "kuro-pass");

        // Calls the client's URL hook directly, as the web view would on that redirect; the screen
        // finishes only later, hence the await.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1002", AuthAgent.getUserId());
    }

    @Test
    public void theAdultSiteLoginPageSendsARegistrationBackToTheCaller() {
        // Setting is_general to false selects the other site's authorize page, which the URL
        // prefix below confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("is_general", false);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.loginWebView);
        ShadowWebView shadow = shadowOf(page);
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://www.shop-jp.example/my/-/authorize/?response_type=code&client_id="));

        // the page's registration link for this app (it names the client id)
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://www.portal-jp.example/my/-/register/?client_id=x");

        assertTrue(screen.isFinishing());
        // The screen finishes inside the link handler itself, with result code 100002 rather than
        // RESULT_OK.
        assertEquals(100002, shadowOf(screen).getResultCode());
    }
}
