/*
 * Robolectric tests of the drawer, footer and header that the store's screens share. Each test
 * opens a genre list through open(), taps a view through tap(), and checks the screen that was
 * started, the value stored in the "setting" preferences, or the state of a view. The login tests
 * tap the point tab while logged out and then finish the sign-in with SignInPage.loginScreen, so
 * the screen reacts to a real login. A fresh request queue after each test and
 * StoredLogin.endProcess after the class keep the tests apart.
 */
package com.galratix.app.store.base;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.galratix.app.passcode.activity.PassCodeSettingActivity;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.AnnouncementListActivity;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.activity.WebViewActivity;
import com.galratix.app.store.activity.WithNavigateWebViewActivity;
import com.galratix.app.store.activity.WithNavigateWebViewActivity$ACCESS_PAGE;
import com.galratix.app.store.activity.preference.SettingActivity;
import com.galratix.app.store.auth.SignInPage;
import com.galratix.app.store.auth.StoredLogin;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.LocalNetwork;

/**
 * The drawer, footer and header of the store's screens: each item opens its screen, and the theme
 * choice is stored and applied.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void startServer() throws Exception {
        // The local network comes first, because the list sends its requests while it is being set
        // up.
        LocalNetwork.start();
        // StoredLogin is bound to the application so the drawer's login items read and write the
        // same login.
        StoredLogin.useApplication(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void endLogin() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    /** A genre list (type 2): a screen with the base layout's drawer and footer. */
    private static GameListActivity open() {
        // activity_type 2 with a genre code and name gives the genre list; its layout carries the
        // drawer and the footer that the tests tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra("activity_type", 2)
                .putExtra("appGenreCode", "rpg")
                .putExtra("appGenreName", "RPG");
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        // Idling runs the work that setup posted, so the drawer and footer are ready before a test
        // taps them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the view, runs what the click posted, and returns the next started intent or null if
     * nothing started; that intent is taken off the shadow's list, so a later call sees only later
     * starts.
     */
    private static Intent tap(BaseActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
    }

    @Test
    public void theSettingsItemOpensTheSettings() {
        Intent started = tap(open(), R.id.navigation_setting);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theCheckedGamesItemOpensTheRecentList() {
        // The checked-games item reuses GameListActivity, and the extra activity_type 10 picks the
        // recently checked list.
        Intent started = tap(open(), R.id.navigation_checked_game);
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("activity_type", 0));
    }

    @Test
    public void theRankingTabOpensTheRankingListOnce() {
        GameListActivity activity = open();
        Intent started = tap(activity, R.id.footer_ranking);
        assertEquals(GameListActivity.class.getName(), started.getComponent().getClassName());
        // The ranking and the new-titles tabs both start type 5; which 0 together with
        // isRankingList true picks the ranking.
        assertEquals(5, started.getIntExtra("activity_type", 0));
        assertEquals(0, started.getIntExtra("which", -1));
        assertTrue(started.getBooleanExtra("isRankingList", false));
        // the ranking tab is now current: a second tap opens nothing
        assertNull(tap(activity, R.id.footer_ranking));
    }

    @Test
    public void theNewTitlesTabOpensTheNewcomerList() {
        Intent started = tap(open(), R.id.footer_new_list);
        // The same type 5 with which 1 and no isRankingList extra gives the newcomer list.
        assertEquals(5, started.getIntExtra("activity_type", 0));
        assertEquals(1, started.getIntExtra("which", -1));
        assertFalse(started.hasExtra("isRankingList"));
    }

    @Test
    public void theThemeChoiceIsStoredAndApplied() {
        GameListActivity activity = open();
        tap(activity, R.id.navigation_change_theme);
        AlertDialog dialog = TestSupport.shownDialog(AlertDialog.class);
        // Position 0 is checked while nothing is stored, which matches the default 0 read back
        // from key_theme_mode.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // 2 is dark
        dialog.getListView().performItemClick(null, 2, 2);
        // Idling runs the item-click handler, which stores the choice, applies it and closes the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The list position is stored as is: picking position 2 writes 2 under key_theme_mode.
        assertEquals(2, activity.getSharedPreferences("setting", 0).getInt("key_theme_mode", 0));
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        // Dark mode shows up in the UiModeManager as MODE_NIGHT_YES.
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).getApplicationNightMode());
        assertEquals(activity.getString(R.string.theme_mode_dark), ((TextView) activity.findViewById(R.id.navigation_change_theme_value)).getText().toString());

        // the next dialog checks the stored choice
        tap(activity, R.id.navigation_change_theme);
        assertEquals(2, (TestSupport.shownDialog(AlertDialog.class)).getListView().getCheckedItemPosition());
    }

    @Test
    public void theAdultDisplayItemOpensItsDialogStoresTheChoiceAndShowsItsWords() {
        GameListActivity activity = open();
        TextView value = activity.findViewById(R.id.navigation_fanza_display_value);
        // Before any choice, the drawer shows the words for no confirmation.
        assertEquals(activity.getString(R.string.fanza_display_confirmation_none), value.getText().toString());
        tap(activity, R.id.navigation_fanza_display);
        AlertDialog dialog = TestSupport.shownDialog(AlertDialog.class);
        assertTrue(dialog.isShowing());
        // nothing stored yet: 2, no confirmation
        assertTrue(((RadioButton) dialog.findViewById(R.id.dialog_fanza_confirmation_setting_item_scope_none_button)).isChecked());
        dialog.findViewById(R.id.dialog_fanza_confirmation_setting_item_scope_all_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The default passed to getInt is 2, so a read of 0 proves the "all" button wrote its
        // value.
        assertEquals(0, activity.getSharedPreferences("setting", 0).getInt("key_fanza_display_confirmation", 2));
        assertEquals(activity.getString(R.string.fanza_display_confirmation_all), value.getText().toString());
    }

    @Test
    public void theHeaderMenuButtonOpensTheDrawer() {
        GameListActivity activity = open();
        assertFalse(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        tap(activity, R.id.btn_navigation_header_menu);
        // the drawer slides in as the screen is drawn
        for (int i = 0; i < 50 && !activity.mDrawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.mDrawerLayout.computeScroll();
        }
        assertTrue(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }


    @Test
    public void turningTheLockOnOpensThePasscodeSetting() throws Exception {
        GameListActivity activity = open();
        tap(activity, R.id.navigation_setting_lock);
        AlertDialog dialog = TestSupport.shownDialog(AlertDialog.class);
        // Position 0, lock off, is checked while the lock is not on.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // 1 is on; no passcode is stored yet
        dialog.getListView().performItemClick(null, 1, 1);
        // The start comes after posted work, so the test waits for it instead of taking it
        // straight away.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassCodeSettingActivity.class.getName(), started.getComponent().getClassName());
        // An empty currentPassCode extra is sent because no passcode is stored yet.
        assertEquals("", started.getStringExtra("currentPassCode"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePointTabLogsAVisitorInAndOpensTheMissionPage() throws Exception {
        GameListActivity activity = open();
        // The point tab is tapped while logged out; the sign-in that follows lets the tab finish
        // its action.
        activity.findViewById(R.id.footer_point).performClick();
        // the data's member, who has a games id
        SignInPage.loginScreen(RuntimeEnvironment.getApplication(), "galra@mail.store.example", "galra-pass", null);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithNavigateWebViewActivity.class.getName(), started.getComponent().getClassName());
        // A member with a games id is taken to the mission page.
        assertEquals(WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE, started.getSerializableExtra("access_page"));
        // the drawer shows the logged-in items
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.navigation_logout).getVisibility());
    }

    @Test
    public void theDrawerHeaderReadsTheAccountAtLoginAndClearsItAtLogout() throws Exception {
        GameListActivity activity = open();
        activity.findViewById(R.id.footer_point).performClick();
        SignInPage.loginScreen(RuntimeEnvironment.getApplication(), "galra@mail.store.example", "galra-pass", null);
        // The account is loaded without blocking, so the test waits until mUserAccount is set
        // before it logs out.
        await(() -> activity.mUserAccount != null);
        tap(activity, R.id.navigation_logout);
        assertNull(activity.mUserAccount);
        // After logout the point value is shown as "-" and the login item comes back.
        assertEquals("-", ((TextView) activity.findViewById(R.id.navigation_point_value)).getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.navigation_login).getVisibility());
    }

    @Test
    public void theHeaderSearchButtonOpensTheSearchOverlay() {
        GameListActivity activity = open();
        tap(activity, R.id.btn_navigation_header_search);
        // isShown needs the view and all its parents to be visible, so it confirms the overlay
        // really appeared.
        assertTrue(activity.mSearchFullscreenView.isShown());
    }

    @Test
    public void theHeaderNoticeButtonOpensTheAnnouncements() {
        Intent started = tap(open(), R.id.btn_navigation_header_info);
        assertEquals(AnnouncementListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void thePointTabOfAMemberWithoutAGamesIdOpensTheProfilePage() throws Exception {
        GameListActivity activity = open();
        activity.findViewById(R.id.footer_point).performClick();
        // a member the data gives no games id
        SignInPage.loginScreen(RuntimeEnvironment.getApplication(), "kuro@mail.store.example", "kuro-pass", null);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The profile page is started for a result, with PAGE 1 and request code 20000.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("PAGE", 0));
        assertEquals(20000, started.requestCode);
    }
}
