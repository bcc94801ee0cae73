/*
 * Checks KPITracker's active-status and charge sends against the local server, which records every
 * entry it takes. Before each test the server data names app-7 with key key-7 and a busy flag, the
 * taken list is emptied, and the tracker and its two pools are cleared so that tracker() builds
 * them around this context. Sends run on AsyncTask's serial executor, and finishSends waits for
 * that queue and then idles the main looper. A charge that cannot be sent, because there is no
 * network or the server is busy, is kept in a serialized file and goes out with the next active
 * status. A charge that never reaches the server is not kept.
 */
package com.galratix.lib.kpi.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.galratix.lib.kpi.connection.pool.KpiActiveUserRequestPool;
import com.galratix.lib.kpi.connection.pool.KpiChargeInfoRequestPool;
import com.galratix.lib.kpi.util.io.SerializeUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.LocalNetwork;
import standin.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class KPITrackerTest {

    private Context context;

    @Before
    public void freshTracker() throws Exception {
        LocalNetwork.start();
        // Each test starts with the server not busy, and the busy test switches it on itself.
        serverData(false);
        StoreServer.kpiTaken().clear();
        context = RuntimeEnvironment.getApplication();
        // the tracker and its pools are process singletons holding the first context
        for (Class<?> c : new Class<?>[] {KPITracker.class, KpiActiveUserRequestPool.class, KpiChargeInfoRequestPool.class}) {
            Field instance = c.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void useDefaultData() {
        System.clearProperty("standin.data");
    }

    private static void serverData(boolean busy) throws Exception {
        File file = File.createTempFile("store-data", ".json");
        // The temp files are removed when the JVM exits, and the property always points at the
        // newest one.
        file.deleteOnExit();
        // busy is written into the JSON as the literal true or false.
        Files.write(file.toPath(), ("{\"kpi\":{\"apps\":{\"app-7\":{\"api_key\":\"key-7\"}},\"busy\":" + busy + "}}").getBytes("UTF-8"));
        System.setProperty("standin.data", file.getPath());
    }

    private KPITracker tracker() {
        // The app id and key match the server data.
        return KPITracker.getInstance(context, "app-7", "key-7");
    }

    /** Waits for the sends started so far and runs their callbacks. */
    private static void finishSends() throws Exception {
        // A task on SERIAL_EXECUTOR runs only after every task queued before it, so its countdown
        // shows the earlier sends have run; the wait fails after 20 seconds.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Idling the main looper then runs any callbacks those sends queued there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JsonObject> taken(String field) {
        // Entry kinds are told apart by their date field: active_date for active status and
        // sales_date for charges.
        return StoreServer.kpiTaken().stream().filter(e -> e.has(field)).collect(java.util.stream.Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map> kept(String file) throws Exception {
        // The tracker keeps unsent entries in files that SerializeUtil reads back, so an empty map
        // means nothing is waiting to be resent.
        return (Map<String, Map>) SerializeUtil.deserialize(context, file);
    }

    @Test
    public void activeStatusReachesTheServerWithItsParameters() throws Exception {
        tracker().sendActiveStatus("open-1", "token-1");
        finishSends();

        List<JsonObject> dau = taken("active_date");
        assertEquals(1, dau.size());
        JsonObject entry = dau.get(0);
        assertEquals("app-7", entry.get("app_id").getAsString());
        assertEquals(0, entry.get("os").getAsInt());
        assertEquals(KPISettings.getUUID(context), entry.get("uuid").getAsString());
        assertEquals("open-1", entry.get("open_id").getAsString());
        assertEquals("token-1", entry.get("device_token").getAsString());
        assertEquals("1", entry.get("app_version").getAsString());
        assertEquals("35", entry.get("os_version").getAsString());
        // The first attempt carries send_count 1.
        assertEquals(1, entry.get("send_count").getAsInt());
        // active_date has the shape yyyy-MM-dd HH:mm:ss.
        assertTrue(entry.get("active_date").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(KPISettings.isDAURegisteredToday(context));
        // Nothing is kept once the server has taken the entry.
        assertTrue(kept("com.galratix.lib.kpi.active_user").isEmpty());
    }

    @Test
    public void activeStatusIsSentOnceADayUnlessTheAppVersionChanged() throws Exception {
        tracker().sendActiveStatus("open-1", "");
        finishSends();
        tracker().sendActiveStatus("open-1", "");
        finishSends();
        // The second send on the same day is not made, so only one entry exists.
        assertEquals(1, taken("active_date").size());

        // Storing an older app version, 0, makes the tracker send again on the same day, and
        // afterwards it stores the current version 1.
        KPISettings.putString(context, "pref_key_app_version", "0");
        tracker().sendActiveStatus("open-1", "");
        finishSends();
        assertEquals(2, taken("active_date").size());
        assertEquals("1", KPISettings.getAppVersion(context));
    }

    @Test
    public void chargeInfoReachesTheServerWithItsParameters() throws Exception {
        // CONTINUATION and MONTH arrive at the server as 2 and 2.
        tracker().sendChargeInfo("prod-9", KPIParam.PRODUCT_TYPE.CONTINUATION, KPIParam.CONTINUAL_TYPE.MONTH, "JPY", "500", "R-1");
        finishSends();

        List<JsonObject> sales = taken("sales_date");
        assertEquals(1, sales.size());
        JsonObject entry = sales.get(0);
        assertEquals("app-7", entry.get("app_id").getAsString());
        assertEquals("prod-9", entry.get("product_id").getAsString());
        assertEquals(2, entry.get("product_type").getAsInt());
        assertEquals(2, entry.get("continual_type").getAsInt());
        assertEquals("JPY", entry.get("currency").getAsString());
        assertEquals("500", entry.get("amount").getAsString());
        assertEquals("R-1", entry.get("receipt_no").getAsString());
        assertEquals(1, entry.get("send_count").getAsInt());
        assertTrue(kept("com.galratix.lib.kpi.charge").isEmpty());
    }

    @Test
    public void chargeSentOfflineIsKeptAndSentWithTheNextActiveStatus() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the send does not reach the server, and the charge is kept in the
        // charge file.
        shadowOf(cm).setActiveNetworkInfo(null);
        tracker().sendChargeInfo("prod-9", KPIParam.PRODUCT_TYPE.BUYINGUP, null, "JPY", "300", "R-2");
        finishSends();
        assertEquals(0, StoreServer.kpiTaken().size());
        assertEquals(1, kept("com.galratix.lib.kpi.charge").size());

        // Once the network is back, the next active status also sends the kept charge and the file
        // is emptied.
        shadowOf(cm).setActiveNetworkInfo(online);
        tracker().sendActiveStatus("open-1", "");
        finishSends();
        List<JsonObject> sales = taken("sales_date");
        assertEquals(1, sales.size());
        assertEquals("R-2", sales.get(0).get("receipt_no").getAsString());
        assertTrue(kept("com.galratix.lib.kpi.charge").isEmpty());
    }

    @Test
    public void busyAnswerKeepsTheChargeAndItGoesAgainWithItsSendCountRaised() throws Exception {
        // A busy answer keeps the charge and raises its sendCount from 1 to 2 for the retry.
        serverData(true);
        tracker().sendChargeInfo("prod-9", KPIParam.PRODUCT_TYPE.BUYINGUP, null, "JPY", "300", "R-3");
        finishSends();
        Map<String, Map> kept = kept("com.galratix.lib.kpi.charge");
        assertEquals(1, kept.size());
        // sendCount is read from the single kept entry's inner map.
        assertEquals(2, kept.values().iterator().next().get("sendCount"));

        serverData(false);
        tracker().sendActiveStatus("open-1", "");
        finishSends();
        List<JsonObject> sales = taken("sales_date");
        assertEquals(1, sales.size());
        // The resent entry reaches the server with send_count 2.
        assertEquals(2, sales.get(0).get("send_count").getAsInt());
    }

    @Test
    public void chargeTheServerRefusesForGoodIsDropped() throws Exception {
        // With a null product id nothing reaches the server's record and nothing is kept for a
        // retry.
        tracker().sendChargeInfo(null, KPIParam.PRODUCT_TYPE.BUYINGUP, null, "JPY", "300", "R-4");
        finishSends();
        assertEquals(0, StoreServer.kpiTaken().size());
        assertTrue(kept("com.galratix.lib.kpi.charge").isEmpty());
    }
}
