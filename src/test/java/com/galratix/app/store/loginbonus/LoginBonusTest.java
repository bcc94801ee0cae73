/*
 * Runs the login bonus flow on the announcements screen. The announcements check ends in a login
 * bonus check, which shows a LoginBonusDialogFragment to a member who has not had today's bonus,
 * and a second check on the same day shows nothing. AnnouncementUtil and LoginBonusAgent hold
 * static state, so LAST_UPDATE and the agent are reset before each test and LAST_UPDATE again
 * after the class. After each test the request queue and the standin.data property are reset. A
 * second test clicks a login bonus banner with an empty key and checks that a dialog asks the user
 * to log in.
 */
package com.galratix.app.store.loginbonus;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.AnnouncementListActivity;
import com.galratix.app.store.auth.StoredLogin;
import com.galratix.app.store.notification.AnnouncementUtil;
import com.galratix.app.store.util.BannerClickListener;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class LoginBonusTest {

    private AnnouncementListActivity activity;

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
        TestSupport.useNewRequestQueue();
        // LAST_UPDATE is static, so it is set to null to keep an earlier test's value from
        // reaching the announcements check.
        AnnouncementUtil.LAST_UPDATE = null;
        // LoginBonusAgent keeps static state, including sIsLocked read below, so it is released
        // first to keep one test's flow out of the next.
        LoginBonusAgent.release();
        // the test runs the announcements check itself, so the screen's own start check stays off
        ActivityController<AnnouncementListActivity> controller = Robolectric.buildActivity(AnnouncementListActivity.class).create();
        controller.get().isAlreadyForceCheckedForAnnouncements = true;
        // These are the steps setup() would take after create, run here one by one so that the
        // flag above is already set before the screen starts.
        activity = controller.start().postCreate(null).resume().visible().get();
        // Pointed at the application context of this activity, which each test builds anew.
        StoredLogin.useApplication(activity.getApplicationContext());
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        AnnouncementUtil.LAST_UPDATE = null;
        StoredLogin.endProcess();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This allows at most 250 rounds of 20 ms, about 5 seconds. The loop ends without failing,
        // so each caller checks the outcome itself.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the condition holds runs whatever the last round posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginBonusDialogFragment shownBonus() {
        // Returns the first LoginBonusDialogFragment among the activity's fragments, or null when
        // none is there.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginBonusDialogFragment) {
                return (LoginBonusDialogFragment) fragment;
            }
        }
        return null;
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
        System.clearProperty("standin.data");
    }

    @Test
    public void afterLoginTheDaysStampComesInTheLoginBonusDialogOncePerDay() throws Exception {
        // a member who has had no bonus today (the store screens of other tests give theirs)
        TestSupport.useDataWithAccount("{\"user_id\": \"1004\", \"access_token\": \"token-1004\"}");
        // Logs in with the same id and token, 1004, as the account just put into the store data.
        StoredLogin.logIn(activity, "1004", "token-1004");

        // the announcements check ends in the login bonus check
        new AnnouncementUtil(activity).getNoticeInfo();
        // The wait is on the fragment being added, and its dialog is read right after.
        waitFor(() -> shownBonus() != null);
        LoginBonusDialogFragment bonus = shownBonus();
        assertNotNull(bonus);
        LoginBonusDialog dialog = (LoginBonusDialog) bonus.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Spring login bonus", ((TextView) dialog.findViewById(R.id.login_bonus_dialog_title_text)).getText().toString());
        // The first day is shown, with a stamp sheet of three entries.
        assertEquals(1, bonus.mLoginBonusInfo.getCurrentDay());
        assertEquals(3, ((GridView) dialog.findViewById(R.id.login_bonus_dialog_stamp_sheet)).getAdapter().getCount());

        // closing the last dialog ends the flow, so a later check may run
        dialog.findViewById(R.id.dialog_login_bonus_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // sIsLocked is false after the close, which is what lets checkLoginBonus below start
        // again.
        assertFalse(LoginBonusAgent.sIsLocked);

        // the same day: nothing new is given, so no dialog
        bonus.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        LoginBonusAgent.checkLoginBonus(activity);
        // Waiting until sIsLocked is false waits for the check to end, so the null from shownBonus
        // is read after the check and not before.
        waitFor(() -> !LoginBonusAgent.sIsLocked);
        assertFalse(LoginBonusAgent.sIsLocked);
        assertEquals(null, shownBonus());
    }

    @Test
    public void aLoginBonusBannerWithAnEmptyKeyAsksAGuestToLogIn() {
        // The banner's link is loginbonus:: with an empty key after it, and the other values are
        // empty, 0 or false.
        new BannerClickListener(0, activity, "", "", "loginbonus::", "", false).onClick(new View(activity));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.login_bonus_dialog_body_login), shadowOf(prompt).getMessage().toString());
        // The agent is released here too, not only before each test.
        LoginBonusAgent.release();
    }
}
