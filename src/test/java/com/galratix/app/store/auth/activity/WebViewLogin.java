package com.galratix.app.store.auth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.galratix.android.lib.auth.AuthActivity;
import com.galratix.app.store.R;
import com.galratix.app.store.auth.SignInPage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The login screen the screens for other apps open (launchLoginScreenForIntent), which shows the
 * login page in its web view: the page's form is sent with a login id and password, and the
 * redirect it answers with is the page the web view is asked to load next.
 */
final class WebViewLogin {
    /**
     * Static helpers only.
     */
    private WebViewLogin() {
    }

    /**
     * Signs in at the page the web view last loaded.
     */
    static ActivityController<AuthActivity> logIn(Application application, String loginId, String password) throws Exception {
        return logIn(application, loginId, password, null);
    }

    /** As logIn, with the redirect given (instead of the page's) when there is one. */
    static ActivityController<AuthActivity> logIn(Application application, String loginId, String password,
                                                 String redirect) throws Exception {
        ActivityController<AuthActivity> screen = screen(application);
        WebView webView = screen.get().findViewById(R.id.auth_web_view);
        ShadowWebView shadow = shadowOf(webView);
        // A given redirect skips the sign-in, so the page's form is never sent and the screen
        // receives that redirect as the page's answer.
        if (redirect == null) {
            redirect = SignInPage.signIn(shadow.getLastLoadedUrl(), loginId, password);
        }
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        return screen;
    }

    /** Opens the login screen the SDK started. */
    static ActivityController<AuthActivity> screen(Application application) {
        // Takes, and so uses up, the next activity started from the application; it must be the
        // SDK's login screen or the check fails, so call this right after the step that starts it.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, which is when it loads the
        // login page whose URL is read afterwards.
        return Robolectric.buildActivity(AuthActivity.class, started).setup();
    }
}
