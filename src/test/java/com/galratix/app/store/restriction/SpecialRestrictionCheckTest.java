/*
 * Checks the country check that runs at start. check writes server data with the device's country
 * code, the restricted country KP, the special country XS and one account whose remedied flag is
 * false, into a temp file named by a system property. It then builds CheckingActivity, logs the
 * user in when asked, starts the check and polls until the activity has either gone on or is
 * finishing. A country in neither list lets the start go on. A restricted country sets the kill
 * flag and opens the all-service notice page. A special country, for a logged-in user who is not
 * remedied, sets the special flag and opens the region notice page.
 */
package com.galratix.app.store.restriction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galratix.app.store.auth.StoredLogin;
import com.galratix.app.store.util.VolleyCacheUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class SpecialRestrictionCheckTest {

    /** Runs the check as the splash screen does, and notes whether the start may go on. */
    public static class CheckingActivity extends Activity implements SpecialRestrictionListener, SpecialRestrictionDelegate {
        boolean wentOn;

        @Override
        public Intent getIntentWhenActivityFinishing() {
            // No intent is offered for the finish, so getNextStartedActivity sees only what the
            // check itself starts.
            return null;
        }

        @Override
        public void procAfterSpecialRestrictionChecking() {
            // This is the pass result: the tests treat its call as the start being allowed to go
            // on.
            wentOn = true;
        }

        @Override
        public boolean isAdult() {
            return false;
        }
    }

    @After
    public void useDefaultData() {
        // the answers are cached for 10 minutes, as a device keeps them
        VolleyCacheUtil.removeAllCache();
        // Later test classes go back to the default data.
        System.clearProperty("standin.data");
        // Both controller flags are static and stay set after a restricted or special result, so
        // they are cleared for the next test.
        SpecialRestrictionController.isKillAppPreparation = false;
        SpecialRestrictionController.isSpecialRestrictedCountry = false;
    }

    private CheckingActivity check(String country, boolean loggedIn) throws Exception {
        LocalNetwork.start();
        File file = File.createTempFile("store-data", ".json");
        Files.write(file.toPath(), ("{\"address\":{\"country_code\":\"" + country + "\"},"
                + "\"restrictedCountries\":[\"KP\"],\"specialCountries\":[\"XS\"],"
                + "\"storeWebApi\":{\"accounts\":[{\"user_id\":\"1001\",\"access_token\":\"token-1001\",\"remedied\":false}]}}").getBytes("UTF-8"));
        System.setProperty("standin.data", file.getPath());
        CheckingActivity activity = Robolectric.buildActivity(CheckingActivity.class).setup().get();
        StoredLogin.useApplication(activity.getApplicationContext());
        if (loggedIn) {
            StoredLogin.logIn(activity, "1001", "token-1001");
        }
        SpecialRestrictionController.checkSpecialRestrictionCountry(activity, activity, activity, true);
        // The loop stops on either outcome, going on or finishing to show a notice, after at most
        // 250 rounds of 20 ms.
        for (int i = 0; i < 250 && !activity.wentOn && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    @Test
    public void elsewhereTheStartGoesOn() throws Exception {
        // JP is in neither list, and the start goes on without any login.
        CheckingActivity activity = check("JP", false);
        assertTrue(activity.wentOn);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SpecialRestrictionController.isSpecialRestrictedCountry);
    }

    @Test
    public void aRestrictedCountryStopsTheStartWithItsNoticePage() throws Exception {
        CheckingActivity activity = check("KP", false);
        assertFalse(activity.wentOn);
        assertTrue(activity.isFinishing());
        assertTrue(SpecialRestrictionController.isKillAppPreparation);
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, notice.getAction());
        // A restricted country opens its notice with ACTION_VIEW on the all-service page.
        assertEquals("https://special.store.example/not-available-in-your-region/allservice/", notice.getDataString());
    }

    @Test
    public void aSpecialCountryStopsAUserWhoIsNotRemedied() throws Exception {
        // XS is a special country and user 1001 is not remedied, so the start stops even though
        // the user is logged in.
        CheckingActivity activity = check("XS", true);
        assertFalse(activity.wentOn);
        assertTrue(activity.isFinishing());
        assertTrue(SpecialRestrictionController.isSpecialRestrictedCountry);
        // The special notice opens a different page from the restricted one, without its
        // all-service segment.
        assertEquals("https://special.store.example/not-available-in-your-region/",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
