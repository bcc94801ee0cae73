/*
 * Drives the auth method channel of MainActivity through ChannelAnswer, as the Flutter side would,
 * and checks the JSON each method answers. The usual order is initialize, then login, which
 * answers only once the sign-in page has been filled in, then isLoggedIn, getUserData, the session
 * call or logout. Before initialize, a method answers with a LOGIN_SDK_NOT_INITIALIZED error, and
 * after logout getUserData answers USER_NOT_LOGGED_IN. Every test points StoredLogin at the
 * application, and StoredLogin is ended once after the class.
 */
package com.galratix.app.store.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galratix.app.store.MainActivity;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.SignInPage;
import com.galratix.app.store.auth.StoredLogin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalNetwork;

/** The auth channel of the Flutter host, against the stand-in sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class AuthChannelTest {
    /**
     * Every call below goes through this channel name, and a method the host does not handle on it
     * answers with kind notImplemented.
     */
    private static final String AUTH = "com.galratix.games.flutter.plugin/auth";
    private Application application;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalNetwork.start();
        application = RuntimeEnvironment.getApplication();
        StoredLogin.useApplication(application);
        // setup() takes the activity through create, start and resume, so its channels exist
        // before the first call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        // Runs once after the whole class rather than after each test.
        StoredLogin.endProcess();
    }

    /**
     * Used only for calls that answer at once with a JSON string, which is cast and parsed as an
     * object; calls that answer later are awaited with awaitAnswer instead.
     */
    private JsonObject call(String method, String args) {
        return JsonParser.parseString((String) ChannelAnswer.call(activity, AUTH, method, args).success()).getAsJsonObject();
    }

    private static void awaitAnswer(ChannelAnswer answer) throws InterruptedException {
        // This allows up to 500 rounds of 10 ms, about 5 seconds, while kind is still null. The
        // loop ends without failing, so the assertions after it are what report a missing answer.
        for (int i = 0; i < 500 && answer.kind == null; i++) {
            // The idle comes before the sleep, so work already posted to the main looper runs in
            // the first round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aLoginThroughTheChannelGivesTheUserUntilLogout() throws Exception {
        assertTrue(call("initialize", "{}").get("isSucceed").getAsBoolean());
        ChannelAnswer login = ChannelAnswer.call(activity, AUTH, "login", "{\"isR18\":false}");
        // The sign-in page is filled in after the login call is sent and before the wait, since
        // login answers only when the sign-in finishes.
        SignInPage.loginScreen(application, "galra@mail.store.example", "galra-pass", null);
        awaitAnswer(login);
        assertEquals("{\"isSucceed\":true}", login.success());

        assertTrue(call("isLoggedIn", "{}").get("isLoggedIn").getAsBoolean());
        JsonObject userData = call("getUserData", "{}").getAsJsonObject("userData");
        assertEquals("1001", userData.get("userId").getAsString());
        assertEquals(AuthAgent.getAccessToken(), userData.get("accessToken").getAsString());
        // The same user id, 1001, is also written to the shared preferences read here.
        assertEquals("1001", application.getSharedPreferences("DmmAuthLibrary", 0).getString("extraUserId", null));

        assertTrue(call("logout", "{}").get("isSucceed").getAsBoolean());
        assertFalse(call("isLoggedIn", "{}").get("isLoggedIn").getAsBoolean());
        JsonObject loggedOut = call("getUserData", "{}");
        assertFalse(loggedOut.get("isSucceed").getAsBoolean());
        assertEquals("USER_NOT_LOGGED_IN", loggedOut.getAsJsonObject("authError").get("kind").getAsString());
    }

    @Test
    public void aLoggedInUserGetsADmmSession() throws Exception {
        call("initialize", "{}");
        ChannelAnswer login = ChannelAnswer.call(activity, AUTH, "login", "{\"isR18\":false}");
        SignInPage.loginScreen(application, "galra@mail.store.example", "galra-pass", null);
        awaitAnswer(login);

        // This call needs the initialize and login above;
        // aSessionBeforeInitializeReportsTheSdkMissing shows the same call answering with an error
        // when they are missing.
        ChannelAnswer session = ChannelAnswer.call(activity, AUTH, "publishDmmSession", "{\"isR18\":false}");
        awaitAnswer(session);
        JsonObject ids = JsonParser.parseString((String) session.success()).getAsJsonObject();
        assertTrue(ids.get("secureId").getAsString().startsWith("s-"));
        assertTrue(ids.get("uniqueId").getAsString().startsWith("u-"));
    }

    @Test
    public void beforeInitializeTheSdkIsReportedMissing() {
        JsonObject answer = call("getUserData", "{}");
        assertFalse(answer.get("isSucceed").getAsBoolean());
        assertEquals("LOGIN_SDK_NOT_INITIALIZED", answer.getAsJsonObject("authError").get("kind").getAsString());
    }

    @Test
    public void aSessionBeforeInitializeReportsTheSdkMissing() {
        JsonObject answer = call("publishDmmSession", "{\"isR18\":false}");
        assertFalse(answer.get("isSucceed").getAsBoolean());
        assertEquals("LOGIN_SDK_NOT_INITIALIZED", answer.getAsJsonObject("authError").get("kind").getAsString());
    }

    @Test
    public void aLoginRequestThatIsNoJsonIsAnError() {
        call("initialize", "{}");
        // The argument is the bare word isR18 rather than a JSON object, so the answer's kind is
        // error instead of a JSON result.
        assertEquals("error", ChannelAnswer.call(activity, AUTH, "login", "isR18").kind);
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        // signOut is not a method of this channel (logging out is logout), so the answer's kind is
        // notImplemented.
        assertEquals("notImplemented", ChannelAnswer.call(activity, AUTH, "signOut", "{}").kind);
    }
}
