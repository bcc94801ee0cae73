/*
 * Shows the membership registration page in a WebView built by the fragment, or completes an
 * authorization-code deep link, and reports the result to the attached Activity through
 * RegisterEventListener. onAttach binds the listener, and onCreateView obtains the shared
 * DOAAgent, reads options from the arguments and adds the WebView. onActivityCreated then takes
 * one of three paths. An existing access token ends with onAlreadyMember, and an ACTION_VIEW
 * intent on the redirect URL exchanges its code for a token. Otherwise the registration URL is
 * loaded with custom headers through a RegisterWebViewClient. setParentActivity must be called
 * before onActivityCreated, since the deep-link check and the WebView client both use that
 * activity.
 */
package com.galratix.doa.register.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galratix.doa.DOAAgent;
import com.galratix.doa.R;
import com.galratix.doa.async.ApiCallBack;
import com.galratix.doa.async.parser.AuthorizationBasicParser;
import com.galratix.doa.common.ApiErrorEnum;
import com.galratix.doa.connect.entity.ApiResult;
import com.galratix.doa.login.entity.AuthorizationBasicEntity;
import com.galratix.doa.register.parts.CustomEventListener;
import com.galratix.doa.register.parts.DMMRegisterConfig;
import com.galratix.doa.register.parts.DMMRegisterExtraEntity;
import com.galratix.doa.register.parts.RegisterEventListener;
import com.galratix.doa.register.parts.RegisterWebViewClient;
import com.galratix.doa.util.NetworkUtil;
import com.galratix.lib.kpi.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 会員登録ポップアップを提供するインターフェース。
 * 
 */
public class RegisterFragment extends Fragment {

    /**
     * Static, so every instance shares the agent last set in onCreateView; onActivityCreated
     * relies on it already being set.
     */
    private static DOAAgent doaAgent;
    /**
     * These defaults apply when no DMMRegisterExtraEntity argument is given, and setParams
     * overwrites them; isGeneral selects the DMMRegisterConfig instance.
     */
    private boolean isGeneral = true;
    private boolean isGuest = false;
    private boolean isProduct = true;
    /**
     * encryptId, isProduct and appId only reach the request through the X-Mail-Data header, and
     * only when isGuest is true.
     */
    private String encryptId;
    private String appId;
    private WebView webView;
    private ProgressDialog progressBar;
    private FragmentActivity parentActivity;
    private RegisterEventListener registerEventListener;

    /**
     * OnCreate
     * @param savedInstanceState
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps progressBar, so onActivityCreated reuses it instead of
        // creating a new one unless its owner activity has changed.
        setRetainInstance(true);
    }

    /**
     * Copies the options from the serialized DMMRegisterExtraEntity argument, or resets all five
     * to defaults, with encryptId empty and appId null.
     */
    private void setParams() {

        if (getArguments() != null && getArguments().containsKey("DMMRegisterExtraEntity")) {

            DMMRegisterExtraEntity params = (DMMRegisterExtraEntity) getArguments().getSerializable(
                    "DMMRegisterExtraEntity");
            this.isGeneral = params.isGeneral();
            this.isGuest = params.isGuest();
            this.isProduct = params.isProduct();
            this.encryptId = params.getEncryptId();
            this.appId = params.getAppId();
        } else {
            this.isGeneral = true;
            this.isGuest = false;
            this.isProduct = true;
            this.encryptId = "";
            this.appId = null;
        }

    }

