/*
 * One listener class serves four kinds of tab bar, chosen by classId at construction: the game
 * list, the fullscreen search view, a ranking subtab container and a plain ViewPager. Only
 * onTabSelected acts, and unselect and reselect do nothing. Each case reads and writes its
 * target's public fields directly, so those fields are part of the contract between this listener
 * and its target.
 */
package com.galratix.app.store.activity;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.galratix.app.store.activity.parts.SearchFullscreenView;
import com.galratix.app.store.fragment.GameListSubtabContainerFragment;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab selection listener shared by several owners; classId selects how the owner is handled.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * 0 = GameListActivity, 1 = SearchFullscreenView, 2 = GameListSubtabContainerFragment; any
     * other value treats target as a ViewPager. target must have the type matching classId or the
     * cast fails.
     */
    public final int classId;
    /**
     * Held as Object and cast on every selection, so a wrong type surfaces only when a tab is
     * first selected, not at construction.
     */
    public final Object target;

    public TabSelectedListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void onTabSelected(@NonNull TabLayout.Tab tab) {
        switch (this.classId) {
            case 0:
                GameListActivity gameListActivity = (GameListActivity) this.target;
                // Analytics are sent only after every tab fragment on screen has finished
                // initialising; the paid tab counts only on adult screens, since non-adult screens
                // have no paid tab.
                if (!gameListActivity.isAdult) {
                    if (gameListActivity.mAppTabFragment.isInitFinished()
                            && gameListActivity.mBrowserTabFragment.isInitFinished()) {
                        gameListActivity.sendTabSelectedAnalyticsScreen(tab.getPosition());
                    }
                } else if (gameListActivity.mAppTabFragment.isInitFinished()
                        && gameListActivity.mBrowserTabFragment.isInitFinished()
                        && gameListActivity.mPaidTabFragment.mIsInitFinished) {
                    gameListActivity.sendTabSelectedAnalyticsScreen(tab.getPosition());
                }

                // The pager always follows the tab, even when the analytics or the badge update
                // above and below are skipped.
                final int tabPosition = tab.getPosition();
                gameListActivity.mViewPager.setCurrentItem(tabPosition);
                // The badge is cleared on tab change only after all tabs have loaded, which avoids
                // marking titles as displayed before their data exists.
                if (gameListActivity.mIsLoadApp && gameListActivity.mIsLoadBrowser && gameListActivity.mIsLoadPaid) {
                    gameListActivity.showTabBadge(tabPosition, false);
                }
                break;
            // Only the new position is passed on, and the view does the rest.
            case 1:
                ((SearchFullscreenView) this.target).onUpdateTabPosition(tab.getPosition());
                break;
            case 2:
                GameListSubtabContainerFragment gameListSubtabContainerFragment =
                        (GameListSubtabContainerFragment) this.target;
                String tabName = gameListSubtabContainerFragment.getAnalyticsTab();
                String screenLocation = gameListSubtabContainerFragment.getAnalyticsScreenLocation();
                // Subtab position 1 is game start and position 0 is popular, matching the order of
                // the fragments in createFreeTabFragment.
                String subTab = tab.getPosition() == 1 ? "start" :
                        "popular";
                AnalyticsSettingMap analyticsSettingMap = new AnalyticsSettingMap(subTab, 18);
                // The click event carries the fragment's tab name, its screen location and the
                // chosen subtab in the setting map. For example, selecting position 1 sends subTab
                // "start" and position 0 sends "popular".
                FirebaseEvent.sendClick(
                        "APPSTORE_change_ranking_click",
                        FirebaseEvent.getSiteType(gameListSubtabContainerFragment.mIsAdult),
                        tabName, "", "", "", "",
                        0, screenLocation,
                        analyticsSettingMap);
                // The position is stored before the screen event is sent so that the event reports
                // the newly selected subtab.
                gameListSubtabContainerFragment.mTabPosition = tab.getPosition();
                gameListSubtabContainerFragment.sendAnalyticsScreen();
                break;
            // Any classId outside 0 to 2, such as 3, only moves the ViewPager to the selected
            // position.
            default:
                ((ViewPager) this.target).setCurrentItem(tab.getPosition());
                break;
        }
    }

    /**
     * No-op for every classId.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    /**
     * Tapping the current tab again does nothing, so no analytics are sent for it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}
