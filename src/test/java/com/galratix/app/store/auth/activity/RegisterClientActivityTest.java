/*
 * Tests the registration screen and how its web view client handles links. A sign-in redirect that
 * opens the screen logs the user in and opens the main screen. A login link finishes the screen
 * with OK and a code in an extra when the caller wants a result. A guest's mail link starts a mail
 * intent whose text ends in a Base64 block holding the back URL. Only the first test needs the
 * network and a rebound agent, and the class clears the process-wide login state afterwards.
 */
package com.galratix.app.store.auth.activity;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.MainActivity;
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

/** The legacy registration screen and its page's links (OlgRegisterWebViewClient). */
@RunWith(RobolectricTestRunner.class)
public class RegisterClientActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();

    private RegisterClientActivity open(Intent intent) {
        return Robolectric.buildActivity(RegisterClientActivity.class, intent).setup().get();
    }

    /**
     * Calls the client's URL hook as the web view would for a clicked link; the hook's return
     * value is ignored, and only the screen's reaction is checked.
     */
    private static void follow(Activity screen, String url) {
        WebView page = screen.findViewById(R.id.registerWebView);
        ShadowWebView shadow = shadowOf(page);
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    @Test
    public void theSignInRedirectOpeningTheScreenLogsInAndOpensTheMainScreen() throws Exception {
        LocalNetwork.start();
        StoredLogin.useApplication(application);
        // Posting the registration page's form yields a redirect; that redirect, as an ACTION_VIEW
        // data URI, is what opens the screen here.
        String redirect = SignInPage.signIn("https://www.shop.example/my/-/register/?client_id=galratix-store",
                "galra@mail.store.example", "galra-pass");
        RegisterClientActivity screen = open(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect), application, RegisterClientActivity.class));

        await(screen::isFinishing);
        assertEquals("1001", AuthAgent.getUserId());
        // After the login, the screen starts the main activity as it finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginLinkSendsTheCallerToLogin() {
        RegisterClientActivity screen = open(new Intent(application, RegisterClientActivity.class)
                .putExtra("is_use_of_result", true));
        WebView page = screen.findViewById(R.id.registerWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.shop.example/my/-/register/?client_id="));

        follow(screen, "https://www.shop.example/my/-/login/?path=x");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(805, shadowOf(screen).getResultIntent().getIntExtra("extrakeyResultCode", 0));
    }

    @Test
    public void aGuestsMailLinkWritesTheRegistrationMailWithTheBackUrl() {
        RegisterClientActivity screen = open(new Intent(application, RegisterClientActivity.class)
                .putExtra("is_guest", true).putExtra("guest_encrypt_id", "enc-7").putExtra("upgrade_app_id", "501"));

        follow(screen, "mailto:game@mail.shop.example");

        // The mail intent is read from the application's shadow rather than the screen's.
        Intent mail = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        String message = application.getString(R.string.register_mail_message);
        assertTrue(text.startsWith(message));
        // The guest's encrypted id and app id from the intent extras appear as path segments of
        // the back URL.
        String backUrl = "https://www.shop.example/netgame/member/-/regist/input/=/guest_id=enc-7/app_id=501/";
        // The text after the message is Base64 of a PHP-serialized one-entry array whose key
        // backurl has 7 characters, hence s:7. The value's length prefix is computed from backUrl;
        // for example, a 20-character URL would give s:20.
        assertEquals("a:1:{s:7:\"backurl\";s:" + backUrl.length() + ":\"" + backUrl + "\";}",
                new String(Base64.decode(text.substring(message.length()), 0)));
    }
}
