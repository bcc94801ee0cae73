/*
 * Tests of ResendMakerKeyConnection against the local network. resendMakerKey builds the content,
 * adult flag and exploit id parameters, sets the required names, sends the call, and waits on an
 * Answer that keeps either the result or the DmmApiError. StoreServer.recordPurchase seeds a
 * purchase, so that one content counts as bought and another does not.
 */
package com.galratix.app.store.connection.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galratix.app.connection.ApiResult;
import com.galratix.app.connection.DmmApiError;
import com.galratix.app.connection.DmmListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.LocalNetwork;
import standin.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class V2ApiConnectionTest {

    /** Keeps what the connection hands back. */
    static class Answer implements DmmListener<ApiResult> {
        ApiResult result;
        DmmApiError error;

        @Override
        public void onResponse(ApiResult result) {
            this.result = result;
        }

        @Override
        public void onErrorResponse(DmmApiError error) {
            this.error = error;
        }

        void await() throws InterruptedException {
            // The wait polls like the other connection tests: up to 250 rounds of 20 ms, running
            // the main looper each time.
            for (int i = 0; i < 250 && result == null && error == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(result != null || error != null);
        }
    }

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
    }

    private static Answer resendMakerKey(String contentId, String exploitId) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        params.put("content_id", contentId);
        // is_adult is sent as the string "0".
        params.put("is_adult", "0");
        params.put("exploit_id", exploitId);
        Answer answer = new Answer();
        ResendMakerKeyConnection connection = new ResendMakerKeyConnection(RuntimeEnvironment.getApplication(), ResendMakerKeyConnection.class.getName(), params, ApiResult.class, answer, 0);
        // The required names set here are what the missing-parameter test checks against.
        connection.setRequiredParamNames(ResendMakerKeyConnection.REQUIRED_PARAM_NAMES);
        // connection() returns true when the call was sent.
        assertTrue(connection.connection());
        answer.await();
        return answer;
    }

    @Test
    public void makerKeyIsSentAgainForABoughtContent() throws Exception {
        // The purchase is recorded for this exact content id and user, so the resend is allowed.
        StoreServer.recordPurchase("galratix_0001", "uid:1001");
        Answer answer = resendMakerKey("galratix_0001", "uid:1001");
        // A sent key shows up as getEvent() being true in the result.
        assertTrue(answer.result.getEvent());
    }

    @Test
    public void failedAnswerReachesTheListenerAsDmmApiErrorWithItsCode() throws Exception {
        // Nothing was bought for galratix_0002, so the call fails.
        Answer answer = resendMakerKey("galratix_0002", "uid:1001");
        // "E210009" is the one text code with a number of its own
        assertEquals(510, answer.error.mErrorCode);
    }

    @Test
    public void callMissingARequiredParameterIsNotSent() {
        Map<String, Object> params = new HashMap<>();
        params.put("content_id", "galratix_0001");
        ResendMakerKeyConnection connection = new ResendMakerKeyConnection(RuntimeEnvironment.getApplication(), ResendMakerKeyConnection.class.getName(), params, ApiResult.class, new Answer(), 0);
        connection.setRequiredParamNames(ResendMakerKeyConnection.REQUIRED_PARAM_NAMES);
        // Only content_id is given, so connection() returns false and nothing is sent.
        assertFalse(connection.connection());
    }
}
