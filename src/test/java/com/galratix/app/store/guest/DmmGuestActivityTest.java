/*
 * Starts DmmGuestActivity for a result, with the guest method, the initialize flag and the app id
 * as extras, and checks the result code and extras it finishes with. Login state is held by
 * StoredLogin, bound to the application before each test, and the guest id by the setting
 * preferences. Network calls go to the server LocalNetwork starts, and flows that wait on it or on
 * a dialog click are followed by await on isFinishing. The member path hands off to
 * RegisterClientActivity, signs in through SignInPage, and feeds the redirect to that screen's
 * WebViewClient. It then passes that screen's result back to the guest activity.
 */
package com.galratix.app.store.guest;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.SignInPage;
import com.galratix.app.store.auth.StoredLogin;
import com.galratix.app.store.auth.activity.RegisterClientActivity;
import com.galratix.app.store.guest.activity.DmmGuestActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import standin.LocalNetwork;

/** Guest play for another app's game: DmmGuestActivity started for a result. */
@RunWith(RobolectricTestRunner.class)
public class DmmGuestActivityTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        LocalNetwork.start();
        application = RuntimeEnvironment.getApplication();
        // StoredLogin is pointed at this test's application before any screen starts, so logIn and
        // AuthAgent work on it.
        StoredLogin.useApplication(application);
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        // Runs once after all tests of the class, not after each one.
        StoredLogin.endProcess();
    }


    /**
     * extrakeyGuestMethod picks the flow: the auth-check test uses 513, and the guest tests use
     * 514.
     */
    private Activity start(int method, boolean initialize, String appId) {
        Intent intent = new Intent(application, DmmGuestActivity.class)
                .putExtra("extrakeyGuestMethod", method)
                .putExtra("extrakeyIsInitialize", initialize)
                .putExtra("extrakeyAppId", appId);
        return Robolectric.buildActivity(DmmGuestActivity.class, intent).setup().get();
    }

    private void storeGuest(String guestId) {
        application.getSharedPreferences("setting", 0).edit().putString("key_guest_id", guestId).commit();
    }

    private static int resultCode(Activity screen) {
        // Reads extrakeyResultCode from the result intent, giving 0 when the extra is absent.
        return shadowOf(screen).getResultIntent().getIntExtra("extrakeyResultCode", 0);
    }

    @Test
    public void theAuthCheckTellsWhetherTheStoreIsLoggedIn() {
        Activity loggedOut = start(513, false, null);
        // Even when logged out, the check finishes with RESULT_OK and carries its answer in
        // extrakeyGuestAuth. The default passed to getBooleanExtra is the opposite of the expected
        // value, so a missing extra fails the test.
        assertEquals(Activity.RESULT_OK, shadowOf(loggedOut).getResultCode());
        assertFalse(shadowOf(loggedOut).getResultIntent().getBooleanExtra("extrakeyGuestAuth", true));

        StoredLogin.logIn(application, "1001", "token-1001");
        Activity loggedIn = start(513, false, null);
        assertTrue(shadowOf(loggedIn).getResultIntent().getBooleanExtra("extrakeyGuestAuth", false));
    }

    @Test
    public void aNewGuestGetsAnIdAndATokenForTheGame() throws Exception {
        Activity screen = start(514, true, "501");
        // With initialize set and no stored guest id, the activity shows a registration dialog,
        // and its guest button starts registration.
        Dialog registration = ShadowDialog.getLatestDialog();
        registration.findViewById(R.id.guestButton).performClick();
        await(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(769, resultCode(screen));
        String guestId = application.getSharedPreferences("setting", 0).getString("key_guest_id", null);
        // The id the server issues starts with g-, and key_encrypt_id stores the same id prefixed
        // with enc-.
        assertTrue(guestId.startsWith("g-"));
        assertEquals(guestId, result.getStringExtra("extrakeyGuestId"));
        assertTrue(result.getStringExtra("extrakeyGuestOauthToken").startsWith("ot-"));
        assertEquals("enc-" + guestId, application.getSharedPreferences("setting", 0).getString("key_encrypt_id", null));
    }

    @Test
    public void aCheckWithoutAGuestIdAnswers789() {
        Activity screen = start(514, false, "501");

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // With no stored guest id and initialize off, the activity has already finished with 789
        // by the end of setup, so no await is needed.
        assertEquals(789, resultCode(screen));
    }

    @Test
    public void aGuestWhoseGradeIsNotAGuestsIsSentToTheMemberLogin() throws Exception {
        // The server answers g-member with a grade that is not a guest's, so the check ends with
        // 770 instead of a guest token.
        storeGuest("g-member");
        Activity screen = start(514, false, "501");
        await(screen::isFinishing);

        assertEquals(770, resultCode(screen));
    }

    @Test
    public void aRefusedInstallIsCancelledWith787() throws Exception {
        // A guest is registered first, so a guest id is stored for the check that follows.
        Activity first = start(514, true, "501");
        ShadowDialog.getLatestDialog().findViewById(R.id.guestButton).performClick();
        await(first::isFinishing);

        // the same guest, for a game the guest service does not know
        Activity screen = start(514, false, "999");
        await(screen::isFinishing);

        // For app id 999 the check finishes with RESULT_CANCELED and 787.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(787, resultCode(screen));
    }

    @Test
    public void aGuestSignsInAsAMemberAndTheGameGets802() throws Exception {
        storeGuest("g-7");
        Activity guest = start(514, true, "501");
        ShadowDialog.getLatestDialog().findViewById(R.id.memberButton).performClick();
        ShadowActivity.IntentForResult register = shadowOf(guest).getNextStartedActivityForResult();
        // The member button starts RegisterClientActivity under request code 358, and
        // receiveResult below answers that request.
        assertEquals(358, register.requestCode);
        RegisterClientActivity screen = Robolectric.buildActivity(RegisterClientActivity.class, register.intent).setup().get();
        WebView page = screen.findViewById(R.id.registerWebView);
        String signInPage = shadowOf(page).getLastLoadedUrl();

        // a wrong password: the page sends no code back and nobody is logged in
        assertNull(SignInPage.signIn(signInPage, "galra@mail.store.example", "wrong-pass"));
        assertFalse(AuthAgent.isLoggedIn());

        String redirect = SignInPage.signIn(signInPage, "galra@mail.store.example", "galra-pass");
        // The redirect from a correct sign-in is handed to the page's WebViewClient as the
        // navigation the WebView would make, and that completes the member login.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(802, resultCode(screen));
        assertEquals("1001", AuthAgent.getUserId());

        // The registration screen's result is fed back to the guest activity under the same
        // request, and the guest activity then finishes with the same 802.
        shadowOf(guest).receiveResult(register.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(guest.isFinishing());
        assertEquals(802, resultCode(guest));
    }
}
