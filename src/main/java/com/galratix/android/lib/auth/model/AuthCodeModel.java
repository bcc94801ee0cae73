/*
 * Saves, reads and removes the last authorization code under the key "spAuthCode" in the
 * preferences opened by Model. It also pulls the "code" query parameter out of a redirect Uri.
 */
package com.galratix.android.lib.auth.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.galratix.android.lib.auth.util.StringUtils;

public class AuthCodeModel extends Model {
    public AuthCodeModel(Context context) {
        super(context);
    }

    /**
     * 内部ストレージに保存した認証コードを取得する
     *
     * @return 認証コード
     */
    public String getFromSharedPreference() {
        return preferences.getString("spAuthCode", "");
    }

    /**
     * 認証コードを返却するURLから認証コードを取得する
     *
     * @return 認証コード
     */
    public String getFromUrl(Uri uri) {
        // getQueryParameter returns null when the parameter is absent. Callers get "" instead, so
        // an isBlank check covers every case.
        String authCode = uri.getQueryParameter("code");
        if (StringUtils.isBlank(authCode))
            return "";
        else
            return authCode;
    }

    /**
     * 認証コードを内部ストレージに保存する
     */
    public String save(String authCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("spAuthCode", authCode);
        // commit writes synchronously and its boolean result is dropped. The input is returned so
        // the caller can assign and save in one step.
        editor.commit();

        return authCode;
    }

    /**
     * 保存した認証コードを削除する
     */
    public void delete() {
        preferences.edit().remove("spAuthCode").commit();
    }

}
