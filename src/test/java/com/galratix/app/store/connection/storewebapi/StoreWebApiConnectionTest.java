/*
 * Tests of the store web API connections against the local network. They cover how the version
 * check is parsed, the secure account call by token and user id, how an error answer turns into a
 * StoreWebApiError, the refusal to send without a token, and the answer cache. Each call reports
 * to an Answer, which keeps whichever of the three callbacks arrives, and its await polls the main
 * looper until one has. useData copies the data file with a different version object and points
 * standin.data at the copy, and the property is cleared after each test.
 */
package com.galratix.app.store.connection.storewebapi;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.galratix.app.store.connection.GetAccountInfoConnection;
import com.galratix.app.store.connection.GetVersionConnection;
import com.galratix.app.store.entity.connection.GetAccountInfoEntity;
import com.galratix.app.store.entity.connection.GetVersionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class StoreWebApiConnectionTest {

    /** Keeps what the connection hands back. */
    static class Answer<T> implements StoreWebApiListener<T> {
        T response;
        StoreWebApiError error;
        /**
         * Filled by the lambda passed as the Volley error listener, separate from the API's own
         * error callback.
         */
        VolleyError volleyError;

        @Override
        public void onResponse(T response) {
            this.response = response;
        }

        @Override
        public void onErrorResponse(StoreWebApiError error) {
            this.error = error;
        }

        boolean answered() {
            // A call counts as answered when any of the three fields is set.
            return response != null || error != null || volleyError != null;
        }

        void await() throws InterruptedException {
            // Up to 250 rounds of 20 ms, about 5 seconds: sleeping gives the network thread time,
            // and idling runs the callbacks it posted to the main looper.
            for (int i = 0; i < 250 && !answered(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(answered());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
        TestSupport.useNewRequestQueue();
    }

    @After
    public void useDefaultData() {
        System.clearProperty("standin.data");
    }

    private static void useData(String versionJson) throws Exception {
        // Only the first "version" object is replaced; [^}]* stops at the first closing brace, so
        // that object must not hold nested braces.
        String data = new String(Files.readAllBytes(Paths.get("stubs/standin/store-data.json")), StandardCharsets.UTF_8)
                .replaceFirst("\"version\": \\{[^}]*\\}", "\"version\": " + versionJson);
        File file = File.createTempFile("store-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // The copy is deleted when the JVM exits, and useDefaultData clears the property after
        // each test.
        System.setProperty("standin.data", file.getPath());
    }

    private GetVersionEntity checkVersion(boolean shouldCache) throws Exception {
        Answer<GetVersionEntity> answer = new Answer<>();
        GetVersionConnection connection = new GetVersionConnection(context, answer, e -> answer.volleyError = e);
        // get returns true when the request was sent; the cache flag comes from the test, and the
        // other two arguments stay fixed.
        assertTrue(connection.get(false, shouldCache, 300000));
        answer.await();
        assertNotNull(answer.response);
        return answer.response;
    }

    @Test
    public void versionCheckIsParsedIntoItsEntity() throws Exception {
        useData("{\"api_version\": \"3\", \"current_version\": \"120\", \"version\": \"100\"}");
        GetVersionEntity version = checkVersion(false);
        assertEquals("3", version.getApiVersion());
        assertEquals("120", version.getCurrentVersion());
        assertEquals("100", version.getVersion());
    }

    @Test
    public void secureCallAnswersTheAccountOfTokenAndUserId() throws Exception {
        Answer<GetAccountInfoEntity> answer = new Answer<>();
        GetAccountInfoConnection<GetAccountInfoEntity> connection = new GetAccountInfoConnection<>(context, answer, e -> answer.volleyError = e);
        // The token and user id "1001" belong to the data's member Galra.
        assertTrue(connection.getSecure("token-1001", "1001", false, 0, false));
        answer.await();
        assertEquals("Galra", answer.response.getNickname());
        assertEquals("galra@mail.store.example", answer.response.getMailAddress());
    }

    @Test
    public void errorAnswerReachesTheListenerAsStoreWebApiError() throws Exception {
        Answer<GetAccountInfoEntity> answer = new Answer<>();
        GetAccountInfoConnection<GetAccountInfoEntity> connection = new GetAccountInfoConnection<>(context, answer, e -> answer.volleyError = e);
        assertTrue(connection.getSecure("expired-token", "1001", false, 0, false));
        answer.await();
        // An expired token answers 401, which reaches onErrorResponse and not the Volley listener.
        assertEquals(401, answer.error.mErrorCode);
        // The message is the code line followed by the generic unknown-error text.
        assertEquals("エラーコード：401\n不明なエラーが発生しました。", answer.error.mErrorMessage);
    }

    @Test
    public void secureCallWithoutTokenIsNotSent() {
        GetAccountInfoConnection<GetAccountInfoEntity> connection = new GetAccountInfoConnection<>(context, new Answer<>(), e -> { });
        // With a null token getSecure returns false and nothing is sent, so no listener is called.
        assertFalse(connection.getSecure(null, "1001", false, 0, false));
    }

    @Test
    public void cachedAnswerIsServedUntilItExpires() throws Exception {
        // The default data gives current_version "1"; this cached call stores the answer.
        assertEquals("1", checkVersion(true).getCurrentVersion());
        useData("{\"api_version\": \"3\", \"current_version\": \"2\", \"version\": \"1\"}");
        // the server's answer carries no cache headers: the connection's expiry keeps it
        assertEquals("1", checkVersion(true).getCurrentVersion());
        // Without the cache, the new data's current_version "2" comes through.
        assertEquals("2", checkVersion(false).getCurrentVersion());
    }
}
