/*
 * Turns the authorization-code token response into a Token. With result_code "0" it reads the
 * access, refresh and id tokens along with expiry, scope and type; otherwise it records the error
 * code and reason with success false. A missing required field raises JSONException rather than
 * leaving a default.
 */
package com.galratix.android.lib.auth.service;

import com.galratix.android.lib.auth.entity.Token;
import com.galratix.android.lib.auth.util.network.ApiResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/** トークン発行クエリの結果をパースするクラス. */
public class GetTokenParser extends ApiResultParser {
    public GetTokenParser() {
        super();
    }

    public Object parser(JSONObject json) throws JSONException {
        Token token = new Token();

        json.toString();
        // ヘッダの解析
        JSONObject header = json.getJSONObject("header");
        String resultCode = header.getString("result_code");
        header.getString("response_id");

        // ボディの解析
        {
            JSONObject body = json.getJSONObject("body");
            if ("0".equals(resultCode)) {
                // 成功
                token.accessToken = body.getString("access_token");
                token.expiresIn = body.getInt("expires_in");
                // The id token is optional. When present, its claims are decoded and the listed
                // claims must exist, or getString throws, before the raw token is kept.
                if (body.has("id_token")) {
                    String token_id = body.getString("id_token");
                    JSONObject jwtClaims = new JSONObject(ApiResultParser.getClaimsFromJWT(token_id));
                    jwtClaims.getString("iss");
                    jwtClaims.getString("user_id");
                    jwtClaims.getString("aud");
                    jwtClaims.getString("exp");
                    jwtClaims.getString("iat");
                    // nonce is checked only if the claims carry it.
                    if (jwtClaims.has("nonce"))
                        jwtClaims.getString("nonce");
                    token.idToken = token_id;
                } else
                    token.idToken = null;
                // Unlike the id token, the refresh token is required on success.
                token.refreshToken = body.getString("refresh_token");
                token.scope = body.getString("scope");
                token.tokenType = body.getString("token_type");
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
