/*
 * Keeps one process-wide agent that calls the connect token and session endpoints and stores
 * client settings, tokens and IDs in the private preferences file "pref_doa". The agent is created
 * once, either by getInstance with explicit values or by getInstance(Context), which reads them
 * from the asset setting.xml. After that, the no-argument getInstance returns it. Every request
 * builds an ApiTask on BASIC_URL with an Authorization header and a form body for its grant or
 * endpoint, then runs it asynchronously, and the passed parser and callback handle the response.
 * Later calls read back what the save methods stored: the refresh token, access token, expiration
 * and ID token. logout blanks those values and rebuilds the cookies.
 */
package com.galratix.doa;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.galratix.doa.async.ApiCallBack;
import com.galratix.doa.async.ApiDataParser;
import com.galratix.doa.async.ApiTask;
import com.galratix.doa.async.parser.AuthorizationBasicParser;
import com.galratix.doa.async.parser.ExtendAccessTokenExpirationParser;
import com.galratix.doa.async.parser.PublishDmmSessionIdParser;
import com.galratix.doa.async.parser.UpdateAccessTokenParser;
import com.galratix.doa.common.GrantType;
import com.galratix.doa.common.RequestType;
import com.galratix.doa.connect.ApiHeader;
import com.galratix.doa.connect.entity.ApiResult;
import com.galratix.lib.kpi.util.StringUtils;
import com.galratix.app.util.XmlParseUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <b>クラス名 </b>：DOAAgent<br>
 * <b>機能説明 </b>：DOAクラス<br>
 * 認証クラスに対して、トークンとかクッキー周りの設定をするクラスです。<br>
 * このクラスは１回のみ生成可能とする。<br>
 */
public final class DOAAgent {

    /**
     * Set only in the constructor's switch on the environment code; codes other than 0 to 3 leave
     * it unset.
     */
    private String BASIC_URL;

    /**
     * Filled by the first getInstance call that takes arguments; every later call returns this
     * same object.
     */
    private static DOAAgent INSTANCE;

    private Context context;
    private SharedPreferences pref;
    /**
     * Static and returned as-is by getParams; it holds either the whole setting.xml map or the
     * four values passed to the creating getInstance call.
     */
    private static Map<String, String> params;

    private String redirectUrl;
    private String clientId;
    /**
     * Used directly for the Basic header; getClientId refreshes clientId from preferences, but no
     * method reads the secret back.
     */
    private String clientSecret;

