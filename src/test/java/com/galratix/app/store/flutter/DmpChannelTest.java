/*
 * Drives the dmp method channel of a started MainActivity through ChannelAnswer, as the Dart side
 * would, and checks what reaches the AiAD SDK and the ShortcutManager. Boot events are observed as
 * the sync page the SDK opens after the server from LocalNetwork asks for a sync. Which event ids
 * sync comes from the JSON file named by the standin.data property, which is cleared after each
 * test. Shortcut tests check the pinned shortcut built from the request's id, label and game data,
 * or its absence with an error toast. Methods the channel does not handle answer notImplemented.
 */
package com.galratix.app.store.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;

import com.galratix.app.store.MainActivity;
import com.zaltavik.AIADSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LocalNetwork;

/** The dmp channel of the Flutter host: the AiAD SDK's events and game shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class DmpChannelTest {
    private static final String DMP = "com.galratix.games.flutter.plugin/dmp";
    private static final String GUIDE = "https://www.store.example/netgame/app/appstore/guide.html";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
        // A newly set up host for each test, so channel calls never reach an engine left over from
        // another test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void useDefaultData() {
        System.clearProperty("standin.data");
    }

    /** The page the SDK opened in the browser after the stand-in server asked for a sync, or null. */
    private Uri syncPage() throws Exception {
        // Waits at most 20 seconds for an empty task on the SDK executor, so the boot work queued
        // before it has run before the next started activity is read.
        AIADSDK.sExecutor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getData();
    }

    private static void syncOn(String eventIds) throws Exception {
        File file = File.createTempFile("store-data", ".json");
        file.deleteOnExit();
        // The ids go unquoted into the array, so syncOn("1110") writes
        // {"aiad":{"syncEventIds":[1110]}}.
        Files.write(file.toPath(), ("{\"aiad\":{\"syncEventIds\":[" + eventIds + "]}}").getBytes("UTF-8"));
        System.setProperty("standin.data", file.getPath());
    }

    @Test
    public void bootAfterInitializeSendsTheGuideFirstAndTheSchemeLater() throws Exception {
        // A successful initialize answers with the empty JSON object as a string.
        assertEquals("{}", ChannelAnswer.call(activity, DMP, "initialize", "{\"baseUrl\":\"https://dmp.store.example\"}").success());

        // The first start reports the guide page, whatever the scheme.
        assertEquals("{}", ChannelAnswer.call(activity, DMP, "boot", "{}").success());
        Uri first = syncPage();
        assertEquals("/api/app/sync", first.getPath());
        assertEquals(GUIDE, first.getQueryParameter("urlScheme"));

        // Later starts report the scheme the app was opened with, as a normal boot (1110).
        syncOn("1110");
        ChannelAnswer.call(activity, DMP, "boot", "{\"scheme\":\"https://www.store.example/detail/abc\"}").success();
        assertEquals("https://www.store.example/detail/abc", syncPage().getQueryParameter("urlScheme"));
    }

    @Test
    public void aStubInitializeKeepsEventsAwayFromTheSdk() throws Exception {
        // With isStub true, initialize still succeeds, but the boot after it opens no sync page.
        ChannelAnswer.call(activity, DMP, "initialize", "{\"isStub\":true}").success();
        ChannelAnswer.call(activity, DMP, "boot", "{}").success();

        assertNull(syncPage());
    }

    @Test
    public void anInitializeArgumentThatIsNoRequestAnswersError() {
        // The argument is a JSON array rather than the object initialize expects, so the channel
        // answers error rather than success.
        assertEquals("error", ChannelAnswer.call(activity, DMP, "initialize", "[\"baseUrl\"]").kind);
    }

    @Test
    public void createShortcutPinsTheGameWithItsNameAndLaunchIntent() throws Exception {
        String request = "{\"shortcutId\":\"olg-1\",\"shortcutLabel\":\"Sky Knights\","
                + "\"iconUrl\":\"https://pics.store.example/olg-1.jpg\","
                + "\"browserGameData\":{\"url\":\"https://play.store.example/olg-1\"}}";

        JSONObject answer = new JSONObject((String) ChannelAnswer.call(activity, DMP, "createShortcut", request).success());
        // isSucceed comes back before the shortcut is pinned, so the pin is polled for below.
        assertEquals(true, answer.get("isSucceed"));

        // The pin is requested once the icon download has ended (the stand-in has no such image,
        // so the launcher icon is used).
        ShortcutManager shortcutManager = app.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcutManager.getPinnedShortcuts();
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
        // round so work posted to it after the download can run.
        for (int i = 0; i < 500 && pinned.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            pinned = shortcutManager.getPinnedShortcuts();
        }
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        assertEquals("olg-1", shortcut.getId());
        assertEquals("Sky Knights", shortcut.getShortLabel().toString());
        assertEquals(Intent.ACTION_VIEW, shortcut.getIntent().getAction());
        // The shortcut opens the browser game's url with ACTION_VIEW, taken from browserGameData
        // in the request.
        assertEquals("https://play.store.example/olg-1", shortcut.getIntent().getDataString());
    }

    @Test
    public void aPlayerGameWithoutThePlayerInstalledGetsNoShortcut() throws Exception {
        String request = "{\"shortcutId\":\"app-1\",\"shortcutLabel\":\"Tales\",\"playerGameData\":"
                + "{\"productId\":\"app.1\",\"appName\":\"Tales\",\"packageName\":\"com.example.player\"}}";

        JSONObject answer = new JSONObject((String) ChannelAnswer.call(activity, DMP, "createShortcut", request).success());

        // com.example.player is not installed here, so the request fails, shows toast_error_system
        // and pins nothing.
        assertEquals(false, answer.get("isSucceed"));
        assertEquals(app.getString(com.galratix.app.store.R.string.toast_error_system), ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        // logout is not one of the methods the dmp channel handles.
        assertEquals("notImplemented", ChannelAnswer.call(activity, DMP, "logout", "{}").kind);
    }
}
