/*
 * Drives SplashActivity under Robolectric against the local server that LocalNetwork starts, and
 * checks where a first launch leads. A normal start reaches the host activity, which opens the
 * store top deep link. A data file whose maintenance entry is filled in leads to the
 * access-restriction screen. A push opt-in dialog fragment restored after the process died is
 * dropped. launch() runs the shared path: start the server, set up the splash, let the main looper
 * run, answer the notification permission request, then return the next started intent that names
 * a component.
 */
package com.galratix.app.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @After
    public void useDefaultData() {
        // Only aMaintenanceAnswerStopsTheStart sets this property, and clearing it after every
        // test puts later tests back on the default data file.
        System.clearProperty("standin.data");
    }

    /**
     * Runs 100 rounds, each moving the paused main looper 50 ms of fake time ahead and then
     * sleeping 10 ms of real time, so about 5 s of looper time and at least 1 s of wall clock; the
     * real sleep gives work on other threads time to post results back to the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Launches the splash screen, allows notifications when asked, and returns the app's next screen. */
    private static Intent launch() throws Exception {
        LocalNetwork.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // Robolectric records requestPermissions as a started activity with this action, so the
        // permission request must be the first intent the splash starts.
        Intent question = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", question.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The permission is granted in the shadow application as well, and new int[n] is all
        // PERMISSION_GRANTED (0), so the splash sees the request succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Intents without a component are skipped, so the result is the next screen; it is null if
        // no such intent was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aFirstLaunchReachesTheStoreTopInTheFlutterHost() throws Exception {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only create() is run, which is enough for the host to start the store intent checked
        // below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).create().get();
        Intent top = shadowOf(main).getNextStartedActivity();
        assertEquals(com.galratix.app.store.MainActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("dmmgamestore://dmm.com/store/top", top.getDataString());
    }

    @Test
    public void aMaintenanceAnswerStopsTheStart() throws Exception {
        File file = File.createTempFile("store-data", ".json");
        String data = new String(Files.readAllBytes(new File("stubs/standin/store-data.json").toPath()), StandardCharsets.UTF_8);
        // replaceFirst changes only the first match and leaves the file unchanged if the exact
        // text is absent; the assertion below would then fail.
        Files.write(file.toPath(), data.replaceFirst("\"maintenance\": null",
                "\"maintenance\": {\"title\": \"Maintenance\", \"description\": \"Back at 10:00\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", file.getPath());
        Intent next = launch();
        assertEquals(AccessRestrictionDialogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPushDialogRestoredAfterTheProcessDiedCloses() throws Exception {
        LocalNetwork.start();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        SplashActivity splash = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // notifications refused: the splash asks again in its own dialog
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        // A denied result makes the splash show its own opt-in dialog under this tag, and the
        // saved state below includes that fragment.
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("push_optin_dialog"));
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);

        // the system restores the screen's fragments, without the dialog's type and listener
        SplashActivity restored = Robolectric.buildActivity(SplashActivity.class).setup(saved).get();
        settle();
        // The splash set up from the saved bundle must not keep the restored dialog.
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("push_optin_dialog"));
    }
}
