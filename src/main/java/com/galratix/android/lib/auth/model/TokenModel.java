/*
 * Runs a two-step login against the token endpoint and keeps the resulting token in shared
 * preferences. publishToken posts an authorization code, parses the reply with GetTokenParser,
 * saves it and passes its access token to exchangeToken. exchangeToken posts an exchange_token
 * request, parses it with ExtendTokenParser, saves again and reports completion. Listener
 * callbacks are posted through the inherited handler rather than called from the connection
 * callbacks. Both steps check connectivity before sending and report an offline device as an error
 * with status 10000.
 */
package com.galratix.android.lib.auth.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.galratix.android.lib.auth.Auth;
import com.galratix.android.lib.auth.Urls;
import com.galratix.android.lib.auth.util.StringUtils;
import com.galratix.android.lib.auth.util.network.ApiConnection;

import com.galratix.android.lib.auth.Settings;
import com.galratix.android.lib.auth.entity.Token;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.service.ExtendTokenParser;
import com.galratix.android.lib.auth.service.GetTokenParser;
import com.galratix.android.lib.auth.util.NetworkUtils;
import com.galratix.android.lib.auth.util.network.HttpError;
import com.galratix.android.lib.auth.util.network.HttpResultListener;
import com.galratix.android.lib.auth.util.network.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/** トークン発行クエリを発行するクラス. */
public class TokenModel extends Model {

    /**
     * Kept on the instance so the static exchangeToken can reach settings, URLs and connectivity
     * through a model reference.
     */
    public Context context = null;

    public TokenModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Static so anonymous listeners and SaveAndExchangeListener can report failure without an
     * enclosing instance; the model argument is not read.
     */
    public static void notifyFailedLogin(final TokenModel model, final TokenEventListener listener, final HttpError e) {
        handler.post(new Runnable() {
            public void run() {
                listener.onFailedLogin(e);
            }
        });
    }

