/*
 * Intercepts navigation in the login WebView, turns an authorization code found in a visited URL
 * into an access token, and reports the outcome to the hosting screen. shouldOverrideUrlLoading
 * drives the flow. It stops on registration links and loads every other non-redirect URL itself.
 * It then compares the code with the one kept in SharedPreferences through DOAAgent, calls
 * publishToken and, on success, extendAccessTokenExpiration, and finally sends "OK" and closes the
 * host. setParentActivity must run first, because it supplies the LoginEventListener and progress
 * dialog that the callbacks use, while load errors go to the SdkErrorListener passed to the
 * constructor.
 */
package com.galratix.doa.login.webview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.http.SslError;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratix.doa.DOAAgent;
import com.galratix.doa.async.ApiCallBack;
import com.galratix.doa.common.ApiErrorEnum;
import com.galratix.doa.connect.ApiError;
import com.galratix.doa.connect.entity.ApiResult;
import com.galratix.doa.listener.SdkErrorListener;
import com.galratix.doa.login.parts.LoginEventListener;
import com.galratix.lib.kpi.util.StringUtils;

/**
 * ログインWebViewClient
 *
 */
public class LoginWebViewClient extends WebViewClient {

    /** ParentActivity(DialogActivity) */
    private FragmentActivity parentActivity;

    /**
     * Dialog host that is dismissed after a successful login when it is non-null; when
     * parentActivity is set, the Activity is finished instead.
     */
    private DialogFragment dialogFragment;

    /** 認可コード送信済み有無フラグ(二重送信対応用) */
    private boolean hasSent = false;

    /** ログインイベントリスナー(ログインActivityから自身へDI) */
    private LoginEventListener eventListener;

    /** エラーイベンリーナー(ログインActivityから自身へDI) */
    private SdkErrorListener errorListener;

    /**
     * Singleton agent that gives the redirect URL, reads and saves authorization codes, and issues
     * and extends tokens.
     */
    private final DOAAgent agent = DOAAgent.getInstance();

    /** 認可コード設定先引数一時保管変数 */
    private String redistUrl;

    /** 処理中表示Dialog */
    private ProgressDialog progress;

