package com.galratix.app.store.auth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galratix.app.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The legacy web login screen: the authorize page of the chosen site, and its way to registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void theAdultSiteLoginPageSendsARegistrationBackToTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("is_general", false);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.loginWebView);
        ShadowWebView shadow = shadowOf(page);
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://www.shop-jp.example/my/-/authorize/?response_type=code&client_id="));

        // the page's registration link for this app (it names the client id)
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://www.portal-jp.example/my/-/register/?client_id=x");

        assertTrue(screen.isFinishing());
        assertEquals(100002, shadowOf(screen).getResultCode());
    }
}
