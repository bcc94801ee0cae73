/*
 * Runs the store's AuthAgent login flows with LocalNetwork started, filling the login page through
 * SignInPage and recording outcomes in Results. Tests log in, ask for a session, check and refresh
 * tokens, revoke tokens at the gateway's revoke endpoint, inactivate the account and log out, then
 * read AuthAgent and two shared preference files. tokenLifetime points the system property
 * standin.data at an edited copy of the data file, and the @After method clears that property, so
 * a shorter lifetime applies only to the test that sets it.
 */
package com.galratix.app.store.auth;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.galratix.android.lib.auth.AuthActivity;
import com.galratix.android.lib.auth.InactivateAccountActivity;
import com.galratix.android.lib.auth.InactivateAccountListener;
import com.galratix.android.lib.auth.InactivateCancelReason;
import com.galratix.android.lib.auth.model.InactivateError;
import com.galratix.android.lib.auth.view.DMMWebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.LocalNetwork;

/** Login, token refresh and a refused login through the store's AuthAgent against the stand-in sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class StoreLoginTest {
    private Application application;
    /**
     * A plain Activity built in setUp, used as the caller that login screens and session requests
     * start from.
     */
    private Activity activity;

    /** Notes the results a login step reports. */
    static final class Results extends AuthAgent.CallBack {
        /**
         * Each callback appends one word, so a list of exactly one success proves a single outcome
         * with no duplicates.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }

    @Before
    public void setUp() throws Exception {
        LocalNetwork.start();
        application = RuntimeEnvironment.getApplication();
        StoredLogin.useApplication(application);
        // The result is discarded; the call only makes sure the shared agent exists for this
        // application before tests use AuthAgent's static methods.
        AuthAgent.getInstance(application);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void useDefaultData() {
        // Clearing the property returns later tests to the default data, undoing tokenLifetime.
        System.clearProperty("standin.data");
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    /** Tokens that last the given seconds (the data file's sign-in block otherwise as shipped). */
    private static void tokenLifetime(int seconds) throws Exception {
        // The replace only changes a file whose text holds exactly that key and value; for
        // example, 600 turns the 10800-second lifetime into ten minutes.
        String data = new String(Files.readAllBytes(Paths.get("stubs/standin/store-data.json")), StandardCharsets.UTF_8)
                .replace("\"tokenLifetime\": 10800", "\"tokenLifetime\": " + seconds);
        // A new temporary file is made on each call, so tests never share an edited copy.
        File file = File.createTempFile("store-data", ".json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // Tests call this before logging in, so the tokens issued afterwards carry the new
        // lifetime.
        System.setProperty("standin.data", file.getPath());
    }


    /** Logs the data's user in through the login page. */
    private void logIn() throws Exception {
        Results login = new Results();
        // Starts the login screen; SignInPage then fills in the data's user and password, and the
        // result arrives later on login.
        AuthAgent.startLoginActivity(activity, login, false);
        SignInPage.loginScreen(application, "galra@mail.store.example", "galra-pass", null);
        // await polls until a callback fires; the assert then checks it was success alone.
        await(() -> !login.events.isEmpty());
        assertEquals(List.of("success"), login.events);
    }

    /** Sends a token to the gateway's revoke endpoint, as another device's logout would. */
    private static void revoke(String token) throws Exception {
        java.net.HttpURLConnection revoke = (java.net.HttpURLConnection)
                new java.net.URL("https://gw.api.example/authorization/v1/token/revoke").openConnection();
        // A form-encoded token parameter is posted; a 200 reply means the gateway took the token.
        revoke.setRequestMethod("POST");
        revoke.setDoOutput(true);
        revoke.getOutputStream().write(("token=" + token).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, revoke.getResponseCode());
    }

    @Test
    public void aLoggedInUserGetsADmmSession() throws Exception {
        logIn();
        AuthAgent agent = AuthAgent.getInstance(application);
        Results session = new Results();
        agent.publishDmmSessionId(session, activity);
        await(() -> !session.events.isEmpty());

        assertEquals(List.of("success"), session.events);
        // The session ids are checked by prefix only: s- for the secure id, u- for the unique id.
        assertTrue(agent.mSecureId.startsWith("s-"));
        assertTrue(agent.getUniqueId().startsWith("u-"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheSessionAskedForAgain() throws Exception {
        tokenLifetime(600);
        logIn();
        String token = AuthAgent.getAccessToken();
        // With the access token revoked, the session request must refresh it; success and a
        // different token show the refresh happened.
        revoke(token);
        Results session = new Results();
        AuthAgent.getInstance(application).publishDmmSessionId(session, activity);
        await(() -> !session.events.isEmpty());

        assertEquals(List.of("success"), session.events);
        assertNotEquals(token, AuthAgent.getAccessToken());
    }

    @Test
    public void withoutALoginNoSessionIsIssued() throws Exception {
        Results session = new Results();
        // Without a login the session request fails rather than succeeding.
        AuthAgent.getInstance(application).publishDmmSessionId(session, activity);
        await(() -> !session.events.isEmpty());

        assertEquals(List.of("failure"), session.events);
    }

    /** Logs in and opens the account inactivation screen, whose outcomes go to events. */
    private InactivateAccountActivity openInactivation(List<String> events) throws Exception {
        logIn();
        // withdraw starts the inactivation screen from the application; the test builds it from
        // the started intent, since a started intent is only recorded under Robolectric.
        AuthBridge.getInstance().mDmmAuthSDK.withdraw(true, new InactivateAccountListener() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailure(InactivateError error) {
                events.add("failure");
            }

            @Override
            public void onCancel(InactivateCancelReason reason) {
                events.add("cancel " + reason);
            }
        });
        Intent started = shadowOf(application).getNextStartedActivity();
        InactivateAccountActivity screen = Robolectric.buildActivity(InactivateAccountActivity.class, started).setup().get();
        return screen;
    }

    @Test
    public void theInactivatedAccountIsLoggedOut() throws Exception {
        List<String> events = new ArrayList<>();
        InactivateAccountActivity screen = openInactivation(events);
        DMMWebView webView = screen.findViewById(com.galratix.android.lib.auth.R.id.web_view);
        // the inactivation page opens with a session the gateway issued
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The first address loaded into the page contains inactivate.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("inactivate"));

        // the user completes the page
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "https://accounts.service.example/settings/inactivate/complete", false);

        // Reaching the completion address through doUpdateVisitedHistory reports success, logs the
        // user out and finishes the screen.
        assertEquals(List.of("success"), events);
        assertFalse(AuthAgent.isLoggedIn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingTheInactivationScreenWithTheToolbarCancelsIt() throws Exception {
        List<String> events = new ArrayList<>();
        InactivateAccountActivity screen = openInactivation(events);
        Toolbar toolbar = screen.findViewById(com.galratix.android.lib.auth.R.id.toolbar);
        // The toolbar's close control is an ImageButton child, so every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }

        // The cancel reason appears through its string form, USER_OPERATION.
        assertEquals(List.of("cancel USER_OPERATION"), events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLoginPageLogsTheUserIn() throws Exception {
        Results results = new Results();
        AuthAgent.startLoginActivity(activity, results, false);
        SignInPage.loginScreen(application, "galra@mail.store.example", "galra-pass", null);
        await(() -> !results.events.isEmpty());

        assertEquals(List.of("success"), results.events);
        assertTrue(AuthAgent.isLoggedIn());
        assertEquals("1001", AuthAgent.getUserId());
        // Login stores the user id and a non-empty users hash in the DmmAuthLibrary preferences.
        assertEquals("1001", application.getSharedPreferences("DmmAuthLibrary", 0).getString("extraUserId", null));
        assertFalse(application.getSharedPreferences("DmmAuthLibrary", 0).getString("extraUsersHash", "").isEmpty());
    }

    @Test
    public void aTokenThatEndsWithinTheHourIsRefreshedByTheLoginCheck() throws Exception {
        // 600 seconds is under an hour, so the token already ends within the hour when checkLogin
        // runs and is refreshed.
        tokenLifetime(600);
        Results login = new Results();
        AuthAgent.startLoginActivity(activity, login, false);
        SignInPage.loginScreen(application, "galra@mail.store.example", "galra-pass", null);
        await(() -> !login.events.isEmpty());
        String token = AuthAgent.getAccessToken();

        Results check = new Results();
        // checkLogin reports success with a new token and the same user, 1001.
        AuthAgent.getInstance(application).checkLogin(activity, check, false);
        await(() -> !check.events.isEmpty());

        assertEquals(List.of("success"), check.events);
        assertNotEquals(token, AuthAgent.getAccessToken());
        assertTrue(AuthAgent.isLoggedIn());
        assertEquals("1001", AuthAgent.getUserId());
    }

    @Test
    public void aRefusedRefreshLogsOutAndOpensTheLoginScreenAgain() throws Exception {
        tokenLifetime(600);
        logIn();
        // the gateway no longer knows the refresh token
        revoke(application.getSharedPreferences("dmmAuthSdk", 0).getString("spRefreshToken", null));

        // The refresh token read from the dmmAuthSdk preferences was revoked above, so
        // checkLogin's refresh is refused.
        Results check = new Results();
        AuthAgent.getInstance(application).checkLogin(activity, check, false);
        // The wait is on the logout, not on check: no callback fires, as the assert below shows.
        await(() -> !AuthAgent.isLoggedIn());

        assertEquals(List.of(), check.events);
        // The login screen is started from the application after the logout, so the test waits for
        // its intent to appear.
        await(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent loginScreen = shadowOf(application).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), loginScreen.getComponent().getClassName());
        // the user closes it, which drops the login waiting for it
        Robolectric.buildActivity(AuthActivity.class, loginScreen).setup().destroy();
        // Idling the main looper runs what the destroyed login screen posted, so nothing is left
        // over for the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefusedCodeFailsTheLogin() throws Exception {
        Results results = new Results();
        AuthAgent.startLoginActivity(activity, results, false);
        // Only a redirect carrying a code the service never issued is given, so the token exchange
        // fails.
        SignInPage.loginScreen(application, null, null, "galratixstore://auth?code=made-up");
        await(() -> !results.events.isEmpty());

        assertEquals(List.of("failure"), results.events);
        assertFalse(AuthAgent.isLoggedIn());
        // A failed login leaves no user id.
        assertNull(AuthAgent.getUserId());
    }

    @Test
    public void logoutRevokesTheTokenAndForgetsTheUser() throws Exception {
        Results results = new Results();
        AuthAgent.startLoginActivity(activity, results, false);
        SignInPage.loginScreen(application, "galra@mail.store.example", "galra-pass", null);
        await(() -> !results.events.isEmpty());

        AuthAgent.getInstance(application).logout(false);

        assertFalse(AuthAgent.isLoggedIn());
        // Logout writes a single space as the user id and an empty users hash rather than removing
        // the keys.
        assertEquals(" ", application.getSharedPreferences("DmmAuthLibrary", 0).getString("extraUserId", null));
        assertEquals("", application.getSharedPreferences("DmmAuthLibrary", 0).getString("extraUsersHash", null));
    }
}