    public final void notifyCancelLogin(final TokenEventListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onCancelLogin();
            }
        });
    }

    /**
     * A null or empty code is reported as a cancellation, and no request is sent.
     */
    public void publishToken(final String code, final TokenEventListener listener) {
        if (code == null || code.length() == 0) {
            notifyCancelLogin(listener);
            return;
        }

        // Start is signalled before the connectivity check, so an offline device still sees a
        // start followed by a failure.
        handler.post(new Runnable() {
            public void run() {
                listener.onStartPublishToken();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("redirect_uri", Settings.getRedirectUrl(context));

        RequestParams getTokenApiParams = new RequestParams();
        // Both requests in this class go to the same token endpoint; only the grant_type in the
        // body differs.
        getTokenApiParams.name = Urls.getTokenUrl(context) + "token";

        try {
            // The parameter map is serialized by ApiConnection.map2json and sent as UTF-8 bytes.
            getTokenApiParams.body = ApiConnection.map2json(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            getTokenApiParams.body = null;
            e.printStackTrace();
        }

        HttpResultListener resultListener = new HttpResultListener() {
            public void startLoading() {
                handler.post(new Runnable() {
                    public void run() {
                        listener.onStartPublishToken();
                    }
                });
            }

            // A failed or cancelled code request calls Auth.logout before the listener is told.
            public void onFailed(HttpError e) {
                Auth.logout(context);
                notifyFailedLogin(TokenModel.this, listener, e);
            }

            public void onCanceled() {
                Auth.logout(context);
                notifyCancelLogin(listener);
            }

            // The first token is persisted before the exchange starts, so it is already stored
            // whatever the exchange returns.
            public void onSuccess(Object result) {
                Token token = (Token) result;

                // 結果をセーブ
                TokenModel.this.save(token);
                exchangeToken(TokenModel.this, listener, token.accessToken);
            }
        };

        // 事前にApi通信可能かチェック
        if (!NetworkUtils.isOnline(context)) {
            // Offline is reported as a locally built error rather than a connection failure, with
            // status 10000 distinguishing that case for listeners.
            final HttpError e = new HttpError();
            e.status = 10000;
            e.message = "Internetと繋がらないので、確認してください。";
            Auth.logout(context);
            handler.post(new Runnable() {
                public void run() {
                    listener.onFailedLogin(e);
                }
            });
            return;
        }


        ApiConnection.initConnect(context,
                resultListener,
                new GetTokenParser(), getTokenApiParams, Settings.getClientInfo(context));
    }

    /**
     * Writes each token field under its own key with a separate commit, and each commit blocks
     * until its write finishes. Refresh and id tokens are written only when non-blank; otherwise
     * any values stored earlier remain. Returns the same token it was given.
     */
    public Token save(Token token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("spAccessToken", token.accessToken);
        editor.commit();
        SharedPreferences.Editor typeEditor = preferences.edit();
        typeEditor.putString("spAccessTokenType", token.tokenType);
        typeEditor.commit();
        SharedPreferences.Editor expireEditor = preferences.edit();
        expireEditor.putInt("spAccessTokenExpire", token.expiresIn);
        expireEditor.commit();
        SharedPreferences.Editor scopeEditor = preferences.edit();
        scopeEditor.putString("spAccessTokenScope", token.scope);
        scopeEditor.commit();
        if (!StringUtils.isBlank(token.refreshToken)) {
            SharedPreferences.Editor refreshEditor = preferences.edit();
            refreshEditor.putString("spRefreshToken", token.refreshToken);
            refreshEditor.commit();
        }
        if (!StringUtils.isBlank(token.idToken)) {
            SharedPreferences.Editor idEditor = preferences.edit();
            idEditor.putString("spIdToken", token.idToken);
            idEditor.commit();
        }

        return token;
    }

    /**
     * 保存したトークンを削除する
     */
    public void delete() {
        // Removes all six keys that save can write, in one edit and one commit.
        preferences.edit().remove("spAccessToken").remove("spAccessTokenType").remove("spAccessTokenExpire")
                .remove("spAccessTokenScope").remove("spRefreshToken").remove("spIdToken").commit();
    }

    /**
     * Static so SaveAndExchangeListener can call it with only a model reference. A blank access
     * token returns at once, without notifying the listener.
     */
    public static void exchangeToken(final TokenModel model, final TokenEventListener listener, String accessToken) {
        if (StringUtils.isBlank(accessToken))
            return;

        Map<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "exchange_token");
        params.put("access_token", accessToken);

        RequestParams exchangeTokenApiParams = new RequestParams();
        exchangeTokenApiParams.name = Urls.getTokenUrl(model.context) + "token";

        try {
            exchangeTokenApiParams.body = ApiConnection.map2json(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            exchangeTokenApiParams.body = null;
            e.printStackTrace();
        }

        HttpResultListener resultListener = new HttpResultListener() {
            public void startLoading() {}

            // Unlike the code request, a failed or cancelled exchange does not call Auth.logout.
            public void onFailed(HttpError e) {
                TokenModel.notifyFailedLogin(model, listener, e);
            }

            public void onCanceled() {
                model.notifyCancelLogin(listener);
            }

            // The exchanged token overwrites the access token, type, expiry and scope saved by
            // publishToken, and only then is completion reported.
            public void onSuccess(Object result) {
                Token token = (Token) result;

                model.save(token);

                handler.post(new Runnable() {
                    public void run() {
                        listener.onCompleteLogin();
                    }
                });
            }
        };

        // 事前にApi通信可能かチェック
        if (!NetworkUtils.isOnline(model.context)) {
            // Same offline error as in publishToken, but reported through notifyFailedLogin and
            // without logging out.
            final HttpError e = new HttpError();
            e.status = 10000;
            e.message = "Internetと繋がらないので、確認してください。";
            notifyFailedLogin(model, listener, e);
            return;
        }

        ApiConnection.initConnect(model.context,
                resultListener,
                new ExtendTokenParser(), exchangeTokenApiParams, Settings.getClientInfo(model.context));
    }
}
