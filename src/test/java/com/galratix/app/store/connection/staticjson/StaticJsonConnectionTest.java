/*
 * Checks that a static JSON connection turns a fetched file into its entity class, and that it
 * reports a file it cannot get as a failure. Each test builds a connection with an Answer as its
 * listener. fetch then starts the connection with the connection's own client and a callback
 * wrapping it, and Answer.await polls until a result or a failure has been recorded. The same
 * Answer goes both to the connection's constructor and to fetch, because the constructor is where
 * results are delivered and fetch is where the test waits for them.
 */
package com.galratix.app.store.connection.staticjson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galratix.app.store.connection.GetSpecialFeatureDataConnection;
import com.galratix.app.store.entity.connection.NetGameSpecialFeatureEntity;
import com.galratix.app.store.entity.connection.NetGameSpecialFeatureListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class StaticJsonConnectionTest {

    /** Keeps what the connection hands back. */
    static class Answer<T> implements StaticJsonConnectionListener<T> {
        T entity;
        boolean failed;

        @Override
        public void onRetrieveFailure() {
            failed = true;
        }

        @Override
        public void onRetrieveSuccess(T obj) {
            entity = obj;
        }

        void await() throws InterruptedException {
            // This allows at most 250 rounds of 20 ms, about 5 seconds, after which the assertion
            // below fails the test for getting no answer.
            for (int i = 0; i < 250 && entity == null && !failed; i++) {
                Thread.sleep(20);
                // Idling the main looper runs whatever the connection posted there, so a callback
                // delivered on the main thread can reach this Answer while the test thread waits.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(entity != null || failed);
        }
    }

    @Before
    public void start() throws Exception {
        // Runs before each test, ahead of any connection the test opens.
        LocalNetwork.start();
    }

    private static <T> Answer<T> fetch(StaticJsonConnection<T> connection, Answer<T> answer) throws InterruptedException {
        connection.connect(connection.httpClient, new StaticJsonConnectionCallback<>(connection));
        answer.await();
        return answer;
    }

    @Test
    public void specialFeatureFileIsParsedIntoItsEntity() throws Exception {
        Answer<NetGameSpecialFeatureListEntity> answer = new Answer<>();
        fetch(new GetSpecialFeatureDataConnection<>(RuntimeEnvironment.getApplication(), answer), answer);
        // Index 0 is the first feature, and its second app (index 1) is the one checked by title.
        NetGameSpecialFeatureEntity feature = answer.entity.getFeatureList().get(0);
        assertEquals("Summer picks", feature.getTitle());
        assertEquals(2, feature.getAppList().size());
        assertEquals("Moon Tactics", feature.getAppList().get(1).getTitle());
    }

    @Test
    public void missingFileIsReportedAsFailure() throws Exception {
        Answer<NetGameSpecialFeatureListEntity> answer = new Answer<>();
        fetch(new StaticJsonConnection<>(RuntimeEnvironment.getApplication(), "const/none.json", NetGameSpecialFeatureListEntity.class, answer), answer);
        assertTrue(answer.failed);
    }
}
