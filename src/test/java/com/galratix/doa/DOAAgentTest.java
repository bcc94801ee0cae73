/*
 * Tests DOAAgent under Robolectric by running its token, refresh and session calls and checking
 * both the callback results and the values the agent keeps afterwards. Every result lands in one
 * of two lists, so tests can assert on what arrived and in what order. Each test clears the
 * singleton, starts calls, and must call finishCalls before asserting, because callbacks only run
 * once the background work is done and the main looper has been idled.
 */
package com.galratix.doa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.galratix.doa.async.ApiCallBack;
import com.galratix.doa.connect.entity.ApiResult;
import com.galratix.doa.connect.entity.DmmSessionIdEntity;
import com.galratix.doa.login.entity.AuthorizationBasicEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class DOAAgentTest {

    /**
     * Results are kept in arrival order, so tests read them by index; for example, get(1) is the
     * second success.
     */
    private final List<ApiResult> succeeded = new ArrayList<>();
    private final List<ApiResult> failed = new ArrayList<>();
    private final ApiCallBack callBack = new ApiCallBack() {
        @Override
        public void onSuccess(ApiResult result) {
            succeeded.add(result);
        }

        @Override
        public void onFailed(ApiResult result) {
            failed.add(result);
        }
    };
    private DOAAgent agent;

    @Before
    public void freshAgent() throws Exception {
        LocalNetwork.start();
        // Clearing INSTANCE before getInstance makes each test build a new agent instead of
        // reusing one that still holds tokens from an earlier test.
        Field instance = DOAAgent.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        agent = DOAAgent.getInstance(RuntimeEnvironment.getApplication(), "galratixstore://doa/callback", "doa-client", "doa-secret", "0");
    }

    /** Waits for the API calls started so far and runs their callbacks. */
    private static void finishCalls() throws Exception {
        // The serial executor runs one task at a time in order, so once this task has run, every
        // call queued before it has finished. The 20-second bound makes the test fail instead of
        // hang. Idling the main looper then delivers the posted callbacks.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authorizationCodeGivesTokensAndThenASession() throws Exception {
        // The code is taken from the callback URL's query, and the session call is made only after
        // the exchange has stored its tokens and user id.
        agent.publishToken(callBack, agent.getAuthorizationCodeFromUrl("galratixstore://doa/callback?code=code-1001"));
        finishCalls();
        AuthorizationBasicEntity token = (AuthorizationBasicEntity) succeeded.get(0);
        assertEquals("1001", token.getIdToken().getUserId());
        assertEquals(token.getAccessToken(), agent.getAccessToken());
        assertEquals(token.getRefreshToken(), agent.getRefreshToken());
        assertEquals("1001", agent.getUserId());

        agent.publishDmmSessionId(callBack, null);
        finishCalls();
        // Index 1 because the token result from the first call is at index 0.
        DmmSessionIdEntity session = (DmmSessionIdEntity) succeeded.get(1);
        assertEquals("unique-1001", agent.getUniqueId());
        assertEquals(session.getSecureId(), agent.getSecureId());
        assertTrue(failed.isEmpty());
    }

    @Test
    public void unknownCodeFailsWithTheServersErrorAndStoresNothing() throws Exception {
        agent.publishToken(callBack, "code-9999");
        finishCalls();
        assertTrue(succeeded.isEmpty());
        assertEquals("1", failed.get(0).getResultCode());
        assertEquals("E210001", failed.get(0).getError().getErrorCode());
        assertEquals("invalid code", failed.get(0).getError().getErrorMessage());
        // After a failed exchange the access token reads as an empty string and the user id as
        // null, so nothing was stored.
        assertEquals("", agent.getAccessToken());
        assertNull(agent.getUserId());
    }

    @Test
    public void refreshAsksOnlyWhenTheTokenEndsWithinTheHour() throws Exception {
        agent.publishToken(callBack, "code-1001");
        finishCalls();
        // Overwriting the token with "old" lets a later change show that a new token was fetched,
        // while the saved expiry stays about a day ahead.
        agent.saveAccessToken("old");
        agent.updateAccessToken(callBack, null);
        finishCalls();
        // a day left: answered at once without a new token
        assertEquals("old", agent.getAccessToken());
        // The skipped refresh still reports through onSuccess, which takes the list from 1 to 2.
        assertEquals(2, succeeded.size());

        // Expiry is in epoch seconds, so now plus 1800 falls inside the hour. The next update must
        // therefore fetch at.1001 and move the expiry past now plus 3600.
        agent.saveAccessTokenExpiration(String.valueOf(System.currentTimeMillis() / 1000 + 1800));
        agent.updateAccessToken(callBack, null);
        finishCalls();
        assertEquals("at.1001", agent.getAccessToken());
        assertTrue(Long.parseLong(agent.getAccessTokenExpiration()) > System.currentTimeMillis() / 1000 + 3600);
        assertTrue(failed.isEmpty());
    }

    @Test
    public void refreshBeforeAnyTokenIsSavedAsksTheServer() throws Exception {
        // With no token saved, the request still goes out, and the reply comes back through
        // onFailed.
        agent.updateAccessToken(callBack, null);
        finishCalls();
        assertTrue(succeeded.isEmpty());
        assertEquals(1, failed.size());
    }
}
