/*
 * Turns the token exchange response into a Token. A result_code of "0" fills the access token,
 * type, expiry and scope and marks success; any other value fills the error code and reason
 * instead. No refresh or id token is read here.
 */
package com.galratix.android.lib.auth.service;

import com.galratix.android.lib.auth.entity.Token;
import com.galratix.android.lib.auth.util.network.ApiResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/** トークン再発行クエリの結果をパースするクラス. */
public class ExtendTokenParser extends ApiResultParser {
    public ExtendTokenParser() {
        super();
    }

    public Object parser(JSONObject json) throws JSONException {
        Token token = new Token();

        json.toString();

        // ヘッダの解析
        JSONObject header = json.getJSONObject("header");
        // getString throws JSONException when a key is missing, so the unused response_id read
        // still requires that field to be present.
        String resultCode = header.getString("result_code");
        header.getString("response_id");

        // ボディの解析
        {
            JSONObject body = json.getJSONObject("body");
            if ("0".equals(resultCode)) {
                // 成功
                token.accessToken = body.getString("access_token");
                token.tokenType = body.getString("token_type");
                token.expiresIn = body.getInt("expires_in");
                token.scope = body.getString("scope");
                token.success = true;
            } else {
                // エラー
                token.code = body.getString("code");
                token.reason = body.getString("reason");
                token.success = false;
            }
        }

        return token;
    }
}
