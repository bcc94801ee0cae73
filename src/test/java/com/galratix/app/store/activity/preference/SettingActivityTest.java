/*
 * Exercises the settings screen: the pass-code lock on open, storing tapped switches, and how the
 * server's current_version drives the app-info summary and update dialog. Each test writes a JSON
 * answer to a temp file and names it in the standin.data property. @After clears that property and
 * resets the access-restriction read flag. openAndWaitForVersionCheck polls until api_version
 * lands in the version prefs.
 */
package com.galratix.app.store.activity.preference;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.galratix.app.passcode.activity.PassCodeActivity;
import com.galratix.app.store.R;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionConnectData;
import com.galratix.app.util.PasscodeLockUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
        TestSupport.useNewRequestQueue();
        // the app has just come to the front
        PasscodeLockUtil.isForeground = true;
    }

    @After
    public void useDefaultData() {
        System.clearProperty("standin.data");
        AccessRestrictionConnectData.getInstance().setIsRead(false);
    }

    /** The stand-in answers the version check with this current_version (the app is version 1). */
    private void serverCurrentVersion(String currentVersion) throws Exception {
        // Only current_version varies between tests. Compared with the installed version 1, it
        // decides whether an update is offered. api_version 3 is the value the wait below looks
        // for.
        String data = "{\"maintenance\":null,\"storeWebApi\":{\"version\":{\"api_version\":\"3\",\"current_version\":\""
                + currentVersion + "\",\"version\":\"1\",\"redirect_url\":\"https://www.store.example/app/-/appstore/download\","
                + "\"message\":\"A new version of the store is out.\"}}}";
        File file = File.createTempFile("store-data", ".json");
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        // The file path reaches the server through a system property, so it is set before the
        // activity is built and sends its request.
        System.setProperty("standin.data", file.getPath());
    }

    private SharedPreferences apiVersionPrefs() {
        return context.getSharedPreferences("com.galratix.app.store.api.version.pref", Context.MODE_PRIVATE);
    }

    /** Opens the settings screen and waits until the version check has been answered. */
    private SettingActivity openAndWaitForVersionCheck() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper each time,
        // until api_version is stored. The next assertion fails if it never arrives. The extra
        // idle runs work the answer posted.
        for (int i = 0; i < 250 && !apiVersionPrefs().contains("api_version"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3", apiVersionPrefs().getString("api_version", null));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(SettingActivity activity, String key) {
        ListView list = activity.getListView();
        int position = 0;
        // Scans the screen's preferences by index until the key matches; the loop has no bound of
        // its own, so the key must be present.
        while (!key.equals(activity.getPreferenceScreen().getPreference(position).getKey())) {
            position++;
        }
        // Clicks the list row at that index as a tap would, then idles so work posted by the click
        // handler runs.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void throughThePassLockATappedSettingIsStoredInTheSettingPrefs() throws Exception {
        serverCurrentVersion("1");
        // UsePassLock 1 turns the lock on, so the screen starts PassCodeActivity for a result when
        // it opens.
        context.getSharedPreferences("PASS CODE LOCK", 0).edit().putInt("UsePassLock", 1).commit();
        SettingActivity activity = openAndWaitForVersionCheck();

        ShadowActivity.IntentForResult lock = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PassCodeActivity.class.getName(), lock.intent.getComponent().getClassName());
        // RESULT_OK keeps the screen open; the last test shows that RESULT_CANCELED finishes it.
        shadowOf(activity).receiveResult(lock.intent, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());

        tap(activity, "settingShowRecentGame");
        assertFalse(context.getSharedPreferences("setting", 0).getBoolean("show_recent_game", true));
        // The first tap turns threeg off and the second turns it back on, so each tap toggles the
        // stored value.
        tap(activity, "settingThreeG");
        assertFalse(context.getSharedPreferences("setting", 0).getBoolean("threeg", true));
        tap(activity, "settingThreeG");
        assertTrue(context.getSharedPreferences("setting", 0).getBoolean("threeg", false));
    }

    @Test
    public void aNewerCurrentVersionOffersTheUpdateFromAppInfo() throws Exception {
        serverCurrentVersion("2");
        SettingActivity activity = openAndWaitForVersionCheck();
        // the access check's answer reads the settings again and asks once more
        String newer = context.getString(R.string.setting_has_updateversion, "1.0");
        // The update summary, formatted with the installed 1.0, is set in a later round, so await
        // polls for it rather than reading it once.
        TestSupport.await(() -> newer.equals(activity.appInfo.getSummary().toString()));

        tap(activity, "settingAppInfo");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("アップデート情報", shadowOf(dialog).getTitle().toString());
        assertEquals("A new version of the store is out.", shadowOf(dialog).getMessage().toString());
        // Accepting the dialog opens redirect_url from the JSON in a VIEW intent and finishes the
        // settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.store.example/app/-/appstore/download", next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSameCurrentVersionLeavesAppInfoAtTheInstalledVersion() throws Exception {
        serverCurrentVersion("1");
        SettingActivity activity = openAndWaitForVersionCheck();
        assertEquals("1.0", activity.appInfo.getSummary().toString());

        tap(activity, "settingAppInfo");
        // With equal versions, tapping app info shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void onResumeWithTheLockOnAsksForThePasscodeAndACancelClosesTheScreen() throws Exception {
        serverCurrentVersion("1");
        context.getSharedPreferences("PASS CODE LOCK", 0).edit().putInt("UsePassLock", 1).commit();
        // No wait for the version check here: the lock request is already queued after setup,
        // under PasscodeLockUtil's request code.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        ShadowActivity.IntentForResult lock = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PassCodeActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(PasscodeLockUtil.REQUESTCODE, lock.requestCode);

        shadowOf(activity).receiveResult(lock.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