    /**
     * コンストラクタ<br>
     * @param context     コンテキスト
     * @param redirectUrl 起動元アプリに返却されてくるURL
     * @param clientId    接続認証のためID(固定の文字列)
     * @param clientSecret 接続認証のためのシークレット(固定の文字列)
     * @param environment 接続環境
     */
    private DOAAgent(Context context, String redirectUrl, String clientId, String clientSecret, String environment) {
        this.context = context;

        this.redirectUrl = redirectUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;

        // Every save and get method in this class shares this one private file, so values persist
        // across process restarts.
        pref = context.getSharedPreferences("pref_doa", Context.MODE_PRIVATE);

        // A non-numeric environment string makes Integer.valueOf throw NumberFormatException, so
        // the constructor fails and no instance is stored.
        final int env = Integer.valueOf(environment);
        // Code 0 selects one host, codes 1 and 3 share a second, and code 2 selects a third.
        switch (env) {
            case 0:
                BASIC_URL = "https://evo.dmmapis.com/connect/v1/";
                break;
            case 1:
            case 3:
                BASIC_URL = "https://stg.gateway.galratix.com/connect/v1/";
                break;
            case 2:
                BASIC_URL = "https://dev.gateway.galratix.com/connect/v1/";
                break;
        }

        // Stores the constructor arguments so getClientId and getRedirectUrl can read them back
        // from preferences.
        saveClientId(clientId);
        saveClientSecret(clientSecret);
        saveRedirectUrl(redirectUrl);

        // The sync manager must exist before clearCookies and renewalCookie call
        // CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * インスタンス取得処理<br>
     *
     * @param context     コンテキスト
     * @param redirectUrl 起動元アプリに返却されてくるURL
     * @param clientId    接続認証のためID(固定の文字列)
     * @param clientSecret 接続認証のためのシークレット(固定の文字列)
     * @param environment 接続環境
     * @return インスタンス
     */
    public static DOAAgent getInstance(Context context, String redirectUrl, String clientId, String clientSecret,
            String environment) {

        // Check-then-create: params is rebuilt only on the creating call, and later arguments are
        // ignored.
        if (INSTANCE == null) {
            INSTANCE = new DOAAgent(context, redirectUrl, clientId, clientSecret, environment);

            params = new HashMap<String, String>();
            params.put("redirect_uri", redirectUrl);
            params.put("client_id", clientId);
            params.put("client_secret", clientSecret);
            params.put("environment_switch", environment);
        }

        return INSTANCE;
    }

    /**
     * インスタンス取得処理<br>
     *
     * @param context コンテキスト
     * @return インスタンス
     * @throws XmlPullParserException アセットファイルの形式が合っていない場合
     * @throws FileNotFoundException アセットファイルが存在しない場合
     */
    public static DOAAgent getInstance(Context context) throws XmlPullParserException, FileNotFoundException {

        // Returning early skips reading setting.xml once the agent exists.
        if (INSTANCE != null) {
            return INSTANCE;
        }

        try {
            params = XmlParseUtil.getElements(context.getResources().getAssets()
                    .open("setting.xml"));
            // INSTANCE is still null here, so this call creates the agent and replaces params with
            // a map holding only the four values read from the file.
            getInstance(context, params.get("redirect_uri"),
                    params.get("client_id"), params.get("client_secret"),
                    params.get("environment_switch"));
        } catch (IOException e) {
            // Any IOException from opening or reading the asset is rethrown as
            // FileNotFoundException whose message asks for setting.xml in the assets folder.
            throw new FileNotFoundException("assetsフォルダの中に、setting.xmlのファイルを置いてください。");
        }

        return INSTANCE;
    }

    /**
     * インスタンス取得処理<br>
     * 既にインスタンスが存在する前提なので、インスタンスが無い場合はnullを返却する<br>
     *
     * @return インスタンス
     */
    public static DOAAgent getInstance() {
        return INSTANCE;
    }

    /**
     * 認可コードを取得
     */
    public String getAuthorizationCodeFromSharedPreferences() {
        // Returns an empty string when nothing was saved or after logout.
        return pref.getString("pref_key_auth_code", "");
    }

    /**
     * 認可コードを取得(コードのみ)<br>
     * @param url リダイレクトURLを含む文字列
     * @return 認可コード(失敗ならnull)
     */
    public String getAuthorizationCodeFromUrl(String url) {
        Uri parseUri = Uri.parse(url);
        // getQueryParameter gives null when the URL has no code parameter.
        return parseUri.getQueryParameter("code");
    }

    /**
     * ClientIdの保存
     */
    public void saveClientId(String clientId) {
        pref.edit().putString("pref_key_client_id", clientId).commit();
    }

    /**
     * ClientIdの取得<br>
     * @return clientId
     */
    public String getClientId() {
        // Overwrites the field with the stored value, so the field follows the latest saveClientId
        // call.
        this.clientId = pref.getString("pref_key_client_id", "");
        return this.clientId;
    }

    /**
     * ClientSecretの保存
     */
    public void saveClientSecret(String clientSecret) {
        pref.edit().putString("pref_key_client_secret", clientSecret).commit();
    }

    /**
     * RedirectUrlの保存<br>
     */
    public void saveRedirectUrl(String redirectUrl) {
        pref.edit().putString("pref_key_redirect_url", redirectUrl).commit();
    }

    /**
     * RedirectUrlの取得
     * @return redirectUrl
     */
    public String getRedirectUrl() {
        this.redirectUrl = pref.getString("pref_key_redirect_url", "");
        return this.redirectUrl;
    }

    /**
     * 認可コードを保存
     */
    public void saveAuthorizationCode(String authorizationCode) {
        pref.edit().putString("pref_key_auth_code", authorizationCode).commit();
    }

    /**
     * アクセストークン等の取得・保存処理<br>
     * @param apiCallBack  コールバック処理を受け取るためのオブジェクト
     * @param authorizationCode 認可コード
     */
    public void publishToken(ApiCallBack apiCallBack, String authorizationCode) {
        // The redirect URL comes from preferences and must match the one used when the
        // authorization code was obtained.
        publishToken(apiCallBack, new AuthorizationBasicParser(), authorizationCode, getRedirectUrl());
    }

    /**
     * アクセストークン等の取得・保存処理<br>
     * (コールバック処理、及びAPIのレスポンス結果をパース処理のオブジェクトをカスタマイズしたい場合<br>
     * はこのメソッドを呼び出すこと)<br>
     * @param apiCallBack   コールバック処理を受け取るためのオブジェクト
     * @param apiDataParser APIのレスポンス結果をパースするためのオブジェクト
     * @param authorizationCode 認可コード
     * @param redirectUrl リダイレクトURL(認可コード取得時と異なっている場合エラーとなる)
     */
    public void publishToken(ApiCallBack apiCallBack, ApiDataParser apiDataParser, String authorizationCode,
            String redirectUrl) {
        ApiTask apiTask = new ApiTask(context, apiCallBack, apiDataParser, BASIC_URL + RequestType.TOKEN.getType());

        // ヘッダー情報設定
        String authorizationString = clientId + ":" + clientSecret;
        // Example: client id "a" and secret "b" give "a:b", which encodes to "YTpi", so the header
        // is "Basic YTpi"; NO_WRAP keeps the value on one line.
        String authorizationHeader = Base64.encodeToString(authorizationString.getBytes(), Base64.NO_WRAP);
        ApiHeader header = new ApiHeader("Authorization", "Basic "
                + authorizationHeader);
        apiTask.setHeader(header);

        // リクエストパラメータ設定
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Exchanges the authorization code, sent with the redirect URL, for tokens.
        params.add(new BasicNameValuePair("grant_type", GrantType.AUTHORIZATION_CODE.getType()));
        params.add(new BasicNameValuePair("code", authorizationCode));
        params.add(new BasicNameValuePair("redirect_uri", redirectUrl));

        // API通信処理(非同期)
        apiTask.execute(params);
    }

    /**
     * アクセストークン更新処理<br>
     * @param apiCallBack コールバック処理を受け取るためのオブジェクト
     * @param scope       アクセストークンに含まれるaudの指定（オプション）
     */
    public void updateAccessToken(ApiCallBack apiCallBack, String scope) {
        // Uses the stored refresh token, which is an empty string if none was saved.
        updateAccessToken(apiCallBack, new UpdateAccessTokenParser(), getRefreshToken(), scope);
    }

    /**
     * アクセストークン更新処理<br>
     * (コールバック処理、及びAPIのレスポンス結果をパース処理のオブジェクトをカスタマイズしたい場合<br>
     * はこのメソッドを呼び出すこと)<br>
     * 有効期限まで1時間以上ある場合は通信せずに成功を返す<br>
     * @param apiCallBack   コールバック処理を受け取るためのオブジェクト
     * @param apiDataParser APIのレスポンス結果をパースするためのオブジェクト
     * @param refreshToken  リフレッシュトークン
     * @param scope			アクセストークンに含まれるaudの指定（オプション）
     */
    public void updateAccessToken(ApiCallBack apiCallBack, ApiDataParser apiDataParser, String refreshToken, String scope) {
        // The stored expiration is in seconds and is converted to milliseconds. An empty value, as
        // before any token is saved, is treated as already expired.
        final String expiration = getAccessTokenExpiration();
        // A non-empty value that is not a number makes Long.parseLong throw NumberFormatException.
        final long expirationTime = StringUtils.isEmpty(expiration) ? 0L : Long.parseLong(expiration)*1000;
        // currentDate is one hour (3,600,000 ms) ahead of now, so the token refreshes once expiry
        // is less than an hour away. Example: now at 0 ms with expiry 1000 s (1,000,000 ms)
        // refreshes, while expiry 5000 s (5,000,000 ms) does not.
        final Date currentDate = new Date(System.currentTimeMillis() + 3600000L);
        final Date expirationDate = new Date(expirationTime);

        // A positive result means expiry falls before now plus one hour; exactly equal counts as
        // still valid.
        if(currentDate.compareTo(expirationDate) > 0) {
            ApiTask apiTask = new ApiTask(context, apiCallBack, apiDataParser, BASIC_URL + RequestType.TOKEN.getType());

            // ヘッダー情報設定
            String authorizationString = clientId + ":" + clientSecret;
            String authorizationHeader = Base64.encodeToString(authorizationString.getBytes(), Base64.NO_WRAP);
            ApiHeader header = new ApiHeader("Authorization", "Basic "
                    + authorizationHeader);
            apiTask.setHeader(header);
            // リクエストパラメータ設定
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("grant_type", GrantType.REFRESH_TOKEN.getType()));
            params.add(new BasicNameValuePair("refresh_token", refreshToken));
            // The scope parameter is sent only when scope is not blank, so null, empty and
            // whitespace-only values are all left out.
            if (!StringUtils.isBlank(scope)) {
                params.add(new BasicNameValuePair("scope", scope));
            }
            // API通信処理(非同期)
            apiTask.execute(params);
        } else {
            // The instanceof test is false for null, so a null callback is not invoked.
            if(apiCallBack instanceof ApiCallBack) {
                ApiResult ret = new ApiResult();
                // A result with code "0" is reported as success without any network request.
                ret.setResultCode(String.valueOf(0));
                apiCallBack.onSuccess(ret);
            }
        }
    }

