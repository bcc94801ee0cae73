package com.galratix.app.store.activity;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plays the browser engine that Robolectric's WebView lacks (the host's part): fetches what the
 * WebView was last told to load, with its extra headers and the CookieManager's cookies, from the
 * stand-in server. A redirect is put to the WebView's client as a browser does; the load goes on
 * with what the client then loads, the same URL when the client lets it through, or stops when the
 * client took the link elsewhere.
 */
final class WebPages {
    private WebPages() {
    }

    /**
     * The URL the load ended on after any redirects, its HTTP status and the body decoded as
     * UTF-8.
     */
    static final class Page {
        final String url;
        final int status;
        final String html;

        Page(String url, int status, String html) {
            this.url = url;
            this.status = status;
            this.html = html;
        }
    }

    /**
     * The cookies a browser sends to url: those of its host and of each domain above it (a cookie
     * set with domain=.example.com reaches www.example.com; Robolectric's CookieManager keeps each
     * cookie under the host it was set for and reads no domain attribute).
     */
    static String cookiesFor(String url) {
        URI uri = URI.create(url);
        StringBuilder cookies = new StringBuilder();
        String host = uri.getHost();
        while (host.indexOf('.') > 0) {
            String each = CookieManager.getInstance().getCookie(uri.getScheme() + "://" + host + "/");
            if (each != null) {
                // Joined with "; ", the form of a Cookie request header.
                cookies.append(cookies.length() == 0 ? "" : "; ").append(each);
            }
            host = host.substring(host.indexOf('.') + 1);
        }
        return cookies.toString();
    }

    /** The page that the load ends on, or null when the client sent it out of the WebView. */
    static Page load(WebView webView) throws IOException {
        ShadowWebView shadow = shadowOf(webView);
        WebViewClient client = shadow.getWebViewClient();
        String url = shadow.getLastLoadedUrl();
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        // Called once, for the first URL only. Redirect hops do not start the page again.
        client.onPageStarted(webView, url, null);
        // At most 10 requests. A chain still redirecting after the tenth ends in the IOException
        // below.
        for (int hop = 0; hop < 10; hop++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are followed by hand so that every Location passes through the client
            // first.
            connection.setInstanceFollowRedirects(false);
            headers.forEach(connection::setRequestProperty);
            String cookies = cookiesFor(url);
            if (!cookies.isEmpty()) {
                connection.setRequestProperty("Cookie", cookies);
            }
            int status = connection.getResponseCode();
            if (status / 100 == 3) {
                String location = connection.getHeaderField("Location");
                if (client.shouldOverrideUrlLoading(webView, location)) {
                    // When the client overrides, it either loaded this same location itself or
                    // went elsewhere. Only in the first case does the load go on, with the headers
                    // the client just gave.
                    if (!location.equals(shadow.getLastLoadedUrl())) {
                        return null;
                    }
                    headers = shadow.getLastAdditionalHttpHeaders();
                }
                url = location;
                continue;
            }
            // HttpURLConnection throws from getInputStream for statuses of 400 and above, so an
            // error page's body is read from the error stream.
            try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Called only for the final, non-redirect page.
                client.onPageFinished(webView, url);
                return new Page(url, status, html);
            }
        }
        throw new IOException("too many redirects from " + shadow.getLastLoadedUrl());
    }
}
