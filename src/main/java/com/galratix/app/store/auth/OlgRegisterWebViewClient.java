/*
 * Decides, for a registration WebView, which navigations stay inside it, which go to other apps,
 * and when the auth redirect's code is turned into a token. shouldOverrideUrlLoading checks mailto
 * links first, then the login page, then the link-list and register pages, and finally the
 * redirect URL. The listener is cast to AuthActivity to report page progress, and to
 * RegisterClientActivity for mailto and login links, so the listener must be that activity.
 * errorFlag and hasSent hold per-instance state: the first switches off progress callbacks, the
 * second stops a token from being published twice.
 */
package com.galratix.app.store.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;


import com.galratix.android.lib.auth.Settings;
import com.galratix.android.lib.auth.listener.RegisterEventListener;
import com.galratix.android.lib.auth.model.AuthCodeModel;
import com.galratix.android.lib.auth.model.TokenModel;
import com.galratix.app.store.R;
import com.galratix.app.store.auth.activity.AuthActivity;
import com.galratix.app.store.auth.activity.RegisterClientActivity;
import com.galratix.app.store.util.CommonUtil;

import java.util.regex.Pattern;

public class OlgRegisterWebViewClient extends WebViewClient {

    /**
     * Copied once from the constructor argument and used only to block social-login and twitter
     * pages; the mailto and login branches read the activity's mIsGuest instead.
     */
    public boolean isGuest = false;

    public RegisterEventListener listener;

    /**
     * A URL containing this string is treated as the auth redirect: it is never loaded, and its
     * code is extracted instead. onReceivedError also matches failing URLs against it.
     */
    public String redirect = "";
    public Context context;

    /**
     * Set by the first load error and reset only in the constructor, so after any error this
     * client sends no further start or success callbacks.
     */
    public boolean errorFlag = false;

    /**
     * One-shot guard, so at most one token publish starts per client, even if a later redirect
     * carries a different new code.
     */
    public boolean hasSent = false;

