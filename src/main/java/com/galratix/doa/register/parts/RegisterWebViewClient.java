/*
 * Drives the registration WebView. Mailto links and login-page URLs are caught and handed to the
 * registered listener instead of being loaded. Page start and finish show and hide an optional
 * progress dialog, and load or certificate errors stop the load. The listener and dialog come in
 * through the setters, and the dialog is touched only while the owning activity is not finishing.
 */
package com.galratix.doa.register.parts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratix.lib.kpi.util.StringUtils;

public final class RegisterWebViewClient extends WebViewClient {

  private Activity activity;
  private CustomEventListener customEventListener;
  private ProgressDialog progressBar;

  public RegisterWebViewClient(Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // This starts true so that the mail and login branches report the URL as handled; the other
    // branches defer to the default WebViewClient decision.
    boolean override = true;
    if (StringUtils.isBlank(url)) {
      override = super.shouldOverrideUrlLoading(view, url);
    } else if (MailTo.isMailTo(url)) {
      final String log = "メールスキーム：" + url;
      customEventListener.onReceivedMailScheme(url);
    } else if (isToLoginScreen(url)) {
      customEventListener.onReceivedLoginScreen(url);
    } else {
      override = super.shouldOverrideUrlLoading(view, url);
    }
    return override;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap faviconPath) {
    showProgress();
    super.onPageStarted(view, url, faviconPath);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    dismissProgress();
    super.onPageFinished(view, url);
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
  }

  /**
   * SSL証明書に問題がある場合は読み込みを中止する。
   */
  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Cancelling refuses the page instead of proceeding, so any certificate error ends that load.
    handler.cancel();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    dismissProgress();
    if (customEventListener != null) {
      customEventListener.onReceivedError(String.valueOf(errorCode), description, failingUrl);
    }
  }

  public void setCustomEventListener(CustomEventListener customEventListener) {
    this.customEventListener = customEventListener;
  }

  public void setProgress(ProgressDialog progressDialog) {
    this.progressBar = progressDialog;
  }

  /**
   * Progressdialogを終わらせる。
   */
  private void dismissProgress() {
    // The dialog is skipped while the activity is finishing, so a dialog whose window is being
    // torn down is never dismissed.
    if (progressBar != null && progressBar.isShowing() && !activity.isFinishing()) {
      progressBar.dismiss();
    }
  }

  /**
   * Progressdialogを始める
   */
  private void showProgress() {
    if (progressBar != null && !progressBar.isShowing() && !activity.isFinishing()) {
      progressBar.show();
    }
  }

  private boolean isToLoginScreen(String url) {
    if (StringUtils.isBlank(url)) {
      return false;
    }
    // The pattern matches http or https on either domain variant for the login path. That path
    // must end there or continue with "=/" or a query: for example /my/-/login/?x=1 matches, while
    // /my/-/login/other does not.
    return url.matches("^(https?):\\/\\/www.portal.(com|co.jp).example/my/-/login/(=\\/.*|\\?.*|$)$");
  }
}
