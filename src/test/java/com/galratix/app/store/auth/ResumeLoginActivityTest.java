/*
 * Exercises ResumeLoginActivity, which is started either with an authorization code extra or with
 * a flag to complete a continued login, and which finishes by itself. Each test writes the login
 * library's stored user id into its preferences, starts the screen and waits for it to finish. It
 * then checks the agent's login state and that the splash screen is the next activity started.
 * setUp rebinds the process-wide agent to this test's application before fetching it, and the
 * class clears that state afterwards.
 */
package com.galratix.app.store.auth;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galratix.app.store.auth.activity.ResumeLoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalNetwork;

/** The resume-login screen the login library opens when a login ends with no screen waiting for it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeLoginActivityTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        LocalNetwork.start();
        application = RuntimeEnvironment.getApplication();
        // The agent lives once per process; rebinding it first makes its SDK read this
        // application's preferences, and getInstance then creates the agent if no earlier test
        // did.
        StoredLogin.useApplication(application);
        AuthAgent.getInstance(application);
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        // Clears the agent and the library's once-set config, so a later test class sets up its
        // own.
        StoredLogin.endProcess();
    }

    /**
     * Gets a fresh authorization code by posting the login page's form with a known account and
     * taking the code query parameter from the redirect location.
     */
    private static String code() throws Exception {
        // the login page of the accounts site, as the browser would open it
        String location = SignInPage.signIn("https://accounts.dmm.co.jp/app/service/login/password/=/channel=games?client_id=galratix-store",
                "galra@mail.store.example", "galra-pass");
        return android.net.Uri.parse(location).getQueryParameter("code");
    }

    private ResumeLoginActivity resume(Intent intent) throws InterruptedException {
        // Robolectric's setup runs create, start and resume; the screen's work continues
        // afterwards, so await blocks until the screen calls finish.
        ResumeLoginActivity activity = Robolectric.buildActivity(ResumeLoginActivity.class, intent).setup().get();
        await(activity::isFinishing);
        return activity;
    }

    @Test
    public void theCodeOfTheStoredUserLogsInAndStartsTheAppAgain() throws Exception {
        // The stored user id is set to 1001, the same user the signed-in account logs in as, so
        // the code belongs to the stored user.
        application.getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUserId", "1001").commit();
        ResumeLoginActivity activity = resume(new Intent(application, ResumeLoginActivity.class).putExtra("dmm_auth_code", code()));

        assertTrue(AuthAgent.isLoggedIn());
        assertEquals("1001", AuthAgent.getUserId());
        Intent launcher = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galratix.app.store.activity.SplashActivity", launcher.getComponent().getClassName());
    }

    @Test
    public void aLoginOfAnotherUserIsLoggedOut() throws Exception {
        // The library logs in user 2002 while its preferences name 1001 as the user. With the
        // continue flag, the mismatching login is expected to end logged out, and the splash
        // screen is still launched.
        StoredLogin.logIn(application, "2002", "token-2002");
        application.getSharedPreferences("DmmAuthLibrary", 0).edit().putString("extraUserId", "1001").commit();
        ResumeLoginActivity activity = resume(new Intent(application, ResumeLoginActivity.class).putExtra("complete_continues_login", true));

        assertFalse(AuthAgent.isLoggedIn());
        assertEquals("com.galratix.app.store.activity.SplashActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
