/*
 * Robolectric tests of what a store screen does as it comes back to the front. One test follows an
 * app link into a genre list and waits for the announcement popup and then the login bonus dialog.
 * The other stores a passcode, turns the lock on, and checks that a move between the app's own
 * screens asks for nothing, while a return from the background starts the passcode screen once.
 * Static state shared across tests is cleared before or after each test so one test's leftovers do
 * not steer the next: AnnouncementUtil.LAST_UPDATE, LoginBonusAgent, PasscodeLockUtil.isForeground
 * and the request queue.
 */
package com.galratix.app.store.base;

import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.galratix.app.passcode.activity.PassCodeActivity;
import com.galratix.app.store.R;
import com.galratix.app.store.TestSupport;
import com.galratix.app.store.activity.AnnouncementListActivity;
import com.galratix.app.store.activity.AppLinkageActivity;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.auth.StoredLogin;
import com.galratix.app.store.loginbonus.LoginBonusAgent;
import com.galratix.app.store.loginbonus.LoginBonusDialogFragment;
import com.galratix.app.store.notification.AnnouncementUtil;
import com.galratix.app.store.notification.fragment.AnnouncementDialog;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.util.PasscodeLockUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import standin.LocalNetwork;

/** What every store screen does as it comes to the front: the notices check and the pass lock. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityStartTest {
    /**
     * The application context is used for the login, the private file and the preferences that the
     * screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The local network has to be up before any screen is built, because the screens send
        // requests as soon as they start.
        LocalNetwork.start();
        TestSupport.useNewRequestQueue();
        // Static fields live on between tests in the same JVM, so the announcement state and the
        // login bonus agent are reset here.
        AnnouncementUtil.LAST_UPDATE = null;
        LoginBonusAgent.release();
        StoredLogin.useApplication(context);
    }

    @After
    public void reset() {
        // Requests that are still pending get a fresh queue, so their answers do not reach the
        // next test's screens.
        TestSupport.useNewRequestQueue();
        // Clearing standin.data lets the next test run on the default data.
        System.clearProperty("standin.data");
        AnnouncementUtil.LAST_UPDATE = null;
        // The passcode test sets isForeground to false, so it is put back to true here.
        PasscodeLockUtil.isForeground = true;
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    @Test
    public void aGameListFromALinkShowsTheAnnouncementsAndThenTheMembersLoginBonus() throws Exception {
        // a member who agreed to the terms and has had no bonus today
        TestSupport.useDataWithAccount("{\"user_id\": \"1003\", \"access_token\": \"token-1003\", \"agreed\": [11, 12, 21]}");
        // The id and token match the account in the data set just above, so the screens see this
        // member as logged in.
        StoredLogin.logIn(context, "1003", "token-1003");

        // This is a genre link with code g_rpg; AppLinkageActivity turns it into a start of the
        // game list and then finishes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/app/-/appstore/download?action=genre&appGenreCode=g_rpg&appGenreName=RPG"));
        AppLinkageActivity linkage = Robolectric.buildActivity(AppLinkageActivity.class, link).setup().get();
        await(linkage::isFinishing);
        // getNextStartedActivity hands back the intent that the linkage screen started, and the
        // list is built from it, as the system would do.
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, shadowOf(linkage).getNextStartedActivity()).setup().get();

        // The badge turns visible once the announcements have arrived, so the popup is looked for
        // only after that.
        await(() -> list.header.mInformationBadge.getVisibility() == View.VISIBLE);
        AnnouncementDialog popup = TestSupport.shownDialog(AnnouncementDialog.class);
        assertTrue(popup.isShowing());
        assertEquals("Spring event", popup.adapter.getItem(0).getTitle());
        // The bonus dialog is awaited only after the popup checks, which keeps the order:
        // announcements first, then the bonus.
        await(() -> list.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginBonusDialogFragment));
    }

    @Test
    public void withTheLockOnComingBackToTheAppAsksForThePasscodeOnce() throws Exception {
        // AsyncTasks now run at once on the calling thread, so the passcode checks finish within
        // the clicks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (FileOutputStream out = context.openFileOutput("UserData", Context.MODE_PRIVATE)) {
            // The stored passcode is the hash of 2580, written to the private file UserData.
            out.write(DataUtil.getHash("2580").getBytes(StandardCharsets.UTF_8));
        }
        // UsePassLock set to 1 turns the lock on for the screens.
        context.getSharedPreferences("PASS CODE LOCK", 0).edit().putInt("UsePassLock", 1).commit();
        // the app was unlocked when it came to the front
        PasscodeLockUtil.isForeground = false;
        Intent intent = new Intent(context, DetailActivity.class).putExtra("extrakeyContentId", "galratix_0001");
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();

        // moving to another screen of the app and back asks nothing
        detail.pause();
        // The second screen starts before the first one stops, and later the first resumes before
        // the second stops, which is the order Android uses between screens of one app.
        ActivityController<AnnouncementListActivity> other = Robolectric.buildActivity(AnnouncementListActivity.class).setup();
        detail.stop();
        other.pause();
        detail.restart().resume();
        other.stop();
        assertNull(shadowOf(other.get()).getNextStartedActivityForResult());
        assertNull(shadowOf(detail.get()).getNextStartedActivityForResult());

        // the app leaves the front from the detail screen and comes back
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null);
        // While the process list reports the app as cached, stopping the detail screen counts as
        // the app leaving the front.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        detail.pause().stop();
        // Switching to foreground before the restart makes the return count as coming back to the
        // app.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        detail.restart().resume();

        ShadowActivity.IntentForResult asked = shadowOf(detail.get()).getNextStartedActivityForResult();
        assertEquals(PassCodeActivity.class.getName(), asked.intent.getComponent().getClassName());
        // 21 is the request code the passcode screen is started with.
        assertEquals(21, asked.requestCode);
        PassCodeActivity lock = Robolectric.buildActivity(PassCodeActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The code 1-2-3-4 differs from the stored 2580, so the lock stays open and shows its
        // wrong-passcode message.
        for (int key : new int[] {R.id.passcodeViewBtn1, R.id.passcodeViewBtn2, R.id.passcodeViewBtn3, R.id.passcodeViewBtn4}) {
            lock.findViewById(key).performClick();
        }
        // Idling the looper runs the check that the four clicks posted, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lock.isFinishing());
        assertEquals("パスコードが違います。", ((TextView) lock.findViewById(R.id.passcodeViewMessage)).getText().toString());
    }
}