    /**
     * コンストラクタ
     *
     * @param listener
     *            SdkErrorListener
     */
    public LoginWebViewClient(SdkErrorListener listener) {
        // This listener receives only WebView load errors; login results go to eventListener
        // instead.
        this.errorListener = listener;
        // The redirect URL is read once here, while onReceivedError reads it again from the agent
        // on each error.
        this.redistUrl = agent.getRedirectUrl();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // errorHandling
        if (failingUrl.indexOf(agent.getRedirectUrl()) != -1) {
            // When the failing URL contains the redirect URL, the view is sent to an empty URL
            // before the error is reported.
            view.loadUrl("");
        }
        // The report always uses the E800000 code, with the WebView's description appended inside
        // 「」 to its message, so a description of timeout gives E800000's message followed by
        // 「timeout」.
        errorListener.onReceivedError(ApiErrorEnum.E800000.getErrorCode(),
                ApiErrorEnum.E800000.getErrorMessage() + "「" + description + "」", failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load, and nothing is passed to errorListener for it.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * Returning true means the WebView never navigates by itself, so every page other than the
     * redirect URL is loaded explicitly below.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // 該当リンクされているURLが会員登録形式の場合
        if (url != null) {
            // Registration pages stop here with the RESPONSE_REQUIRED_REGISTER_MEMBER event and no
            // code handling; eventListener must already be set by setParentActivity.
            if (url.contains("https://www.galratix.com/my/-/register/")
                    || url.contains("https://www.dmm.co.jp/my/-/register/")) {
                // 会員登録が必要であることを通知
                eventListener.onEvent("RESPONSE_REQUIRED_REGISTER_MEMBER", null);
                return true;
            }

            // Pages other than the redirect URL are loaded in the same view, and code extraction
            // below still runs for them, so a code in any visited URL is handled.
            if (!url.contains(this.redistUrl)) {
                webView.loadUrl(url);
            }

            // A blank result, such as for a URL without a code, skips everything below and the
            // method returns true.
            String code = agent.getAuthorizationCodeFromUrl(url);

            if (!StringUtils.isBlank(code)) {

                // 最後に保持していたAuthorizationCode
                String lastCode = agent.getAuthorizationCodeFromSharedPreferences();

                // AuthorizationCodeが保持されていなかったら、SharedPreferencesに保存
                if (StringUtils.isBlank(lastCode)) {
                    agent.saveAuthorizationCode(code);

                } else {
                    // 最後に保持していたAuthorizationCode見つかったら処理
                    if (lastCode.equals(code)) {
                        // すでに保存されたAuthorizationCodeなので以降処理しない
                        return true;

                    } else {
                        // 異なるAuthorizationCodeが見つかったら最新のAuthorizationCodeを保持させる
                        agent.saveAuthorizationCode(code);
                    }
                }

                if (!StringUtils.isBlank(code)) {

                    // ２重送信対応
                    if (this.hasSent) {
                        this.hasSent = true;
                    } else {
                        // 処理中ダイアログを表示する
                        if (this.progress != null) {
                            // The dialog is only shown when setParentActivity or setProgress has
                            // supplied one.
                            this.progress.setMessage("Loading");
                            this.progress.show();
                        }

                        // OAuthAccessToken発行
                        agent.publishToken(new ApiCallBack() {

                            @Override
                            public void onSuccess(ApiResult info) {

                                // Token issue succeeded, so the expiration extension runs next,
                                // and only its success counts as a finished login; hasSent is
                                // cleared once this call has been started.
                                LoginWebViewClient.this.agent.extendAccessTokenExpiration(new ApiCallBack() {

                                    @Override
                                    public void onSuccess(ApiResult info) {
                                        // 処理中表示を消す
                                        if (LoginWebViewClient.this.progress != null) {
                                            LoginWebViewClient.this.progress.dismiss();
                                        }
                                        // Activityで呼んだ場合
                                        if (LoginWebViewClient.this.parentActivity != null) {
                                            // With an Activity host, the listener hears OK before
                                            // the Activity is finished; each non-null host gets
                                            // its own OK event.
                                            LoginWebViewClient.this.eventListener.onEvent("OK", null);
                                            LoginWebViewClient.this.parentActivity.finish();
                                        }

                                        // DialogFragmentで呼んだ場合
                                        if (LoginWebViewClient.this.dialogFragment != null) {
                                            LoginWebViewClient.this.eventListener.onEvent("OK", null);
                                            LoginWebViewClient.this.dialogFragment.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailed(ApiResult info) {
                                        // 処理中表示を消す
                                        if (LoginWebViewClient.this.progress != null) {
                                            LoginWebViewClient.this.progress.dismiss();
                                        }

                                        // Error処理
                                        ApiError err = info.getError();
                                        @SuppressWarnings("unused")
                                        String errorCode = err.getErrorCode() + ":" + err.getErrorMessage();

                                        // Extension failure reports NG with the agent's error code
                                        // and message in the Intent extras error_code and
                                        // error_message, and the host stays open.
                                        Intent intent = new Intent();
                                        intent.putExtra("error_code", err.getErrorCode());
                                        intent.putExtra("error_message", err.getErrorMessage());
                                        LoginWebViewClient.this.eventListener.onEvent("NG", intent);
                                    }

                                });
                                // 送信済み変更
                                LoginWebViewClient.this.hasSent = false;
                            }

                            @Override
                            public void onFailed(ApiResult info) {
                                // 処理中表示を消す
                                if (LoginWebViewClient.this.progress != null) {
                                    LoginWebViewClient.this.progress.dismiss();
                                }

                                // Error処理
                                if (info != null) {
                                    // ステータスコードが成功以外の場合
                                    ApiError err = info.getError();

                                    // A returned result carries the server's error; a null result
                                    // is reported with E100000 instead, and both branches clear
                                    // hasSent so a later code can be sent.
                                    Intent intent = new Intent();
                                    intent.putExtra("error_code", err.getErrorCode());
                                    intent.putExtra("error_message", err.getErrorMessage());

                                    LoginWebViewClient.this.eventListener.onEvent("NG", intent);
                                    // 送信済み変更
                                    LoginWebViewClient.this.hasSent = false;
                                } else {
                                    // 結果が返されなかった場合
                                    Intent intent = new Intent();
                                    intent.putExtra("error_code", ApiErrorEnum.E100000.getErrorCode());
                                    intent.putExtra("error_message", ApiErrorEnum.E100000.getErrorMessage());

                                    LoginWebViewClient.this.eventListener.onEvent("NG", intent);
                                    // 送信済み変更
                                    LoginWebViewClient.this.hasSent = false;
                                }
                            }
                        }, code);
                    }

                }
            }
        }

        // Also returned for a null URL, a code equal to the saved one, or a skipped send.
        return true;

    }

    /**
     * FragmentActivityを設定すること
     *
     * @param activity
     *            FragmentActivity
     */
    public void setParentActivity(FragmentActivity activity) {
        // Must run before any navigation reaches shouldOverrideUrlLoading, since the event
        // listener is only assigned here.
        this.parentActivity = activity;
        // リスナーの登録
        try {
            // The Activity must implement LoginEventListener; otherwise the cast fails and is
            // rethrown with the activity's string form in the message.
            this.eventListener = (LoginEventListener) activity;
            // Each call binds a new progress dialog to this Activity, replacing one given earlier
            // through setProgress.
            this.progress = new ProgressDialog(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CustomEventListener");
        }
    }

    /**
     * 処理中表示Dialogを取得する
     *
     * @return  ProgressDialog
     */
    public ProgressDialog getProgress() {
        return this.progress;
    }

    /**
     * 処理中表示Dialogを設定する
     *
     * @param progress ProgressDialog
     */
    public void setProgress(ProgressDialog progress) {
        // Calling this after setParentActivity replaces the dialog created there, and null turns
        // the progress display off.
        this.progress = progress;
    }
}
