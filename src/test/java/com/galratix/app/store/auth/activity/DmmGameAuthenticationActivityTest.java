/*
 * Tests the game login that another app starts to obtain a session. The standard screen opens the
 * login library's login screen, while the auto variant relies on an existing login; both finish
 * with a result. A successful result carries two ids with fixed prefixes, the user's open id and
 * the agent's current access token. A cancelled login and a refused redirect both cancel, and name
 * the failure in an error extra. Logins are driven through WebViewLogin, which opens the login
 * screen the activity started.
 */
package com.galratix.app.store.auth.activity;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.StoredLogin;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import standin.LocalNetwork;

/** A game's login: another app starts DmmGameAuthenticationActivity for a session. */
@RunWith(RobolectricTestRunner.class)
public class DmmGameAuthenticationActivityTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        LocalNetwork.start();
        application = RuntimeEnvironment.getApplication();
        StoredLogin.useApplication(application);
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }


    /**
     * Builds the screen with an explicit intent to its own class; setup runs it up to resumed,
     * which is where it begins its login or its session request.
     */
    private Activity start(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(application, screen)).setup().get();
    }

    private static void assertSession(Activity screen) {
        ShadowActivity result = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Intent data = result.getResultIntent();
        // Only the prefixes of the two ids are checked, so the rest of each id may take any value.
        assertTrue(data.getStringExtra("exploitIdFromPortalApp").startsWith("u-"));
        assertTrue(data.getStringExtra("secureIdFromPortalApp").startsWith("s-"));
        assertEquals("1001", data.getStringExtra("com.galratix.app.store.dmmOpenId"));
        // The returned token must equal the agent's token as read after the login completed.
        assertEquals(AuthAgent.getAccessToken(), data.getStringExtra("com.galratix.app.store.dmmAccessToken"));
    }

    @Test
    public void aLoggedOutPlayerLogsInAndGetsASession() throws Exception {
        Activity screen = start(DmmGameAuthenticationActivity.class);
        WebViewLogin.logIn(application, "galra@mail.store.example", "galra-pass");
        await(screen::isFinishing);

        assertSession(screen);
    }

    @Test
    public void aLoggedInPlayerGetsASessionFromTheAutoLogin() throws Exception {
        // the first game's login leaves the player logged in
        Activity first = start(DmmGameAuthenticationActivity.class);
        WebViewLogin.logIn(application, "galra@mail.store.example", "galra-pass");
        await(first::isFinishing);
        assertTrue(AuthAgent.isLoggedIn());

        // The auto variant starts with no login screen driven; it must finish using only the login
        // left behind by the first screen.
        Activity screen = start(DmmGameAutoAuthenticationActivity.class);
        await(screen::isFinishing);

        assertSession(screen);
    }

    @Test
    public void aCancelledLoginEndsWithCanceldLogin() throws Exception {
        Activity screen = start(DmmGameAuthenticationActivity.class);
        // Cancels the login screen directly with the user-operation reason instead of posting a
        // form; the game screen must report this as CANCELD_LOGIN.
        WebViewLogin.screen(application).get().cancelAndFinish(TokenEventCancelReason.USER_OPERATION);
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("CANCELD_LOGIN", shadowOf(screen).getResultIntent().getStringExtra("loginErrorMessageFromPortalApp"));
    }

    @Test
    public void aRefusedLoginEndsWithLoginFailed() throws Exception {
        Activity screen = start(DmmGameAuthenticationActivity.class);
        // A redirect carrying a made-up code is given in place of the page's own, so no form is
        // posted and the login ends as LOGIN_FAILED.
        WebViewLogin.logIn(application, null, null, "galratixstore://auth?code=made-up");
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("LOGIN_FAILED", shadowOf(screen).getResultIntent().getStringExtra("loginErrorMessageFromPortalApp"));
    }
}
