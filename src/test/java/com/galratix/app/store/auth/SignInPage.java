package com.galratix.app.store.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.galratix.android.lib.auth.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The browser's part of a login: opens the login page the login screen sent to the browser, sends
 * its form with a login id and password, and gives the redirect the page answers with (null when
 * the page refuses them).
 */
public final class SignInPage {
    private SignInPage() {
    }

    /**
     * Returns the redirect's Location only when the form is answered with 302. Any other answer
     * gives null, including other redirect codes.
     */
    public static String signIn(String pageUrl, String loginId, String password) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(pageUrl).openConnection();
        // A page that does not answer 200 fails here, so a bad URL is not mistaken for refused
        // credentials.
        if (page.getResponseCode() != 200) {
            throw new IllegalStateException("login page answered " + page.getResponseCode());
        }
        // Only the status of the GET matters; its body is closed unread before the form is posted
        // to the same URL.
        page.getInputStream().close();
        HttpURLConnection form = (HttpURLConnection) new URL(pageUrl).openConnection();
        // Redirects are not followed, because the 302's Location header is the result, and
        // following it would replace that response.
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = form.getOutputStream()) {
            out.write(("login_id=" + URLEncoder.encode(loginId, "UTF-8") + "&password="
                    + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return form.getResponseCode() == 302 ? form.getHeaderField("Location") : null;
    }

    /**
     * Opens the login screen the SDK starts, which sends the login page to the browser; the
     * browser's redirect (made from the page with these credentials, or the given one) comes back
     * to the screen.
     */
    public static ActivityController<AuthActivity> loginScreen(Application application, String loginId, String password,
                                                        String redirect) throws Exception {
        // This takes the next started activity off the application's queue. It must be called
        // right after the SDK starts its login screen, before anything else reads the queue.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AuthActivity> screen = Robolectric.buildActivity(AuthActivity.class, started).setup();
        Intent browser = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A given redirect skips the page entirely, so a made-up or refused code can be handed to
        // the screen.
        if (redirect == null) {
            redirect = SignInPage.signIn(browser.getDataString(), loginId, password);
        }
        // The redirect arrives as a new intent to the screen that is already open, the way the
        // browser's return would.
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        return screen;
    }
}