    /**
     * アクセストークン有効期限延長処理<br>
     * @param apiCallBack コールバック処理を受け取るためのオブジェクト
     */
    public void extendAccessTokenExpiration(ApiCallBack apiCallBack) {
        // Sends the stored access token, which is an empty string if none was saved.
        extendAccessTokenExpiration(apiCallBack, new ExtendAccessTokenExpirationParser(), getAccessToken());
    }

    /**
     * アクセストークン有効期限延長処理<br>
     * (コールバック処理、及びAPIのレスポンス結果をパース処理のオブジェクトをカスタマイズしたい場合<br>
     * はこのメソッドを呼び出すこと)<br>
     * @param apiCallBack   コールバック処理を受け取るためのオブジェクト
     * @param apiDataParser APIのレスポンス結果をパースするためのオブジェクト
     * @param accessToken   アクセストークン
     */
    public void extendAccessTokenExpiration(ApiCallBack apiCallBack, ApiDataParser apiDataParser, String accessToken) {
        ApiTask apiTask = new ApiTask(context, apiCallBack, apiDataParser, BASIC_URL + RequestType.TOKEN.getType());

        // ヘッダー情報設定
        String authorizationString = clientId + ":" + clientSecret;
        String authorizationHeader = Base64.encodeToString(authorizationString.getBytes(), Base64.NO_WRAP);
        ApiHeader header = new ApiHeader("Authorization", "Basic "
                + authorizationHeader);
        apiTask.setHeader(header);

        // リクエストパラメータ設定
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Uses the exchange grant, sending the current access token to get a new expiry.
        params.add(new BasicNameValuePair("grant_type", GrantType.EXCHANGE_TOKEN.getType()));
        params.add(new BasicNameValuePair("access_token", accessToken));

        // API通信処理(非同期)
        apiTask.execute(params);
    }
    /**
     * アクセストークン保存処理<br>
     */
    public void saveAccessToken(String token) {
        pref.edit().putString("pref_key_access_token", token).commit();
    }

