/*
 * Maps the notice API's JSON body to a NoticeResponse, branching on the "result" string. "OK"
 * fills isNotice and, when a notice exists, a Notice. "NG" fills the error code and message, and
 * any other value leaves only result set. A missing key or wrong type makes the org.json getters
 * throw JSONException.
 */
package com.galratix.android.lib.notice.ws.parser;

import com.galratix.android.lib.notice.ws.response.notice.NoticeResponse;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeJsonParser {

    /**
     * お知らせAPIのレスポンスを取得し、パースします。
     *
     * @param jsonObject
     * @return NoticeResponse
     * @throws JSONException
     * @throws ParseException
     */
    public NoticeResponse parser(JSONObject jsonObject)
            throws JSONException, ParseException {

        NoticeResponse resp = new NoticeResponse();

        //result
        resp.result = jsonObject.getString("result");

        if (NoticeResponse.RESULT_OK.equals(resp.result)) {
            //is_notice
            resp.isNotice = jsonObject.getInt("is_notice");

            // With is_notice 0 the response returns with notice null; any other value, not only 1,
            // requires a "notice" object.
            if (resp.isNotice == 0) {
                return resp;
            }

            // If "notice" is absent, this throws JSONException, so the whole parse fails.
            JSONObject noticeJson = jsonObject.getJSONObject("notice");

            NoticeResponse.Notice notice = new NoticeResponse.Notice();

            notice.noticeId = noticeJson.getInt("notice_id");
            notice.title = noticeJson.getString("title");
            notice.description = noticeJson.getString("description");

            // The three times are kept as the raw strings from the response.
            notice.startTime = noticeJson.getString("start_time");
            notice.endTime = noticeJson.getString("end_time");
            notice.updateTime = noticeJson.getString("update_time");

            notice.isLimited = noticeJson.getInt("is_limited");
            notice.isDisplay = noticeJson.getInt("is_display");

            resp.notice = notice;
        } else if (NoticeResponse.RESULT_NG.equals(resp.result)) {
            resp.errorCode = jsonObject.getInt("error_code");
            resp.errorMessage = jsonObject.getString("error_message");
        }

        return resp;
    }
}
