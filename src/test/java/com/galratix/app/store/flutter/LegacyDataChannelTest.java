/*
 * Checks that the data channel of the Flutter host reads the older app's preference files and its
 * UserData file, and answers JSON under the keys the Dart side reads. Each test writes a
 * SharedPreferences file under its old name with commit, so the values are stored before the call.
 * It then calls the method through ChannelAnswer on a freshly started host and parses the returned
 * string. Without such a file the answer is null. The passcode setting is on only with a lock flag
 * of 1 and a readable UserData file.
 */
package com.galratix.app.store.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegacyDataChannelTest {
    private static final String DATA = "com.galratix.games.flutter.plugin/data";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void legacySettingsComeBackUnderTheNamesTheDartSideReads() throws Exception {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("threeg", false)
                .putBoolean("key_push_optin", true)
                .putBoolean("IsFirstStartKey", false)
                .commit();

        // The old key threeg comes back as allowMobileData and key_push_optin as pushOptIn, while
        // IsFirstStartKey keeps its name.
        JSONObject json = new JSONObject((String) ChannelAnswer.call(DATA, "getLegacySettingsPrefs", null).success());

        assertEquals(false, json.get("allowMobileData"));
        assertEquals(true, json.get("pushOptIn"));
        assertEquals(false, json.get("IsFirstStartKey"));
        // Keys never stored are left out, not sent as false.
        assertEquals(3, json.length());
    }

    @Test
    public void legacyMygamePrefsMapToTheirNewNames() throws Exception {
        context.getSharedPreferences("saveMyapp", Context.MODE_PRIVATE).edit()
                .putBoolean("changeList", false)
                .putInt("sortType", 2)
                .putString("filterKeyWordBrowser", "rpg")
                .commit();

        // changeList comes back as isGrid, sortType as sortOrder and filterKeyWordBrowser as
        // filterBrowserTitle, each with its value unchanged.
        JSONObject json = new JSONObject((String) ChannelAnswer.call(DATA, "getLegacyMygamePrefs", null).success());

        assertEquals(false, json.get("isGrid"));
        assertEquals(2, json.get("sortOrder"));
        assertEquals("rpg", json.get("filterBrowserTitle"));
        assertEquals(3, json.length());
    }

    @Test
    public void withoutALegacyFileTheAnswerIsNull() {
        // Robolectric starts each test with empty app storage, so neither the settings file nor
        // the lock file exists here.
        assertNull(ChannelAnswer.call(DATA, "getLegacySettingsPrefs", null).success());
        assertNull(ChannelAnswer.call(DATA, "getLegacyPasscodeSetting", null).success());
    }

    @Test
    public void passcodeIsEnabledOnlyWithTheLockOnAndItsUserData() throws Exception {
        context.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE).edit().putInt("UsePassLock", 1).commit();

        // The lock flag alone, without readable UserData, counts as off.
        JSONObject noData = new JSONObject((String) ChannelAnswer.call(DATA, "getLegacyPasscodeSetting", null).success());
        assertEquals(false, noData.get("isPasscodeEnable"));
        assertEquals(false, noData.has("hashedPasscode"));

        try (FileOutputStream out = context.openFileOutput("UserData", Context.MODE_PRIVATE)) {
            // UserData is written as two lines, and the answer joins them without the line breaks:
            // "ab12\ncd34\n" gives "ab12cd34".
            out.write("ab12\ncd34\n".getBytes());
        }
        JSONObject withData = new JSONObject((String) ChannelAnswer.call(DATA, "getLegacyPasscodeSetting", null).success());
        assertEquals(true, withData.get("isPasscodeEnable"));
        assertEquals("ab12cd34", withData.get("hashedPasscode"));

        // Any value other than 1 means the lock is off, and UserData is then not read.
        context.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE).edit().putInt("UsePassLock", 2).commit();
        JSONObject off = new JSONObject((String) ChannelAnswer.call(DATA, "getLegacyPasscodeSetting", null).success());
        assertEquals(false, off.get("isPasscodeEnable"));
        assertEquals(false, off.has("hashedPasscode"));
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        // moveTaskToBack is not handled on the data channel, so the call answers notImplemented.
        assertEquals("notImplemented", ChannelAnswer.call(DATA, "moveTaskToBack", "{\"nonRoot\":true}").kind);
    }
}
