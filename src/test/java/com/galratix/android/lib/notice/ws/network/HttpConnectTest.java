/*
 * Robolectric tests for HttpConnect that fetch a notice after LocalNetwork.start and check what
 * reaches a NoticeListener. A known id is parsed into a full NoticeResponse, a refused id returns
 * the server's error code, an empty id fails, and two requests running together each answer only
 * their own listener. Every outcome, either a response or the string "fail", is appended to a list
 * in arrival order, so the tests can assert both count and order. Each request runs on
 * HttpConnect's thread, which the test joins before idling the main looper.
 */
package com.galratix.android.lib.notice.ws.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galratix.android.lib.notice.Define;
import com.galratix.android.lib.notice.listener.NoticeListener;
import com.galratix.android.lib.notice.ws.parser.NoticeJsonParser;
import com.galratix.android.lib.notice.ws.response.notice.NoticeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty outcomes
     * list.
     */
    private final List<Object> outcomes = new ArrayList<>();

    private final NoticeListener listener = new NoticeListener() {
        @Override
        public void onNoticeSuccess(NoticeResponse response) {
            outcomes.add(response);
        }

        @Override
        public void onNoticeFail() {
            outcomes.add("fail");
        }
    };

    /**
     * Runs one complete request. It starts the network, builds HttpConnect for the production URL
     * type and starts it. It then waits up to ten seconds for its thread and runs the main
     * looper's queued tasks, so the listener callbacks are delivered before any assert.
     */
    private void fetch(String noticeId) throws Exception {
        LocalNetwork.start();
        HttpConnect connect = new HttpConnect(listener, RuntimeEnvironment.getApplication(), new NoticeJsonParser(),
                noticeId, Define.URL_TYPE.PRODUCTION.getValue());
        connect.initConnect();
        connect.thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticeIsFetchedAndParsed() throws Exception {
        fetch("7");
        assertEquals(1, outcomes.size());
        NoticeResponse response = (NoticeResponse) outcomes.get(0);
        assertEquals(NoticeResponse.RESULT_OK, response.result);
        assertEquals(Integer.valueOf(NoticeResponse.IS_NOTICE_EXISTS), response.isNotice);
        assertEquals(Integer.valueOf(7), response.notice.noticeId);
        assertEquals("Server work", response.notice.title);
        assertEquals("2024-04-02 00:00:00", response.notice.endTime);
        assertEquals(Integer.valueOf(NoticeResponse.Notice.IS_LIMITED_LIMIT), response.notice.isLimited);
    }

    @Test
    public void refusedIdIsAnsweredWithTheServerError() throws Exception {
        // A server refusal still arrives through onNoticeSuccess, as a parsed response with
        // RESULT_NG and code 400, not through onNoticeFail.
        fetch("x");
        NoticeResponse response = (NoticeResponse) outcomes.get(0);
        assertEquals(NoticeResponse.RESULT_NG, response.result);
        assertEquals(Integer.valueOf(400), response.errorCode);
    }

    @Test
    public void emptyIdFailsWithoutAsking() throws Exception {
        // The single outcome must be the failure marker, with no response object delivered.
        fetch("");
        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0).equals("fail"));
    }

    @Test
    public void twoRequestsAtOnceAnswerEachTheirOwnListener() throws Exception {
        LocalNetwork.start();
        List<Object> others = new ArrayList<>();
        NoticeListener other = new NoticeListener() {
            @Override
            public void onNoticeSuccess(NoticeResponse response) {
                others.add(response);
            }

            @Override
            public void onNoticeFail() {
                others.add("fail");
            }
        };
        HttpConnect first = new HttpConnect(listener, RuntimeEnvironment.getApplication(), new NoticeJsonParser(),
                "7", Define.URL_TYPE.PRODUCTION.getValue());
        HttpConnect second = new HttpConnect(other, RuntimeEnvironment.getApplication(), new NoticeJsonParser(),
                "", Define.URL_TYPE.PRODUCTION.getValue());
        // Both requests are started before either is joined, so they overlap. The main looper is
        // idled only after both threads are done, and the asserts then check that no outcome
        // crossed to the other listener.
        first.initConnect();
        second.initConnect();
        first.thread.join(10000);
        second.thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, outcomes.size());
        assertEquals("Server work", ((NoticeResponse) outcomes.get(0)).notice.title);
        assertEquals(List.of("fail"), others);
    }
}
