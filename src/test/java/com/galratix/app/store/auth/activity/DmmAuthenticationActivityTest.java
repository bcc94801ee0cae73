/*
 * Tests the licence check that another app starts for a result. The activity receives the caller's
 * package, a game id and an optional users hash as extras, and answers with a result code and a
 * users hash. A logged-in user with a stored hash is answered during setup. A logged-out user
 * first goes through the web login. A refused check shows an error dialog whose negative button
 * cancels and empties the stored hash. A missing game id cancels at once. The class clears the
 * process-wide login state when it ends.
 */
package com.galratix.app.store.auth.activity;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.StoredLogin;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;


import standin.LocalNetwork;

/** A game's licence check: another app starts DmmAuthenticationActivity for a result. */
@RunWith(RobolectricTestRunner.class)
public class DmmAuthenticationActivityTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        // Started before every test, ahead of building any screen that sends requests.
        LocalNetwork.start();
        application = RuntimeEnvironment.getApplication();
        // Moves an agent left by an earlier test to this application, so its SDK reads the
        // preferences this test writes.
        StoredLogin.useApplication(application);
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }


    /** The intent a game sends: its package, its game id and (when it has one) its users hash. */
    private Intent fromGame(String packageName, String gameId, String usersHash) {
        Intent intent = new Intent(application, DmmAuthenticationActivity.class);
        intent.putExtra("extraPackageName", packageName);
        intent.putExtra("extraGameId", gameId);
        // The extra is left out entirely, rather than put as null, for a caller that has no users
        // hash.
        if (usersHash != null) {
            intent.putExtra("extraUsersHash", usersHash);
        }
        return intent;
    }

    @Test
    public void aLoggedInUserGetsTheStoredUsersHash() throws Exception {
        StoredLogin.logIn(application, "1001", "token-1001");
        // Both the library's tokens and the stored users hash are present, and the screen finishes
        // within setup, so no await is needed before the asserts.
        application.getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUsersHash", "hash-1001").commit();

        Activity screen = Robolectric.buildActivity(DmmAuthenticationActivity.class,
                fromGame("com.example.crystalsaga", "galratix_0001", null)).setup().get();

        ShadowActivity result = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("hash-1001", result.getResultIntent().getStringExtra("extraUsersHash"));
    }

    @Test
    public void aLoggedOutUserIsLoggedInBeforeTheMarketIsAsked() throws Exception {
        Activity screen = Robolectric.buildActivity(DmmAuthenticationActivity.class,
                fromGame("com.example.crystalsaga", "galratix_0001", "game-hash")).setup().get();
        // The activity has started the login screen; WebViewLogin opens it from that started
        // intent, posts the page's form and hands the redirect to its web view.
        WebViewLogin.logIn(application, "galra@mail.store.example", "galra-pass");
        // A dialog appearing shows that the check moved on after the login; the screen itself must
        // still be open, waiting on that dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("1001", AuthAgent.getUserId());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theMarketRefusesALoggedInUsersGameWithItsErrorAndTheCancelResult() throws Exception {
        StoredLogin.logIn(application, "1001", "token-1001");
        application.getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUsersHash", "hash-1001").commit();
        Activity screen = Robolectric.buildActivity(DmmAuthenticationActivity.class,
                fromGame("com.example.crystalsaga", "galratix_0001", "game-hash")).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(application.getString(com.galratix.app.store.R.string.error_market_auth_201),
                shadowOf(dialog).getMessage().toString());
        // The negative button cancels; idling the main looper then runs the posted work that sets
        // the result and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity result = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        // After a refusal, both the returned hash and the stored hash are empty strings rather
        // than null.
        assertEquals("", result.getResultIntent().getStringExtra("extraUsersHash"));
        assertEquals("", application.getSharedPreferences("DmmAuthLibrary", 0).getString("extraUsersHash", null));
    }

    @Test
    public void anIntentWithoutAGameIdIsCancelled() {
        // Only the package extra is given; without a game id the screen cancels during setup but
        // still returns a non-null result intent.
        Intent intent = new Intent(application, DmmAuthenticationActivity.class).putExtra("extraPackageName", "com.example.crystalsaga");
        Activity screen = Robolectric.buildActivity(DmmAuthenticationActivity.class, intent).setup().get();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent());
    }
}
