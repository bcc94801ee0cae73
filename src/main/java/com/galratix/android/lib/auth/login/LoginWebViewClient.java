/*
 * Drives the login WebView and forwards page start, finish and failure events to a
 * LoginEventListener. It opens registration and social-link pages outside the view, or hands them
 * to onCallRegistration. Other URLs that do not contain the redirect URL are loaded in the same
 * view. On the redirect URL it reads the "code" parameter and skips it if it matches the stored
 * code. A new code is saved through AuthCodeModel and triggers one token request through
 * TokenModel.
 */
package com.galratix.android.lib.auth.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratix.android.lib.auth.util.StringUtils;

import com.galratix.android.lib.auth.Settings;
import com.galratix.android.lib.auth.listener.LoginEventListener;
import com.galratix.android.lib.auth.model.AuthCodeModel;
import com.galratix.android.lib.auth.model.TokenModel;

public class LoginWebViewClient extends WebViewClient {

    public LoginEventListener listener = null;
    public String redirectUrl = "";
    public Context context = null;
    public boolean tokenPublishing = false;
    public boolean loadFailed = false;

    public LoginWebViewClient(Context context, LoginEventListener listener) {
        this.context = context;
        this.listener = listener;
        // The redirect URL is read once. If it is empty, contains() matches every URL, so every
        // URL is treated as the redirect.
        this.redirectUrl = Settings.getRedirectUrl(context);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Once loadFailed is set, start and finish events are no longer reported.
        if (!loadFailed && this.listener != null) {
            this.listener.onWebViewLoadSuccess(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!loadFailed && this.listener != null) {
            this.listener.onWebViewLoadStart(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // This class never clears the flag, so a single error silences onPageStarted and
        // onPageFinished for the rest of this client's life.
        loadFailed = true;
        if (failingUrl.contains(this.redirectUrl))
            view.loadUrl("");
        if (this.listener != null) {
            this.listener.onWebViewLoadFail(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //
        // メモ:
        //
        // 開発環境のSSL証明書を受け入れる
    	//
    	if (Settings.isDevelop(context)) {
            handler.proceed();
    	} else {
            handler.cancel();
    	}
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is consumed and nothing is loaded.
        if (url == null) {
            return true;
        }

        if (url.contains("https://www.portal.example/my/-/register/")
                || url.contains("https://www.portal-jp.example/my/-/register/")
                ) {
            // Without a client_id the registration page opens in an external viewer through
            // ACTION_VIEW. With one, the listener decides.
            if (!url.contains("client_id")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                this.context.startActivity(intent);
            } else {
                this.listener.onCallRegistration();
            }
            return true;
        } else if (url.equalsIgnoreCase("https://www.portal-jp.example/my/-/social-login/link-list/")
                || url.equalsIgnoreCase("https://www.portal.example/my/-/social-login/link-list/")
                ) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);
            return true;
        } else {
            if (!url.contains(this.redirectUrl)) {
                // The URL is loaded manually in the same view and consumed. Returning true stops
                // the WebView from loading it a second time.
                view.loadUrl(url);
                return true;
            }
        }

        // 認証コードオブジェクトを生成
        AuthCodeModel authCodeModel = new AuthCodeModel(this.context);

        String authCode;

        // URLから認証コードを取得
        Uri uri = Uri.parse(url);
        // The result is "" when the URL has no usable "code" parameter.
        authCode = authCodeModel.getFromUrl(uri);

        // Only codes that differ from the stored one survive. If "abc" is stored, a URL with "abc"
        // ends up as "" and no token is requested. A URL with "xyz" is saved and goes on to the
        // token request.
        if (!StringUtils.isBlank(authCode)) {

            // 内部ストレージから認証コードを取得
            String savedCode = authCodeModel.getFromSharedPreference();

            if (StringUtils.isBlank(savedCode)) {

                // 内部ストレージに保存されているコードがない場合は内部ストレージに保存
                authCode = authCodeModel.save(authCode);
            } else if (savedCode.equals(authCode)) {

                // 内部ストレージに保存されているコードと、URLから読み取ったコードが同一の場合は保存しない
                authCode = "";
            } else {

                // 内部ストレージに保存されているコードと、URLから読み取ったコードが
                // 違う場合は内部ストレージに保存
                authCode = authCodeModel.save(authCode);
            }
        }

        if (!StringUtils.isBlank(authCode)) {

            // The flag is set before publishToken and this class never resets it. Only the first
            // new code handled by this client requests a token; later ones are ignored.
            if (tokenPublishing) {

                // トークン取得中の場合は、何もせずに終了
                return true;
            }

            // トークン取得中のフラグをON
            tokenPublishing = true;

            // 新たなコードが取得できた場合は、トークンの発行を行う
            TokenModel tokenModel = new TokenModel(this.context);
            tokenModel.publishToken(authCode, this.listener);
        }

        // The redirect page is always consumed, so the WebView never loads it.
        return true;
    }

}
