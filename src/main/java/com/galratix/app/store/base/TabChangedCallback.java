/*
 * Reacts to ViewPager2 page changes in one of three modes chosen by classId. The ranking mode logs
 * a ranking-change click only when the selected tab differs from the one stored on the fragment,
 * then stores it. The list mode, built by the no-argument constructor, relays every scroll, state
 * and selection event to each callback in its list. The coupon mode records the tab on the
 * fragment, sets the activity's screen location and sends a screen event.
 */
package com.galratix.app.store.base;

import androidx.viewpager2.widget.ViewPager2;

import com.galratix.app.store.fragment.CouponListFragment;
import com.galratix.app.store.view.AnalyticsSettingMap;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import com.galratix.app.store.analytics.FirebaseEvent;

// classId selects the behaviour: 0 ranking tab, 2 callback list, other coupon list tab. (Its role 1,
// the fragment lifecycle enforcer of a ViewPager2 adapter, is that library's own, merged into this
// class; the library keeps its own.)
public final class TabChangedCallback extends ViewPager2.OnPageChangeCallback {

    public final int classId;

    /**
     * Holds a BaseFragment, a list of OnPageChangeCallback or a CouponListFragment, depending on
     * classId. A mismatch throws ClassCastException when an event arrives.
     */
    public final Object target;

    public TabChangedCallback(Object target, int classId) {

        this.classId = classId;
        this.target = target;
    }

    public TabChangedCallback() {
        this.classId = 2;
        // The list starts empty with capacity 3; events reach only the callbacks placed in it.
        this.target = new ArrayList(3);
    }

    @Override
    public void onPageScrolled(
        int position, float positionOffset, int positionOffsetPixels
    ) {
        // Only the list mode reacts to scrolling; the other modes ignore it.
        switch (this.classId) {
            case 0:
                return;
            case 2:
                // The live list is iterated, so a callback that adds or removes callbacks
                // mid-dispatch makes the iterator fail. That failure is rethrown as
                // IllegalStateException with the original as its cause.
                try {
                    Iterator it = ((ArrayList) target).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrolled(
                            position, positionOffset, positionOffsetPixels
                        );
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is"
                            + " not supported",
                        e
                    );
                }
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state changes are relayed the same way as onPageScrolled, with the same failure
        // rule.
        switch (this.classId) {
            case 0:
                break;
            case 2:
                try {
                    Iterator it = ((ArrayList) target).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is"
                            + " not supported",
                        e
                    );
                }
            default:
                return;
        }

    }

    @Override
    public final void onPageSelected(int position) {
        int position2 = position;
        switch (classId) {
            case 0:
                BaseFragment fragment = (BaseFragment) this.target;
                int i = position2;
                // The event fires only on a real change. For example, with mSelectedRankingTab 0,
                // position 0 sends nothing and position 1 sends one event.
                if (i != fragment.mSelectedRankingTab) {
                    String newTabName = "popular";
                    // Position 1 is named start; every other position, including 0, is named
                    // popular.
                    if (i == 1) {
                        newTabName = "start";
                    }
                    AnalyticsSettingMap analyticsSettingMap = new AnalyticsSettingMap(newTabName, 11);
                    FirebaseEvent.sendClick(
                            "APPSTORE_change_ranking_click",
                            FirebaseEvent.getSiteType(fragment.isAdult),
                            fragment.getSendAnalyticsTab(),
                            "",
                            "",
                            "",
                            "",
                            0,
                            fragment.getSendAnalyticsScreenLocation(),
                            analyticsSettingMap);
                }
                // Stored even when unchanged, so the next comparison uses the latest tab.
                fragment.mSelectedRankingTab = i;
                return;
            case 2:
                try {
                    Iterator it = ((ArrayList) target).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageSelected(position2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                CouponListFragment couponListFragment = (CouponListFragment) this.target;
                BaseActivity activity = (BaseActivity) couponListFragment.getActivity();
                String mScreenLocation = "coupon_list";
                // With no attached activity, neither the tab position nor the activity's screen
                // location is updated.
                if (activity != null) {
                    couponListFragment.mTabPosition = position2;
                    // Position 0 maps to coupon_not_acquired_list, 1 to coupon_acquired_list, and
                    // any other position keeps coupon_list.
                    if (position2 != 0) {
                        if (position2 == 1) {
                            mScreenLocation = "coupon_acquired_list";
                        }
                    } else {
                        mScreenLocation = "coupon_not_acquired_list";
                    }
                    activity.mScreenLocation = mScreenLocation;
                }
                // The activity is read again so the screen event uses the location just set,
                // falling back to coupon_list when detached.
                BaseActivity fromActivity = (BaseActivity) couponListFragment.getActivity();
                String str = "coupon_list";
                if (fromActivity != null) {
                    str = fromActivity.mScreenLocation;
                }
                FirebaseEvent.sendScreen(str, FirebaseEvent.getSiteType(couponListFragment.mIsAdult), "", "", "", "", null);
                return;
        }
    }
}
