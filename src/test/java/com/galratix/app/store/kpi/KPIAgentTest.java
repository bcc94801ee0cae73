/*
 * Checks that opening the splash screen with a user logged in makes the KPI agent send an
 * active-status entry to the local server, and that the entry carries that user's id and the app
 * id. The single test starts the network, empties the server's list of taken entries, clears the
 * agent, tracker and pool singletons, logs the user in, builds the splash screen and then polls
 * until an entry with an active date arrives.
 */
package com.galratix.app.store.kpi;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galratix.app.store.activity.SplashActivity;
import com.galratix.app.store.auth.StoredLogin;
import com.galratix.lib.kpi.common.KPITracker;
import com.galratix.lib.kpi.connection.pool.KpiActiveUserRequestPool;
import com.galratix.lib.kpi.connection.pool.KpiChargeInfoRequestPool;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.LocalNetwork;
import standin.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class KPIAgentTest {

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    @Test
    public void aStartSendsTheActiveStatusWithTheLoggedInUser() throws Exception {
        LocalNetwork.start();
        StoreServer.kpiTaken().clear();
        // the agent, its tracker and their pools are process singletons holding the first context
        for (Class<?> c : new Class<?>[] {KPIAgent.class, KPITracker.class, KpiActiveUserRequestPool.class, KpiChargeInfoRequestPool.class}) {
            Field instance = c.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            // Nulling each static INSTANCE field drops whatever instance an earlier test left
            // behind, so the next lookup cannot hand back an object built around another test's
            // context.
            instance.set(null, null);
        }
        Context context = RuntimeEnvironment.getApplication();
        StoredLogin.useApplication(context);
        StoredLogin.logIn(context, "1001", "token-1001");

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The send happens off the test thread, so the test polls for an entry with active_date
        // instead of checking at once.
        await(() -> StoreServer.kpiTaken().stream().anyMatch(e -> e.has("active_date")));
        JsonObject active = StoreServer.kpiTaken().stream().filter(e -> e.has("active_date")).findFirst().get();
        // The open_id equals the user id given to logIn, which shows the agent read the stored
        // login.
        assertEquals("1001", active.get("open_id").getAsString());
        assertEquals("store-app", active.get("app_id").getAsString());
    }
}