    /**
     * アクセストークン取得処理<br>
     */
    public String getAccessToken() {
        return pref.getString("pref_key_access_token", "");
    }

    /**
     * アクセストークンのタイプの保存処理<br>
     */
    public void saveAccessTokenType(String accessTokenType) {
        pref.edit().putString("pref_key_access_token_type", accessTokenType).commit();
    }

    /**
     * アクセストークンの有効期限の保存処理<br>
     */
    public void saveAccessTokenExpiration(String expiration) {
        pref.edit()
                .putString("pref_key_access_token_expiration", expiration)
                .commit();
    }

    /**
     * アクセストークンの有効期限の取得処理<br>
     * @return 有効期限
     */
    public String getAccessTokenExpiration() {
        // Holds the expiry in seconds as a string, which updateAccessToken parses; it is empty
        // before any save.
        return pref.getString("pref_key_access_token_expiration", "");
    }

    /**
     * アクセストークンのスコープの保存処理<br>
     */
    public void saveAccessTokenScope(String scope) {
        pref.edit().putString("pref_key_access_token_scope", scope).commit();
    }

    /**
     * リフレッシュトークンの保存処理<br>
     */
    public void saveRefreshToken(String refreshToken) {
        pref.edit().putString("pref_key_refresh_token", refreshToken).commit();
    }