    /**
     * Callback for the deep-link token request: onPreExecute shows the progress dialog and every
     * outcome hides it again.
     */
    private ApiCallBack createAuthorizedFormCallBack() {
        return new ApiCallBack() {
            @Override
            public void onSuccess(ApiResult info) {
                hideProgress();

                // The cast relies on the request being made with AuthorizationBasicParser; success
                // needs both no error object and a result code of "0".
                AuthorizationBasicEntity basicEntity = (AuthorizationBasicEntity) info;
                if (basicEntity.getError() != null) {
                    failed(basicEntity.getError().getErrorCode(), basicEntity.getError().getErrorMessage());
                } else if (!"0".equals(basicEntity.getResultCode())) {
                    // A result code other than "0" with no error object makes getError() null
                    // here, so the result code is reported with no message.
                    failed(basicEntity.getResultCode(), null);
                } else {
                    // History and cache are cleared before the listener is called, both here and
                    // in failed.
                    webView.clearHistory();
                    webView.clearCache(true);
                    registerEventListener.onReceivedAuthorizedFormSuccess();
                }
            }

            @Override
            public void onFailed(ApiResult info) {
                hideProgress();
                // With no result or no error object, failed gets null for both values and the
                // message falls back to E999999.
                if (info == null || info.getError() == null) {
                    failed(null, null);
                } else {
                    failed(null, info.getError().getErrorMessage());
                }
            }

            @Override
            public void onPreExecute() {
                showProgress();
            }

            // Only the message reaches the listener, and a null or blank message becomes the
            // E999999 message, so the listener always receives some text.
            private void failed(String code, String message) {
                hideProgress();
                String resultMsg;
                if (!StringUtils.isBlank(message)) {
                    resultMsg = message;
                } else {
                    resultMsg = ApiErrorEnum.E999999.getErrorMessage();
                }
                webView.clearHistory();
                webView.clearCache(true);
                registerEventListener.onReceivedAuthorizedFormError(resultMsg);
            }

            private void showProgress() {
                // Showing and dismissing are skipped when the dialog is missing, already in the
                // wanted state, or the activity is finishing; on the deep-link path progressBar is
                // non-null only when a retained earlier pass created it.
                if (progressBar != null && !progressBar.isShowing() && !parentActivity.isFinishing()) {
                    progressBar.show();
                }
            }

            private void hideProgress() {
                if (progressBar != null && progressBar.isShowing() && !parentActivity.isFinishing()) {
                    progressBar.dismiss();
                }
            }
        };
    }

