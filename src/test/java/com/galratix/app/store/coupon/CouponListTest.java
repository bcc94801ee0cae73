/*
 * Robolectric tests of the coupon list. startList opens the list the way a store screen does,
 * through CouponUtil.openCouponList on a host activity, and builds the CouponListActivity that was
 * started; openList also waits until both tabs are filled. shownIds reads the ids shown in one
 * tab, and card lays out that tab's list so it can find one CouponCard to tap. The tests check the
 * sorting, acquiring coupons with the badge and the stored count, a logged-out tap that leads to
 * the login screen, and reloading after a refused list.
 */
package com.galratix.app.store.coupon;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galratix.android.lib.auth.AuthActivity;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.AnnouncementListActivity;
import com.galratix.app.store.activity.CouponListActivity;
import com.galratix.app.store.auth.StoredLogin;
import com.galratix.app.store.database.CouponDao;
import com.galratix.app.store.entity.connection.CouponEntity;
import com.galratix.app.store.fragment.CouponListFragment;
import com.galratix.app.store.fragment.CouponListTabContentFragment;
import com.galratix.app.store.util.CouponUtil;
import com.galratix.app.store.view.CouponCard;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

    @Before
    public void start() throws Exception {
        LocalNetwork.start();
        TestSupport.useNewRequestQueue();
        // CouponCard keeps static state, so it is released before each test.
        CouponCard.release();
        StoredLogin.useApplication(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }


    /** The coupon list as CouponUtil.openCouponList starts it from a store screen, once both tabs are filled. */
    private static CouponListActivity openList() throws InterruptedException {
        // The screen loads without blocking; await repeats the check until both tabs have their
        // data.
        CouponListActivity activity = startList();
        await(() -> loaded(activity));
        return activity;
    }

    private static CouponListActivity startList() {
        AnnouncementListActivity host = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
        // The host is only a screen to start from; the intent that openCouponList started is built
        // as the list screen.
        CouponUtil.openCouponList(0, host, null, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
    }

    private static boolean loaded(CouponListActivity activity) {
        // Both are needed: the load flag alone does not mean the acquired tab has its coupons.
        return fragment(activity).mCouponListDataLoaded
                && fragment(activity).mCouponListTabFragmentAcquired.mCoupons != null;
    }

    private static CouponListFragment fragment(CouponListActivity activity) {
        return (CouponListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.coupon_list_fragment);
    }

    private static List<String> shownIds(CouponListTabContentFragment tab) {
        List<String> ids = new ArrayList<>();
        // A hidden list counts as empty, so an empty tab gives an empty list.
        if (tab.mListView.getVisibility() == View.VISIBLE) {
            RecyclerView.Adapter<?> adapter = tab.mListView.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // The count comes from the list's adapter and the ids from mAdapter.mCoupons, so
                // the two are taken to be the same adapter.
                ids.add(((CouponEntity) tab.mAdapter.mCoupons.get(i)).getCouponId());
            }
        }
        return ids;
    }

    private static CouponCard card(CouponListTabContentFragment tab, String couponId) {
        RecyclerView list = tab.mListView;
        // An exact 1080 by 4000 measure and layout makes the RecyclerView create its card views,
        // since Robolectric runs no layout pass here; a card outside that height would not be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            CouponCard card = (CouponCard) list.getChildAt(i);
            if (card.mCoupon.getCouponId().equals(couponId)) {
                return card;
            }
        }
        // A missing card fails the test with the id named in the message.
        throw new AssertionError("no card for " + couponId);
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        TestSupport.useNewRequestQueue();
    }

    @Test
    public void theListShowsTheSitesRunningCouponsAndSortsThem() throws Exception {
        CouponListActivity activity = openList();
        CouponListFragment list = fragment(activity);

        // logged out, every running general coupon is still to be acquired; newest first
        assertEquals(List.of("cp-101", "cp-103", "cp-102"), shownIds(list.mCouponListTabFragmentNotAcquired));
        assertEquals(List.of(), shownIds(list.mCouponListTabFragmentAcquired));
        // An empty acquired tab shows its no-coupons text.
        assertEquals(View.VISIBLE, list.mCouponListTabFragmentAcquired.mNoneAvailableText.getVisibility());
        // The badge marks that there are coupons still to acquire.
        assertEquals(View.VISIBLE, activity.header.mCouponBadge.getVisibility());

        // the sort dropdown orders them by the nearest end
        list.mSortDropdownPopup.getContentView().findViewById(R.id.coupon_list_sort_option_expiry).performClick();
        assertEquals(List.of("cp-103", "cp-102", "cp-101"), shownIds(list.mCouponListTabFragmentNotAcquired));
        // Tapping the expiry option also records SORT_TYPE_EXPIRE as the current sort.
        assertEquals(CouponListFragment.SORT_TYPE_EXPIRE, list.mSortType);
    }

    @Test
    public void acquiringTheLastCouponsMovesThemToAcquiredAndClearsTheBadge() throws Exception {
        // Member 1001 already holds cp-102, so it sits in the acquired tab.
        StoredLogin.logIn(RuntimeEnvironment.getApplication(), "1001", "token-1001");
        CouponListActivity activity = openList();
        CouponListFragment list = fragment(activity);
        assertEquals(List.of("cp-101", "cp-103"), shownIds(list.mCouponListTabFragmentNotAcquired));
        assertEquals(List.of("cp-102"), shownIds(list.mCouponListTabFragmentAcquired));
        assertEquals(View.VISIBLE, activity.header.mCouponBadge.getVisibility());

        CouponCard first = card(list.mCouponListTabFragmentNotAcquired, "cp-101");
        first.mAcquireButton.performClick();
        // Acquiring is a server call; the card swaps its buttons only when the answer arrives.
        await(() -> first.mAlreadyAcquiredButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, first.mAcquireButton.getVisibility());
        CouponDao dao = new CouponDao(activity);
        // One coupon, cp-103, is still counted as not acquired, so the badge stays.
        assertEquals(1, dao.getNotAcquiredCouponCount(false));
        assertEquals(View.VISIBLE, activity.header.mCouponBadge.getVisibility());

        CouponCard last = card(list.mCouponListTabFragmentNotAcquired, "cp-103");
        last.mAcquireButton.performClick();
        await(() -> last.mAlreadyAcquiredButton.getVisibility() == View.VISIBLE);
        // With the count at 0 the badge goes.
        assertEquals(0, dao.getNotAcquiredCouponCount(false));
        assertEquals(View.GONE, activity.header.mCouponBadge.getVisibility());

        // the server keeps them: a new list shows all three as acquired
        CouponListFragment again = fragment(openList());
        assertEquals(List.of(), shownIds(again.mCouponListTabFragmentNotAcquired));
        assertEquals(List.of("cp-101", "cp-103", "cp-102"), shownIds(again.mCouponListTabFragmentAcquired));
    }

    @Test
    public void loggedOutAcquiringReleasesTheCardForTheLoginScreen() throws Exception {
        CouponListActivity activity = openList();
        CouponCard card = card(fragment(activity).mCouponListTabFragmentNotAcquired, "cp-101");
        // A logged-out tap on acquire leads to the login instead of a server call.
        card.mAcquireButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the card can be tapped again, and the login library's screen opens
        assertFalse(CouponCard.sIsLocked);
        assertEquals(View.VISIBLE, card.mAcquireButton.getVisibility());
        assertEquals(View.GONE, card.mAcquireButtonLoading.getVisibility());
        // The login screen is started from the application context, so it is read from the
        // application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());

        // backing out of the login leaves the card as it was
        Robolectric.buildActivity(AuthActivity.class, login).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, card.mAcquireButton.getVisibility());
    }

    @Test
    public void aRefusedListOffersToLoadItAgain() throws Exception {
        // With the expired token the list request is refused, and the screen shows a dialog.
        StoredLogin.logIn(RuntimeEnvironment.getApplication(), "1001", "expired-token");
        CouponListActivity activity = startList();
        await(() -> TestSupport.shownDialog(AlertDialog.class) != null && TestSupport.shownDialog(AlertDialog.class).isShowing());
        AlertDialog dialog = TestSupport.shownDialog(AlertDialog.class);
        // The load flag stays false after a refused list.
        assertFalse(fragment(activity).mCouponListDataLoaded);

        // A valid token is stored before the retry, so the reload can succeed.
        StoredLogin.logIn(RuntimeEnvironment.getApplication(), "1001", "token-1001");
        // The positive button loads the list again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> loaded(activity));
        assertTrue(shownIds(fragment(activity).mCouponListTabFragmentAcquired).contains("cp-102"));
    }
}
