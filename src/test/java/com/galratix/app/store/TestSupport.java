package com.galratix.app.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.galratix.app.connection.DmmRequestHolder;

import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What several screen tests share: waiting on the stand-in server's answers, and FileProvider's roots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in answers from its shipped data with this account added (a user no other test has used). */
    public static void useDataWithAccount(String accountJson) throws java.io.IOException {
        // The relative path resolves against the working directory, so tests must run from the
        // module root. A missing storeWebApi or accounts key gives a NullPointerException.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/store-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("storeWebApi").getAsJsonArray("accounts").add(JsonParser.parseString(accountJson));
        // The temp file is not deleted. The property is process-wide and keeps pointing at it for
        // later tests.
        File file = File.createTempFile("store-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", file.getPath());
    }

    /** Runs the main looper until done holds (the server answers on its own threads); fails after 6 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 20 ms is about 6 s of sleeping, plus idle time. The final check turns a
        // timeout into an assertion failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The last dialog shown of this type, passing over loading dialogs and the update notice that a store screen's start check shows. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        T shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The latest matching dialog wins. Null is returned when none matches.
            if (type.isInstance(dialog) && !(dialog instanceof ProgressDialog) && dialog.findViewById(R.id.dialogUpdateNow) == null) {
                shown = type.cast(dialog);
            }
        }
        return shown;
    }

    /**
     * Stops the app's request queue, so the next is made on this test's application and its disk cache starts empty;
     * what an earlier test's screens still asked for is not delivered.
     */
    public static void useNewRequestQueue() {
        if (DmmRequestHolder.S_REQUEST_QUEUE != null) {
            // Every pending request is cancelled before stopping, so none answers later. Nulling
            // the field makes the next use build a new queue.
            DmmRequestHolder.S_REQUEST_QUEUE.cancelAll(request -> true);
            DmmRequestHolder.S_REQUEST_QUEUE.stop();
            DmmRequestHolder.S_REQUEST_QUEUE = null;
        }
    }

    /**
     * FileProvider keeps the roots it read once per process, while each test has its own data
     * directory (on a device it never changes): the roots are read again for the next test.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reads the private static field sCache by name, so this breaks if FileProvider renames
        // it.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
