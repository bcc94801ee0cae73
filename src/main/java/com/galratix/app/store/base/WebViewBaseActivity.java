package com.galratix.app.store.base;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Base of the store's web page screens that navigate inside the app (WithNavigateWebViewActivity):
 * the chrome client and the long-click handling that the store's web views take.
 */
public abstract class WebViewBaseActivity extends BaseFragmentActivity {

    /**
     * Chrome client of the store's web views: with a chrome client set, the page's JavaScript
     * dialogs (alert, confirm, prompt) are shown.
     */
    public static class DmmWebChromeClient extends WebChromeClient {
    }

    /**
     * Long clicks on a page are consumed, so no text selection or link menu opens.
     */
    public static final class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long click as handled, so the view's default long-press
            // behaviour never runs.
            return true;
        }
    }
}
