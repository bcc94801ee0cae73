/*
 * Turns a session-ID issuing response into a Session. When result_code is "0" it stores the unique
 * and secure IDs and sets flagged true; otherwise it copies the error code, puts the reason into
 * message and sets flagged false.
 */
package com.galratix.android.lib.auth.service;

import com.galratix.android.lib.auth.entity.Session;
import com.galratix.android.lib.auth.util.network.ApiResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/** セッションID発行通信の結果をパースするクラス. */
public class PublishDmmSessionIdParser extends ApiResultParser {
    public PublishDmmSessionIdParser() {
        super();
    }

    public Object parser(JSONObject json) throws JSONException {
        Session session = new Session();

        json.toString();

        // ヘッダの解析
        JSONObject header = json.getJSONObject("header");
        String resultCode = header.getString("result_code");
        header.getString("response_id");

        // ボディの解析
        {
            // The body object must be present for both outcomes; only its fields differ.
            JSONObject body = json.getJSONObject("body");
            if ("0".equals(resultCode)) {
                // 成功
                session.uniqueId = body.getString("unique_id");
                session.secureId = body.getString("secure_id");
                session.flagged = true;
            } else {
                // エラー
                session.code = body.getString("code");
                // The error text arrives under reason but is stored in the session's message
                // field.
                session.message = body.getString("reason");
                session.flagged = false;
            }
        }

        return session;
    }
}
