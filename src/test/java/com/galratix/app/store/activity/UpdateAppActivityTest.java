package com.galratix.app.store.activity;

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
import java.util.function.BooleanSupplier;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppActivityTest {
    /**
     * FileProvider keeps the roots it read once per process, while each test has its own data
     * directory (on a device it never changes): the roots are read again for this test.
     */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }


    @After
    public void clearCache() {
        VolleyCacheUtil.removeAllCache();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }

    @Test
    public void theNewVersionIsShownAndItsApkGoesToTheInstaller() throws Exception {
        LocalNetwork.start();
        UpdateAppActivity activity = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.fragm_update_version);
        await(() -> version.getText().length() > 0);
        assertEquals("1.2.0", version.getText().toString());

        activity.findViewById(R.id.fragm_update_app_bt_exec).performClick();
        await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && "android.intent.action.INSTALL_PACKAGE".equals(next.getAction());
        });
        assertEquals(64 * 1024, new File(ApplicationUtil.getDownloadFullFilePath(activity, "DMMGameStore")).length());
    }
}
