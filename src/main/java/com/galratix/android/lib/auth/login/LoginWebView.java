/*
 * A WebView that overrides its user agent through NetworkUtils when built, and adds a fixed
 * request header to every single-argument loadUrl. It keeps its Context so it can finish the
 * hosting Activity from the key handler.
 */
package com.galratix.android.lib.auth.login;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galratix.android.lib.auth.util.NetworkUtils;

import java.util.Collections;

public class LoginWebView extends WebView {

    public Context context = null;

    public LoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        NetworkUtils.overrideUserAgent(this, context);
    }

    @Override
    public void loadUrl(String url) {
        String header = "PORTAL-APP";
        // Only this one-argument overload adds the header. Calls to loadUrl with an explicit
        // header map skip it.
        super.loadUrl(url, Collections.singletonMap("SMARTPHONE_APP", header));
    }

    /**
     * 実機の「戻る」ボタンをタップした時の挙動
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == 4) {
            // If the Context is not an Activity, nothing is finished.
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                activity.finish();
            }
        }
        // The key event still goes to WebView, whether or not the Activity was finished.
        return super.onKeyDown(keyCode, event);
    }

}
