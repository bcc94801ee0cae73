/*
 * Drives PassCodeSettingActivity and PassCodeActivity through Robolectric by clicking their digit
 * keys, then checks what each screen leaves behind. That covers the SHA-1 hex of the passcode on
 * the first line of the private file UserData, the UsePassLock and AppReleasePassLock values in
 * the lock preferences, result codes and toasts. The setting screen is started with the same three
 * extras the app passes. The lock screen is reached through PasscodeLockUtil.passLockForeground,
 * so its request code is checked too. Background tasks run inline and the main looper is idled
 * after typing, so saves and checks finish before the asserts run.
 */
package com.galratix.app.passcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.util.PasscodeLockUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.time.Duration;

/**
 * Setting, checking and removing the passcode through the two passcode screens, started with the
 * extras the app gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class PassCodeLockTest {
    /**
     * The same message appears when the lock screen rejects an entry and when the setting screen
     * rejects a confirmation or the current passcode.
     */
    private static final String WRONG = "パスコードが違います。";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // The save/load/delete tasks run their background step on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The same preferences file the app's lock code reads and writes, opened here so the tests can
     * set and inspect its flags.
     */
    private SharedPreferences lockPrefs() {
        return context.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE);
    }

    /**
     * Runs main-looper messages that are due now; delayed ones past the current clock need
     * idleFor, as in setPasscode.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, String digits) {
        // Index i holds the id of digit key i, so c - '0' maps the characters '0' to '9' straight
        // to their keys; any other character would fall outside the array.
        int[] keys = {R.id.passcodeViewBtn0, R.id.passcodeViewBtn1, R.id.passcodeViewBtn2, R.id.passcodeViewBtn3, R.id.passcodeViewBtn4, R.id.passcodeViewBtn5, R.id.passcodeViewBtn6, R.id.passcodeViewBtn7, R.id.passcodeViewBtn8, R.id.passcodeViewBtn9};
        for (char c : digits.toCharArray()) {
            screen.findViewById(keys[c - '0']).performClick();
        }
        // Idling after the last digit lets the screen react to a complete entry, for example by
        // finishing or by showing the mismatch message.
        idle();
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.passcodeViewMessage)).getText().toString();
    }

    private static String sha1Hex(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits; byte 0x0a, for example, becomes "0a", so the
        // string compares directly with the stored line.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String storedPasscode() throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput("UserData")))) {
            // Only the first line is read, because the hash is expected there.
            return reader.readLine();
        }
    }

    /** The setting screen as the drawer's lock toggle opens it. */
    private PassCodeSettingActivity settingScreen(boolean isSetting, String currentPassCode) {
        // The description extra follows isSetting: the "on" text when turning the lock on, the
        // "off" text when removing it. currentPassCode is empty when setting and the stored hash
        // when removing.
        Intent intent = new Intent(context, PassCodeSettingActivity.class)
                .putExtra("currentPassCode", currentPassCode)
                .putExtra("settingPassCodeIsSettingFlag", isSetting)
                .putExtra("passcodeCancelMsg", context.getString(isSetting ? R.string.msg_passcode_description_current_on : R.string.msg_passcode_description_current_off));
        return Robolectric.buildActivity(PassCodeSettingActivity.class, intent).setup().get();
    }

    private PassCodeSettingActivity setPasscode(String digits) {
        PassCodeSettingActivity screen = settingScreen(true, "");
        type(screen, digits);
        // The first entry is cleared after half a second, then it is entered again to confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        type(screen, digits);
        return screen;
    }

    /** The lock screen as PasscodeLockUtil starts it when the app comes to the foreground. */
    private PassCodeActivity lockScreen() {
        // isForeground is a static field shared across tests, so it is set here instead of relying
        // on what an earlier test left.
        PasscodeLockUtil.isForeground = true;
        // A plain Activity serves as the caller; its shadow records the activity it was asked to
        // start for a result.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PasscodeLockUtil.passLockForeground(settings, context.getString(R.string.msg_passcode_cancel)));
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // The same request code is expected when PaidGameListActivity brings up the lock screen.
        assertEquals(21, started.requestCode);
        // The lock screen is built from the exact intent that passLockForeground produced, so its
        // extras are whatever the util put there.
        PassCodeActivity lock = Robolectric.buildActivity(PassCodeActivity.class, started.intent).setup().get();
        idle();
        return lock;
    }

    @Test
    public void settingAPasscodeStoresItsHashAndTurnsTheLockOn() throws Exception {
        PassCodeSettingActivity screen = settingScreen(true, "");
        assertEquals(context.getString(R.string.msg_passcode_description_current_on),
                ((TextView) screen.findViewById(R.id.passcodeSettingDiscription)).getText().toString());
        // A full four-digit first entry switches the screen to asking for confirmation; the next
        // line checks that prompt.
        type(screen, "2580");
        assertEquals("確認のためもう一度入力してください。", message(screen));
        // Advances the paused clock by 500 ms so the delayed clearing of the first entry runs
        // before the second is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        type(screen, "2580");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("設定を保存しました。", ShadowToast.getTextOfLatestToast());
        assertEquals(sha1Hex("2580"), storedPasscode());
        // Each default is the opposite of the expected value, so these asserts pass only if the
        // keys were actually written.
        assertEquals(1, lockPrefs().getInt("UsePassLock", 0));
        assertFalse(lockPrefs().getBoolean("AppReleasePassLock", true));
    }

    @Test
    public void theLockScreenRefusesAWrongPasscodeAndOpensForTheRightOne() {
        setPasscode("2580");
        PassCodeActivity lock = lockScreen();

        // A wrong four-digit entry keeps the screen open and empties pcv's typed digits, so the
        // next try starts fresh.
        type(lock, "1234");
        assertFalse(lock.isFinishing());
        assertEquals(WRONG, message(lock));
        assertEquals("", lock.pcv.passcode);

        type(lock, "2580");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void removingThePasscodeDeletesItAndTurnsTheLockOff() throws Exception {
        setPasscode("2580");
        // Removal needs the stored hash as currentPassCode, the value the screen compares the
        // typed entry against.
        PassCodeSettingActivity screen = settingScreen(false, storedPasscode());
        type(screen, "2580");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Removal deletes the file outright rather than emptying it.
        assertFalse(context.getFileStreamPath("UserData").exists());
        assertEquals(0, lockPrefs().getInt("UsePassLock", 1));
        // With the lock off, coming to the foreground shows no lock screen.
        PasscodeLockUtil.isForeground = true;
        assertFalse(PasscodeLockUtil.passLockForeground(Robolectric.buildActivity(Activity.class).setup().get(), ""));
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedAndTheFirstEntryStillCounts() throws Exception {
        PassCodeSettingActivity screen = settingScreen(true, "");
        type(screen, "2580");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The confirmation differs from the first entry only in its last digit.
        type(screen, "2581");

        assertFalse(screen.isFinishing());
        assertEquals(WRONG, message(screen));
        assertFalse(context.getFileStreamPath("UserData").exists());

        // Typing the first entry again after the refusal is accepted as the confirmation, so the
        // refused try did not discard the first entry.
        type(screen, "2580");
        assertTrue(screen.isFinishing());
        assertEquals(sha1Hex("2580"), storedPasscode());
    }

    @Test
    public void aWrongCurrentPasscodeDoesNotRemoveTheLock() throws Exception {
        setPasscode("2580");
        String stored = storedPasscode();
        PassCodeSettingActivity screen = settingScreen(false, stored);
        type(screen, "0000");

        assertFalse(screen.isFinishing());
        assertEquals(WRONG, message(screen));
        // The file still holds the same hash, so the failed check wrote nothing.
        assertEquals(stored, storedPasscode());
        assertEquals(1, lockPrefs().getInt("UsePassLock", 0));
    }

    @Test
    public void cancellingTheSettingScreenLeavesTheLockAsItWas() throws Exception {
        PassCodeSettingActivity setting = settingScreen(true, "");
        setting.findViewById(R.id.passcodeViewBtnCancel).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).getResultCode());
        // With default 1, reading 0 means the key was written, so this screen records the lock as
        // off even though it was cancelled.
        assertEquals(0, lockPrefs().getInt("UsePassLock", 1));

        setPasscode("2580");
        PassCodeSettingActivity removing = settingScreen(false, storedPasscode());
        // The back key is sent through onKeyDown directly, so its handling runs without a window
        // dispatch.
        removing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(removing.isFinishing());
        assertEquals(1, lockPrefs().getInt("UsePassLock", 0));
        // Backing out of removal leaves both the flag and the stored hash in place.
        assertTrue(context.getFileStreamPath("UserData").exists());
    }

    @Test
    public void cancelOrBackOnTheLockScreenSendsTheAppBackWithoutUnlocking() {
        setPasscode("2580");
        PassCodeActivity lock = lockScreen();

        // On the lock screen, cancel shows a toast and moves the whole task back instead of
        // finishing.
        lock.findViewById(R.id.passcodeViewBtnCancel).performClick();
        assertEquals(context.getString(R.string.msg_passcode_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(lock).isTaskMovedToBack());
        // onKeyDown returning true means back is consumed, so the screen stays open and never
        // reports RESULT_OK.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(lock.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void withoutAStoredPasscodeTheLockScreenTurnsTheLockOff() {
        // The flag is on but no UserData file exists, which is the case this test covers.
        lockPrefs().edit().putInt("UsePassLock", 1).commit();
        PassCodeActivity lock = lockScreen();

        assertTrue(lock.isFinishing());
        assertEquals(0, lockPrefs().getInt("UsePassLock", 1));
    }

    @Test
    public void deleteDropsTheLastDigit() {
        setPasscode("2580");
        PassCodeActivity lock = lockScreen();

        type(lock, "25");
        // Delete after 2 and 5 leaves "2"; typing 580 then completes 2580, and the lock opens.
        lock.findViewById(R.id.passcodeViewBtnDelete).performClick();
        assertEquals("2", lock.pcv.passcode);
        type(lock, "580");
        assertTrue(lock.isFinishing());
    }
}
