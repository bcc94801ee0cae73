/*
 * Reads login state that the SDK keeps in the app's private shared preferences, and clears it on
 * logout. getAccessToken and getUserid only read the stored tokens, and getUserid takes the
 * user_id claim from the stored ID token. logout deletes the auth code and the token through their
 * models, then wipes every WebView cookie. It then writes back the cookies of two sites, except
 * items that name one of six login cookies. sessionPublish passes the caller's listener to
 * SessionModel and returns nothing itself.
 */
package com.galratix.android.lib.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.galratix.android.lib.auth.listener.SessionEventListener;
import com.galratix.android.lib.auth.model.AuthCodeModel;
import com.galratix.android.lib.auth.model.SessionModel;
import com.galratix.android.lib.auth.model.TokenModel;
import com.galratix.android.lib.auth.util.network.ApiResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 認証関連（ログイン 、SessionID取得）API
 */
@SuppressWarnings("WeakerAccess")
public final class Auth {
    /**
     * アクセストークンを取得します<br>
     * 取得したアクセストークンはプロジェクト内で保持します（自動保持）<br>
     * ログインをクリアするメソッドを呼び出すまでは保持します
     *
     * @param context アプリのcontext
     * @return アクセストークン
     */
    public static String getAccessToken(Context context) {
        // Uses the same preferences file as getUserid. When no token is stored, the result is an
        // empty string, not null.
        SharedPreferences sp = context.getSharedPreferences("dmmAuthSdk", Context.MODE_PRIVATE);
        return sp.getString("spAccessToken", "");
    }

    /**
     * user_idを取得します<br>
     * 取得したuser_idはプロジェクト内で保持します（自動保持） <br>
     * ログインをクリアするメソッドを呼び出すまでは保持します
     *
     * @param context アプリのcontext
     * @return user_id（IDトークンが無い場合はnull）
     */
    public static String getUserid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dmmAuthSdk", Context.MODE_PRIVATE);
        String idToken = sp.getString("spIdToken", "");
        // There are three outcomes: null when no ID token is stored (an empty value or the literal
        // text "null"), the claim value when parsing succeeds, and "" when the claims are not
        // valid JSON or lack user_id, because getString throws in that case.
        if (idToken != null && !"".equals(idToken) && !"null".equals(idToken)) {
            try {
                // ApiResultParser turns the token's claims section into JSON text, which is then
                // parsed here.
                JSONObject claims = new JSONObject(ApiResultParser.getClaimsFromJWT(idToken));
                return claims.getString("user_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
        return null;
    }

    /**
     * アフィリエイト用のSession IDを発行します
     *
     * @param context       アプリのcontext
     * @param eventListener イベントリスナー
     */
    public static void sessionPublish(final Context context, final SessionEventListener eventListener) {
        SessionModel sessionModel = new SessionModel(context, eventListener);
        sessionModel.publish();
    }

    /**
     * ログアウトします<br>
     *
     * @param context アプリのcontext
     */
    public static void logout(final Context context) {
        // 認証コード削除
        new AuthCodeModel(context).delete();
        // トークン削除
        new TokenModel(context).delete();

        // cookie情報も削除
        CookieSyncManager.createInstance(context).startSync();
        // Expired cookies are removed before the read below, so they are not written back later.
        CookieManager mgr = CookieManager.getInstance();
        mgr.setAcceptCookie(true);
        mgr.removeExpiredCookie();
        // マネージャの同期
        CookieSyncManager.getInstance().sync();

        // Both cookie strings must be read before removeAllCookie, because nothing would be left
        // to restore afterwards.
        String cookie1 = mgr.getCookie("https://www.galratix.com");
        String cookie2 = mgr.getCookie("https://www.dmm.co.jp");
        // cookieのクリア
        mgr.removeAllCookie();
        // マネージャの同期
        CookieSyncManager.getInstance().sync();

        // .dmm.comのcookie削除を実行
        deleteCookies(cookie1, false);
        // .dmm.co.jpのcookie削除を実行
        deleteCookies(cookie2, true);

    }

    /**
     * 指定cookieのドメイン単位の削除（ログイン関連以外のcookieは再設定する）
     *
     * @param cookie cookie
     * @param isJp   .dmm.co.jpのcookie
     */
    private static void deleteCookies(String cookie, boolean isJp) {
        // Only strings that contain ";" are split, so a site holding a single cookie is not
        // restored. For example, "a=1; secid=x" splits into "a=1" and " secid=x"; only "a=1" is
        // set again, and items keep the space that followed the semicolon.
        if (cookie != null && !"".equals(cookie) && cookie.indexOf(";") != -1) {
            String[] cookieItems = cookie.split(";");
            for (String item : cookieItems) {
                // The checks match substrings, so an item is dropped wherever one of these names
                // appears in it. "has_althash=" is already caught by the "althash=" test.
                if (!item.contains("secid=") && !item.contains("althash=") && !item.contains("has_althash=") && !item.contains("INT_SESID=") && !item.contains("login_session_id=") && !item.contains("login_secure_id=")) {
                    // The caller chooses the domain: logout passes false for the first site's
                    // cookies and true for the second's.
                    if (isJp) {
                        CookieManager.getInstance().setCookie(".dmm.co.jp", item);
                    } else {
                        CookieManager.getInstance().setCookie(".galratix.com", item);
                    }
                    CookieSyncManager.getInstance().sync();
                }
            }
        }
    }
}
