/*
 * Tests the boot event that the AiAD SDK sends to the server LocalNetwork starts, observed as the
 * sync page the SDK opens through a browser intent. The first boot, tracked by the IsFirstStartKey
 * preference, reports the guide page, and later boots report the caller's URL. The server answers
 * with a sync only for event ids listed in the JSON file named by the standin.data property.
 * syncPage waits on the SDK executor before reading the next started activity, and the property is
 * cleared after every test.
 */
package com.galratix.app.store.dmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaltavik.AIADSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.LocalNetwork;

/** The launch screen's boot event, sent through the AiAD SDK to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AiADBootTest {
    private static final String GUIDE = "https://www.store.example/netgame/app/appstore/guide.html";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The server is started before each test so the SDK's boot requests reach a live endpoint.
        LocalNetwork.start();
    }

    @After
    public void useDefaultData() {
        // Clearing the property sends the server back to its default data, so one test's sync list
        // does not carry into the next.
        System.clearProperty("standin.data");
    }

    /** The page the SDK opened in the browser after the server asked for a sync, or null. */
    static Uri syncPage(Application app) throws Exception {
        // Waits at most 20 seconds for an empty task on the SDK executor, so the boot work queued
        // before it has been handled before the started activities are read.
        AIADSDK.sExecutor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getData();
    }

    static void syncOn(String eventIds) throws Exception {
        File file = File.createTempFile("store-data", ".json");
        file.deleteOnExit();
        // The ids are pasted raw into the array, so syncOn("1110") writes
        // {"aiad":{"syncEventIds":[1110]}}, and several ids must be passed comma-separated.
        Files.write(file.toPath(), ("{\"aiad\":{\"syncEventIds\":[" + eventIds + "]}}").getBytes("UTF-8"));
        System.setProperty("standin.data", file.getPath());
    }

    @Test
    public void theFirstBootSendsTheGuidePageAndTheServerSyncsIt() throws Exception {
        AiADSdkBuilder.sAiADSdkInstance.boot(app, "https://www.store.example/detail/abc");

        Uri page = syncPage(app);
        assertEquals("/api/app/sync", page.getPath());
        assertEquals(GUIDE, page.getQueryParameter("urlScheme"));
    }

    @Test
    public void laterBootsSendTheCallersUrlAsNormalBoot() throws Exception {
        // Marking the first start as done makes the boots below take the normal-boot path instead
        // of reporting the guide page.
        app.getSharedPreferences("IsFirstStartKey", Context.MODE_PRIVATE).edit().putBoolean("IsFirstStartKey", false).commit();

        // 1110 is not a sync event by default: nothing opens
        AiADSdkBuilder.sAiADSdkInstance.boot(app, "https://www.store.example/detail/abc");
        assertNull(syncPage(app));

        syncOn("1110");
        AiADSdkBuilder.sAiADSdkInstance.boot(app, "https://www.store.example/detail/abc");
        // Once 1110 is listed, the same boot opens the sync page, with the caller's URL as
        // urlScheme.
        assertEquals("https://www.store.example/detail/abc", syncPage(app).getQueryParameter("urlScheme"));
    }
}