    /**
     * リフレッシュトークンの取得処理<br>
     * @return リフレッシュトークン
     */
    public String getRefreshToken() {
        return pref.getString("pref_key_refresh_token", "");
    }

    /**
     * IDトークンの保存処理<br>
     */
    public void saveIdToken(String idToken) {
        pref.edit().putString("pref_key_id_token", idToken).commit();
    }

    /**
     * ユニークIDの保存処理<br>
     */
    public void saveUniqueId(String uniqueId) {
        pref.edit().putString("pref_key_unique_id", uniqueId).commit();
    }

    /**
     * ユニークIDの取得処理<br>
     * @return ユニークID
     */
    public String getUniqueId() {
        return pref.getString("pref_key_unique_id", "");
    }

    /**
     * セキュアIDの保存処理<br>
     */
    public void saveSecureId(String secureId) {
        pref.edit().putString("pref_key_secure_id", secureId).commit();
    }

    /**
     * セキュアIDの取得処理<br>
     * @return secureId
     */
    public String getSecureId() {
        return pref.getString("pref_key_secure_id", "");
    }

    /**
     * user_idの取得処理<br>
     * @return user_id(失敗ならnull)
     */
    public String getUserId() {
        // Returns null when no ID token is stored or when the claims cannot be parsed.
        String userId = null;
        String idToken = pref.getString("pref_key_id_token", "");
        if(StringUtils.isEmpty(idToken)) {
            return userId;
        }

        try {
            // Decodes the ID token's claims; getString throws JSONException when user_id is
            // missing, the catch handles it, and null is returned.
            String response = ApiDataParser.getClaimsFromJWT(idToken);
            JSONObject jsonObject = new JSONObject(response);
            userId = jsonObject.getString("user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userId;
    }

    /**
     * DMM Session IDの連携(提携サービスログイン)<br>
     * @param apiCallBack コールバック処理を受け取るためのオブジェクト
     * @param userId      ユーザーID
     */
    public void publishDmmSessionId(ApiCallBack apiCallBack, String userId) {
        publishDmmSessionId(apiCallBack, new PublishDmmSessionIdParser(), userId);
    }

    /**
     * DMM Session IDの連携(提携サービスログイン)<br>
     * (コールバック処理、及びAPIのレスポンス結果をパース処理のオブジェクトをカスタマイズしたい場合<br>
     * はこのメソッドを呼び出すこと)<br>
     * 送信するuser_idはIDトークンから取得する<br>
     * @param apiCallBack   コールバック処理を受け取るためのオブジェクト
     * @param apiDataParser APIのレスポンス結果をパースするためのオブジェクト
     * @param userId        ユーザーID
     */
    public void publishDmmSessionId(ApiCallBack apiCallBack, ApiDataParser apiDataParser, String userId) {
        // Posts to the session-issue endpoint instead of the token endpoint.
        ApiTask apiTask = new ApiTask(context, apiCallBack, apiDataParser, BASIC_URL + RequestType.ISSUE_SESSION_ID.getType());

        // ヘッダー情報設定
        String authorizationHeader = getAccessToken();
        // Authenticates with the stored access token as a Bearer token rather than the client's
        // Basic credentials; an empty token gives "Bearer ".
        ApiHeader header = new ApiHeader("Authorization", "Bearer"
                + " " + authorizationHeader);
        apiTask.setHeader(header);

        // リクエストパラメータ設定
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", getUserId()));

        // API通信処理(非同期)
        apiTask.execute(params);
    }

    /**
     * Takes a snapshot of the cookies for two sites, removes every cookie, then writes back the
     * snapshot minus a few cookie names, so all other cookies are cleared.
     */
    @SuppressWarnings("deprecation")
    public void clearCookies() {
        // Creates and starts the sync manager here as well, so this works even if the
        // constructor's manager was not set up in this process.
        CookieSyncManager.createInstance(context).startSync();
        CookieManager cManager = CookieManager.getInstance();
        cManager.setAcceptCookie(true);

        // Sync removeExpiredCookie
        cManager.removeExpiredCookie();
        CookieSyncManager.getInstance().sync();
        // The snapshots must be taken before removeAllCookie, or there would be nothing to
        // restore.
        String cookieGeneral = cManager.getCookie("https://www.galratix.com");
        String cookieAdult = cManager.getCookie("https://www.dmm.co.jp");
        // Remove all COOKIE
        cManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // cookie renewal
        renewalCookie(cookieGeneral, false);
        renewalCookie(cookieAdult, true);
    }

    private void renewalCookie(String cookie, boolean isAdult) {
        // Requires at least one ";", so "a=1" restores nothing while "a=1; b=2" restores "a=1" and
        // " b=2".
        if (cookie != null && !"".equals(cookie) & cookie.indexOf(";") != -1) {
            String[] split = cookie.split(";");
            for (String str : split) {
                // ウェブでのAPIの動作でSecure ID、INT_SESID,althash,has_althash が不正な場合にエラーとなる
                // これらを削除することでエラーとならないようにする
                if (str.contains("secid=") || str.contains("althash=") || str.contains("has_althash=") ||
                        str.contains("INT_SESID=")) {
                    // Pieces containing any of these names are dropped; the match is by substring
                    // anywhere in the piece.
                    continue;
                } else {
                    // The isAdult flag picks which of the two domains each kept piece is written
                    // to.
                    if (isAdult) {
                        CookieManager.getInstance().setCookie(".dmm.co.jp", str);
                    } else {
                        CookieManager.getInstance().setCookie(".galratix.com", str);
                    }
                    // Syncs after every cookie so each write is flushed before the next piece.
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
    }

    /**
     * ログアウト処理
     */
    public void logout(){
        // Only tokens, the code and the IDs are blanked; client id, secret, redirect URL, token
        // type, scope and expiration stay stored.
        saveAccessToken("");
        saveAuthorizationCode("");
        saveIdToken("");
        saveRefreshToken("");
        saveUniqueId("");
        saveSecureId("");
        clearCookies();
    }

    /**
     * パラメータを返す
     * @return params
     */
    public Map<String, String> getParams() {
        // Returns the shared static map itself, so changes made by a caller are visible to every
        // caller.
        return params;
    }
}
