package com.galratix.app.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galratix.app.connection.DmmRequestHolder;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** What several screen tests share: waiting on the stand-in server's answers, and FileProvider's roots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until done holds (the server answers on its own threads); fails after 6 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stops the app's request queue, so the next is made on this test's application and its disk cache starts empty. */
    public static void useNewRequestQueue() {
        if (DmmRequestHolder.S_REQUEST_QUEUE != null) {
            DmmRequestHolder.S_REQUEST_QUEUE.stop();
            DmmRequestHolder.S_REQUEST_QUEUE = null;
        }
    }

    /**
     * FileProvider keeps the roots it read once per process, while each test has its own data
     * directory (on a device it never changes): the roots are read again for the next test.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
