package com.galratix.android.lib.notice.ws.response.notice;

import java.io.Serializable;

/**
 * Holds one API response. Which fields are filled depends on result: isNotice and notice for OK,
 * errorCode and errorMessage for NG, the rest stay null. Boxed Integer fields let an unset value
 * stay null instead of 0.
 */
public class NoticeResponse implements Serializable {

    /**
     * お知らせAPI result値 正常結果
     */
    public static final String RESULT_OK = "OK";

    /**
     * お知らせAPI result値 エラー結果
     */
    public static final String RESULT_NG = "NG";

    /**
     * お知らせAPI result
     */
    public String result;

    /**
     * お知らせAPI is_notice お知らせあり
     */
    public static final int IS_NOTICE_EXISTS = 1;

    /**
     * お知らせAPI is_notice お知らせなし
     */
    public static final int IS_NOTICE_NOT_EXISTS = 0;

    /**
     * お知らせAPI is_notice
     */
    public Integer isNotice;

    /**
     * お知らせAPI notice
     */
    public Notice notice;

    /**
     * お知らせAPI error_code
     */
    public Integer errorCode;

    /**
     * お知らせAPI error_message
     */
    public String errorMessage;

    /**
     * お知らせ取得APIのnotice
     */
    public static class Notice implements Serializable {

        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 1L;

        /**
         * notice_id
         */
        public Integer noticeId;

        /**
         * title
         */
        public String title;

        /**
         * description
         */
        public String description;

        /**
         * start_time
         */
        public String startTime;

        /**
         * end_time
         */
        public String endTime;

        /**
         * お知らせAPI update_time
         */
        public String updateTime;

        /**
         * お知らせAPI is_limited 時間有効
         */
        public static final int IS_LIMITED_LIMIT = 1;


        /**
         * お知らせAPI is_limited 期間無効
         */
        public static final int IS_LIMITED_NOLIMIT = 0;

        /**
         * is_limited
         */
        public Integer isLimited;

        /**
         * お知らせAPI is_display 常時表示
         */
        public static final int IS_DISPLAY_ALWAYS = 0;

        /**
         * お知らせAPI is_display 任意
         */
        public static final int IS_DISPLAY_OPTIONAL = 1;

        /**
         * is_display
         */
        public Integer isDisplay;
    }
}
