/*
 * Web view for the sign-up flow that sends a fixed app-identifying header with each URL passed to
 * loadUrl and closes its hosting activity on the back key.
 */
package com.galratix.android.lib.auth.register;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galratix.android.lib.auth.util.NetworkUtils;

import java.util.Collections;

/** 新規登録用のWebView. */
public class RegisterWebView extends WebView {

    public Context context;

    public RegisterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        NetworkUtils.overrideUserAgent(this, context);
    }

    /**
     * Overriding the one-argument form adds the header to every URL loaded through it.
     */
    @Override public void loadUrl(String url) {
        super.loadUrl(url, Collections.singletonMap("SMARTPHONE_APP", "DMM-APP"));
    }

    /**
     * Back finishes the activity only when the view was created with an Activity context; the
     * event is still passed to WebView afterwards.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                context instanceof Activity) {
            ((Activity) context).finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
