/*
 * Checks the update screen end to end: it shows the version fetched over the network, and its
 * execute button downloads the APK and then starts an install intent. FileProvider roots are
 * forgotten before each test and the Volley cache is emptied after it, so neither carries into the
 * next test.
 */
package com.galratix.app.store.activity;

import static com.galratix.app.store.TestSupport.await;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.util.VolleyCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppActivityTest {
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        TestSupport.forgetFileProviderRoots();
    }


    @After
    public void clearCache() {
        VolleyCacheUtil.removeAllCache();
    }


    @Test
    public void theNewVersionIsShownAndItsApkGoesToTheInstaller() throws Exception {
        LocalNetwork.start();
        UpdateAppActivity activity = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.fragm_update_version);
        // The version text is filled asynchronously; await polls until it is non-empty before
        // comparing.
        await(() -> version.getText().length() > 0);
        assertEquals("1.2.0", version.getText().toString());

        activity.findViewById(R.id.fragm_update_app_bt_exec).performClick();
        // Peeks rather than gets, so the polled intent is not consumed. The install action must
        // appear on a started intent, and it comes only after the click has run the download.
        await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && "android.intent.action.INSTALL_PACKAGE".equals(next.getAction());
        });
        // The downloaded file at the app's download path must be exactly 64 KiB.
        assertEquals(64 * 1024, new File(ApplicationUtil.getDownloadFullFilePath(activity, "DMMGameStore")).length());
    }
}