    /**
     * True only for an ACTION_VIEW intent whose data starts with the redirect URL: if the redirect
     * URL is R, data of R?code=x matches, while any other prefix does not; a null parentActivity,
     * intent or data gives false.
     */
    private boolean isRedirectUriSchemeLink() {
        boolean isLink = false;
        if (parentActivity != null) {
            Intent intent = parentActivity.getIntent();
            if (intent != null) {
                String action = intent.getAction();
                Uri uri = intent.getData();
                if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                    String redirectUrl = doaAgent.getRedirectUrl();
                    if (uri.toString().startsWith(redirectUrl)) {
                        isLink = true;
                    }
                }
            }
        }
        return isLink;
    }

    /**
     * Adapts RegisterWebViewClient events to the fragment's listener and to system intents.
     */
    private CustomEventListener createCustomEvent() {
        return new CustomEventListener() {
            @Override
            public void onReceivedError(String errorCode, String description, String failingUrl) {
                // The third argument carries the E800000 message in place of failingUrl, which is
                // not forwarded.
                registerEventListener.onReceivedWebViewClientError(errorCode, description,
                        String.format("%s", ApiErrorEnum.E800000.getErrorMessage()));
            }

            @Override
            public void onReceivedMailScheme(String url) {
                // The URL becomes the data of an ACTION_SENDTO Intent.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                // メーラーが無いにも関わらず、生成されたIntentを起動すると Exception になる
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedLoginScreen(String url) {
                // Loading stops and page state is cleared before the login screen is requested
                // from parentActivity, which must also implement RegisterEventListener or the cast
                // throws.
                webView.clearHistory();
                webView.clearCache(true);
                webView.stopLoading();
                ((RegisterEventListener) parentActivity).onLoginScreen();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the instance is retained, this runs only when the fragment is finally destroyed,
        // so the dialog and WebView are released once here.
        if (progressBar != null) {
            progressBar.dismiss();
            progressBar = null;
        }
        if (webView != null) {
            // WebViewを破棄
            webView.destroy();
        }
    }

    /* (非Javadoc)
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // リスナーの登録
        try {
            // The attaching Activity must implement RegisterEventListener; a failed cast is
            // rethrown with the activity's string form in the message.
            registerEventListener = (RegisterEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement RegisterEventListener");
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {

        View v = inflater.inflate(R.layout.fragment_register, container, false);

        try {

            // Prefers the instance built from the application context; on any exception it falls
            // back to the no-argument instance and prints the stack trace.
            doaAgent = DOAAgent.getInstance(this.getActivity().getApplicationContext());
        } catch (Exception e) {
            doaAgent = DOAAgent.getInstance();
            e.printStackTrace();
        }

        // Get Info From Fragment
        setParams();

        FrameLayout parent = (FrameLayout) v.findViewById(R.id.dmm_register_fragment_base);
        // The anonymous subclass makes Back step through page history while any exists and hands
        // the key to the default handling otherwise.
        webView = new WebView(v.getContext()) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };

        // The user agent is set before the view is attached or loads anything.
        NetworkUtil.overrideUserAgent(webView, getActivity());

        parent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return v;
    }

    /* (非Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // アクセストークンを保持する場合、会員登録画面を表示しない
        if (!StringUtils.isBlank(doaAgent.getAccessToken())) {
            // Nothing is loaded; onAlreadyMember receives the E800001 message.
            webView.clearHistory();
            webView.clearCache(true);
            webView.stopLoading();
            registerEventListener.onAlreadyMember(ApiErrorEnum.E800001.getErrorMessage());
        } else {

            // Only the registration path uses clientID, to build the URL.
            String clientID = doaAgent.getClientId();
            if (isRedirectUriSchemeLink()) {
                ApiCallBack authorizedFormCallBack = createAuthorizedFormCallBack();
                Intent intent = parentActivity.getIntent();
                // The code comes from the code query parameter of the deep-link data; a missing or
                // blank code goes straight to onFailed(null), which reports the E999999 message.
                String authorizationCode = intent.getData().getQueryParameter("code");
                if (!StringUtils.isBlank(authorizationCode)) {
                    // The redirect URL is sent together with the code, and
                    // AuthorizationBasicParser makes the result an AuthorizationBasicEntity for
                    // the callback's cast.
                    doaAgent.publishToken(authorizedFormCallBack, new AuthorizationBasicParser(),
                            authorizationCode, doaAgent.getRedirectUrl());
                } else {
                    authorizedFormCallBack.onFailed(null);
                }
            } else {

                // isGeneral picks which registration configuration supplies the URL and the header
                // value.
                DMMRegisterConfig dmmConfig = DMMRegisterConfig.getInstance(this.isGeneral);

                // アクセストークンを取得しない場合、会員登録Url後ろに追加パラメータを追加する
                String url = dmmConfig.getRegisterAdditionUrl(clientID);

                Map<String, String> extraHeaders = new HashMap<String, String>();
                // The fixed custom header is always sent; X-Mail-Data is added only for guests and
                // is built from encryptId, isProduct and appId.
                extraHeaders.put(DMMRegisterConfig.UPPER_CUSTOM_HEADER.first,
                        DMMRegisterConfig.UPPER_CUSTOM_HEADER.second);
                if (this.isGuest) {
                    extraHeaders.put("X-Mail-Data",
                            dmmConfig.getBase64HeaderValue(this.encryptId, this.isProduct, this.appId));
                }

                webView.loadUrl(url, extraHeaders);

                // The client receives the parent activity, the shared progress dialog and the
                // adapter from createCustomEvent.
                RegisterWebViewClient webClient = new RegisterWebViewClient(parentActivity);
                // A new dialog is made when none exists or when its owner differs from
                // parentActivity, so the dialog is tied to the current activity.
                if (progressBar == null || progressBar.getOwnerActivity() != parentActivity) {
                    progressBar = new ProgressDialog(parentActivity);
                    progressBar.setOwnerActivity(parentActivity);
                    progressBar.setMessage("Loading");
                    progressBar.setCanceledOnTouchOutside(false);
                }
                webClient.setProgress(progressBar);
                webClient.setCustomEventListener(createCustomEvent());

                webView.setWebViewClient(webClient);
                // JavaScript is enabled only on the registration path.
                webView.getSettings().setJavaScriptEnabled(true);
            }

        }
    }

    /**
     * 会員フレームが配置されているActivityを設定する
     *
     * @param parentActivity Activity
     */
    public void setParentActivity(FragmentActivity parentActivity) {
        // Must be set before onActivityCreated; a null activity makes isRedirectUriSchemeLink
        // return false.
        this.parentActivity = parentActivity;
    }

}