    public OlgRegisterWebViewClient(Context context, RegisterEventListener listener, boolean isGuest) {
        this.errorFlag = false;
        this.context = context;
        this.listener = listener;
        this.redirect = Settings.getRedirectUrl(context);
        this.isGuest = isGuest;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The listener must be an AuthActivity, or this cast throws ClassCastException.
        if (!this.errorFlag && this.listener != null) {
            ((AuthActivity) this.listener).onWebViewLoadStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!this.errorFlag && this.listener != null) {
            ((AuthActivity) this.listener).onWebViewLoadSuccess(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // An empty URL skips every rule below and gets the default handling.
        if (CommonUtil.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        RegisterEventListener registerEventListener = this.listener;
        String authCode = "";
        if (registerEventListener != null) {
            // The mailto and login-page branches run only when a listener is set. With a null
            // listener, those URLs fall through to the generic host rules below.
            if (MailTo.isMailTo(url)) {
                RegisterClientActivity registerClientActivity = (RegisterClientActivity) registerEventListener;
                if (registerClientActivity.mIsGuest) {
                    String subject = registerClientActivity.getString(R.string.register_mail_subject);
                    String message = registerClientActivity.getString(R.string.register_mail_message);
                    String encryptId = registerClientActivity.encryptId;
                    String appId = registerClientActivity.mAppId;
                    boolean sent = false;
                    Pattern pattern = CommonUtil.DATE_TIME_PATTERN;
                    // The guest mail is built only if encryptId, subject and message are non-null
                    // and the message is a single line. encryptId is null when the starting intent
                    // lacked that extra, in which case sent stays false and the error toast
                    // appears.
                    if (encryptId != null && subject != null && message != null && !message.contains("\n")) {
                        StringBuilder builder = new StringBuilder(message);
                        String appIdPath = "";
                        if (!CommonUtil.isEmpty(appId)) {
                            // For example, appId "123" gives the segment "app_id=123/" after the
                            // guest id. A null or empty appId leaves the back URL ending at the
                            // guest id's slash.
                            appIdPath = String.format("app_id=%1$s/", appId);
                        }
                        String backUrl = String.format("https://www.shop.example/netgame/member/-/regist/input/=/guest_id=%1$s/%2$s", encryptId, appIdPath);
                        // The back URL is wrapped in a PHP-serialized array and appended Base64-encoded to the mail body
                        String mailText = builder.append(Base64.encodeToString(String.format("a:1:{s:7:\"backurl\";s:%1$d:\"%2$s\";}", Integer.valueOf(backUrl.length()), backUrl).getBytes(), 2)).toString();
                        // SENDTO with a bare mailto: URI offers only mail apps. The recipient,
                        // subject and body travel as extras.
                        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{"game@mail.shop.example"});
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        intent.putExtra("android.intent.extra.TEXT", mailText);
                        try {
                            registerClientActivity.startActivity(intent);
                            // Reached only if startActivity did not throw, so a device without a
                            // mail app shows the error toast.
                            sent = true;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!sent) {
                        Toast.makeText(registerClientActivity, registerClientActivity.getString(R.string.register_mail_error), 1).show();
                    }
                } else {
                    try {
                        // A non-guest's mailto link is handed on unchanged. If no app accepts it,
                        // the failure is only logged.
                        registerClientActivity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Always consumed, so the WebView never tries to load a mailto URL itself.
                return true;
            }
            // Matches http or https login pages on either host, followed by "=/…", "?…" or
            // nothing. For example, "/my/-/login/?x=1" matches, while "/my/-/login/foo" does not.
            if (!CommonUtil.isEmpty(url) && url.matches("^(https?):\\/\\/www.(shop|shop-jp).example/my/-/login/(=\\/.*|\\?.*|$)$")) {
                RegisterClientActivity registerClientActivity2 = (RegisterClientActivity) registerEventListener;
                if (registerClientActivity2.mIsGuest) {
                    Toast.makeText(registerClientActivity2.getApplicationContext(), registerClientActivity2.getString(R.string.guest_register_login_msg), 1).show();
                } else {
                    // mIsUseOfResult picks between RESULT_OK (-1) carrying extra code 805 and the
                    // bare result code 100001; either way the activity closes.
                    if (registerClientActivity2.mIsUseOfResult) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("extrakeyResultCode", 805);
                        registerClientActivity2.setResult(-1, intent2);
                    } else {
                        registerClientActivity2.setResult(100001);
                    }
                    registerClientActivity2.finish();
                }
                // Consumed in both cases, so a guest stays on the current page and only sees the
                // toast.
                return true;
            }
        }
        // Link-list pages and register pages without a client id open in an external browser
        if (!url.equalsIgnoreCase("https://www.shop-jp.example/my/-/social-login/link-list/") && !url.equalsIgnoreCase("https://www.shop.example/my/-/social-login/link-list/")) {
            // A register URL stays in the WebView only if it contains client_id. For example,
            // "/my/-/register/?client_id=x" continues here, while "/my/-/register/" goes to the
            // external VIEW intent below.
            if ((!url.contains("https://www.shop.example/my/-/register/") && !url.contains("https://www.shop-jp.example/my/-/register/")) || url.contains("client_id")) {
                // Guests are kept off social-login and twitter pages; the navigation is consumed
                // and a toast explains why.
                if (this.isGuest && (!CommonUtil.isEmpty(url) && (url.startsWith("https://www.shop.example/my/-/social-login/") || url.startsWith("https://www.shop-jp.example/my/-/social-login/") || url.startsWith("https://www.shop.example/my/-/twitter/") || url.startsWith("https://www.shop-jp.example/my/-/twitter/")))) {
                    Toast.makeText(this.context, this.context.getString(R.string.guest_register_sns_msg), 1).show();
                    return true;
                }
                // Non-redirect URLs are loaded explicitly into the same WebView and reported as
                // handled.
                if (!url.contains(this.redirect)) {
                    webView.loadUrl(url);
                    return true;
                }
                AuthCodeModel authCodeModel = new AuthCodeModel(this.context);
                // The code is used only if it is non-empty and differs from the stored one. A new
                // code is saved first, so a repeated redirect with the same code leaves authCode
                // empty.
                String fromUrl = authCodeModel.getFromUrl(Uri.parse(url));
                if (!CommonUtil.isEmpty(fromUrl)) {
                    String fromSharedPreference = authCodeModel.getFromSharedPreference();
                    if (CommonUtil.isEmpty(fromSharedPreference)) {
                        authCodeModel.save(fromUrl);
                        authCode = fromUrl;
                    } else if (!fromSharedPreference.equals(fromUrl)) {
                        authCodeModel.save(fromUrl);
                        authCode = fromUrl;
                    }
                }
                // For example, a code equal to the stored one, or any code after a publish has
                // started, is consumed without a network call.
                if (CommonUtil.isEmpty(authCode) || this.hasSent) {
                    return true;
                }
                this.hasSent = true;
                // The result comes back through the listener's token callbacks, which end up in
                // the activity's onCompleteLogin, onFailedLogin or onCancelLogin.
                new TokenModel(this.context).publishToken(authCode, this.listener);
                return true;
            }
            // Register pages without client_id open in whatever app handles VIEW for the URL.
            Uri parse = Uri.parse(url);
            Intent intent3 = new Intent("android.intent.action.VIEW", parse);
            this.context.startActivity(intent3);
            return true;
        }
        // The link-list page on either host, compared case-insensitively, is always sent to an
        // external app, whatever the listener or guest state.
        Uri parse2 = Uri.parse(url);
        Intent intent4 = new Intent("android.intent.action.VIEW", parse2);
        this.context.startActivity(intent4);
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // From here on, onPageStarted and onPageFinished stop forwarding for this client.
        this.errorFlag = true;
        if (failingUrl.contains(this.redirect)) {
            // A failed redirect load is replaced by loading an empty URL before the failure is
            // reported.
            webView.loadUrl("");
        }
        if (this.listener != null) {
            ((AuthActivity) this.listener).onWebViewLoadFail(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Certificate errors are accepted only when Settings reports a develop build; otherwise
        // the load is cancelled and fails.
        if (Settings.isDevelop(webView.getContext())) {
            sslErrorHandler.proceed();
        } else {
            sslErrorHandler.cancel();
        }
    }
}
