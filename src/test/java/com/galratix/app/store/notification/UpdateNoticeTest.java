/*
 * Checks the update notice shown when the server's version answer is newer than the app, which is
 * version 1. serverVersions copies the default server data with a chosen version and current
 * version into a temp file named by a system property. check then opens the announcement list
 * screen, whose start runs the version check, and polls until the api_version preference has been
 * written. With version 2 and current version 2 the update is forced: there is no later button,
 * and the update button opens the update screen and finishes the list. With version 1 and current
 * version 2 the update is optional, and choosing later remembers 2 until a higher version arrives.
 */
package com.galratix.app.store.notification;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.AnnouncementListActivity;
import com.galratix.app.store.activity.UpdateAppActivity;
import com.galratix.app.store.notification.fragment.DmmUpdateFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
        TestSupport.useNewRequestQueue();
        // LAST_UPDATE is static, so it is reset around every test.
        AnnouncementUtil.LAST_UPDATE = null;
    }

    @After
    public void useDefaultData() {
        TestSupport.useNewRequestQueue();
        // Clearing the property sends later tests back to the default data file.
        System.clearProperty("standin.data");
        AnnouncementUtil.LAST_UPDATE = null;
    }

    /** The stand-in's data with this version answer (the app is version 1). */
    private static void serverVersions(String version, String currentVersion) throws Exception {
        // Parses the default data file, found relative to the working directory, and edits only
        // the storeWebApi.version answer.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/store-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = data.getAsJsonObject("storeWebApi").getAsJsonObject("version");
        answer.addProperty("version", version);
        answer.addProperty("current_version", currentVersion);
        // Each call writes a new temp file, so a second call within one test replaces the data
        // that the next request reads.
        File file = File.createTempFile("store-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", file.getPath());
    }

    /** Opens a store screen, whose start runs the version check, until it has been answered. */
    private AnnouncementListActivity check() throws Exception {
        // The version preference is cleared first, so the api_version key only appears once this
        // screen's check has been answered.
        context.getSharedPreferences("com.galratix.app.store.api.version.pref", 0).edit().clear().commit();
        // the screens opened before do not answer into this one
        TestSupport.useNewRequestQueue();
        AnnouncementListActivity activity = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
        // The loop runs at most 250 rounds of 20 ms, about 5 seconds, and idles the main looper
        // each round so the answer's callback can run.
        for (int i = 0; i < 250 && !context.getSharedPreferences("com.galratix.app.store.api.version.pref", 0).contains("api_version"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs whatever the answer queued on the main thread before the caller looks
        // for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aRequiredVersionShowsTheUpdateDialogWhoseOkOpensTheUpdateScreen() throws Exception {
        serverVersions("2", "2");
        AnnouncementListActivity activity = check();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("アップデート情報", shadowOf(dialog).getTitle().toString());
        assertEquals("A new version of the store is out.", shadowOf(dialog).getMessage().toString());
        // forced: no "later"
        assertEquals(View.GONE, dialog.findViewById(R.id.dialogUpdateRemind).getVisibility());

        ((Button) dialog.findViewById(R.id.dialogUpdateNow)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateAppActivity.class.getName(), next.getComponent().getClassName());
        // The list screen finishes while it starts the update screen, so a forced update leaves no
        // way back into the list.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterOnAnOptionalUpdateIsRememberedUntilANewerVersionComes() throws Exception {
        serverVersions("1", "2");
        check();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button later = dialog.findViewById(R.id.dialogUpdateRemind);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing later stores the offered current version, 2, under UpdatePrefKeyVersion.
        assertEquals(2, context.getSharedPreferences("UpdatePrefName", 0).getInt("UpdatePrefKeyVersion", 0));

        // The remembered 2 equals the current version 2, so no notice fragment is added this time.
        assertNull(check().getSupportFragmentManager().findFragmentByTag("updateNotice"));

        // Current version 3 is above the remembered 2, so the notice shows again.
        serverVersions("1", "3");
        DmmUpdateFragment again = (DmmUpdateFragment) check().getSupportFragmentManager().findFragmentByTag("updateNotice");
        assertTrue(again.getDialog().isShowing());
    }
}
