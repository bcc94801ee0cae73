package com.galratix.android.lib.notice.listener;

import com.galratix.android.lib.notice.ws.response.notice.NoticeResponse;

/**
 * Receives the outcome of one notice request, on the thread that created the HttpConnect.
 */
public interface NoticeListener {
    void onNoticeSuccess(NoticeResponse response);

    /**
     * Called instead of onNoticeSuccess when the request fails; it carries no detail.
     */
    void onNoticeFail();
}
