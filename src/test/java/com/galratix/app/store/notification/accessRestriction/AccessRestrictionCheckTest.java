/*
 * Checks the maintenance access-restriction check against chosen server data. check writes the
 * JSON it is given to a temp file named by a system property, builds CheckingActivity, starts the
 * check and polls until one of the two listener methods has run. A maintenance answer makes the
 * activity finish and start the restriction screen, whose dialog shows the description and closes
 * that screen on its positive button. A null maintenance answer calls the none callback and starts
 * nothing.
 */
package com.galratix.app.store.notification.accessRestriction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galratix.app.store.activity.AccessRestrictionDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class AccessRestrictionCheckTest {

    /** Reacts to the check as the app's launch screens do. */
    public static class CheckingActivity extends Activity implements AccessRestrictionListener {
        /**
         * Either callback sets this flag, which lets check's loop stop waiting.
         */
        boolean answered;
        /**
         * Set only when the server reported no maintenance.
         */
        boolean none;

        @Override
        public void onAccessRestrictionCheckSuccess(AccessRestrictionModel model) {
            answered = true;
            // Hands the answer to the handler the app itself uses; in the maintenance test this
            // starts the restriction screen and finishes this activity.
            AccessRestrictionUtil.processAccessRestrictionResponse(this, model);
        }

        @Override
        public void onAccessRestrictionNone() {
            answered = true;
            none = true;
        }
    }

    @After
    public void useDefaultData() {
        System.clearProperty("standin.data");
        // AccessRestrictionConnectData is a shared instance, so its read flag is reset for the
        // next test's check.
        AccessRestrictionConnectData.getInstance().setIsRead(false);
    }

    private CheckingActivity check(String data) throws Exception {
        LocalNetwork.start();
        File file = File.createTempFile("store-data", ".json");
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        System.setProperty("standin.data", file.getPath());
        CheckingActivity activity = Robolectric.buildActivity(CheckingActivity.class).setup().get();
        AccessRestrictionUtil.checkAccessRestriction(activity);
        // The loop runs at most 250 polls of 20 ms and idles the main looper each time so the
        // network callback is delivered.
        for (int i = 0; i < 250 && !activity.answered; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails here, instead of going on, if no callback arrived within about 5 seconds.
        assertTrue(activity.answered);
        return activity;
    }

    @Test
    public void maintenanceAnswerOpensTheRestrictionScreenWhoseButtonClosesTheApp() throws Exception {
        CheckingActivity activity = check("{\"maintenance\":{\"title\":\"Maintenance\",\"description\":\"Back at 10:00\"}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessRestrictionDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The screen is built from the captured intent, and its dialog is the latest one shown.
        AccessRestrictionDialogActivity screen = Robolectric.buildActivity(AccessRestrictionDialogActivity.class, next).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Back at 10:00", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button closes the restriction screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noMaintenanceLetsTheStartGoOn() throws Exception {
        CheckingActivity activity = check("{\"maintenance\":null}");
        assertTrue(activity.none);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
