package com.galratix.app.store.base;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity$1;
import com.galratix.app.store.activity.parts.SearchFullscreenView;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.database.NewcomerTitleDao;
import com.galratix.app.store.view.FooterViewHelper;
import com.galratix.app.store.view.HeaderViewHelper;
import com.galratix.app.util.PasscodeLockUtil;
import com.google.android.material.tabs.TabLayout;

/**
 * The store's screens' base (header, footer, drawer, login state). It holds only what the screens
 * and helpers in the build use of it.
 */
public class BaseActivity extends FragmentActivity {
    // --- lists ---
    /** Adult (R18) screen, from the "extrakeyIsAdult" extra. */
    public boolean isR18;
    public AuthAgent mAuthAgent;
    /** Analytics screen location of the content shown; the list fragments set it. */
    public String mScreenLocation;
    /** The footer (current tab, badges); made again whenever the content view is set. */
    public FooterViewHelper mFooter;
    /** New titles the user has not seen yet, for the footer and tab badges. */
    public NewcomerTitleDao mNewcomerTitleDao;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mFooter = new FooterViewHelper(findViewById(R.id.footer));
    }

    /** Marks the footer tab of the screen shown (1 home, 2 new titles, 3 ranking, 4 points, 7 my games). */
    public void setFooterCurrentIcon(int current) {
        if (mFooter != null) {
            mFooter.setCurrent(current);
        }
    }

    /**
     * Switches the drawer between its logged-in and logged-out items. The base layout has no drawer
     * yet, so there is nothing to switch.
     */
    public void setNavigationSwitchLoggedIn(boolean loggedIn) {
    }

    /** Shows the login state in the header; the base header has no login part yet. */
    public void loginHeaderRefresh() {
    }

    /**
     * Sets the base layout, whose mainFrameLayout holds the screen's content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewcomerTitleDao = new NewcomerTitleDao(this);
        isR18 = getIntent().getBooleanExtra("extrakeyIsAdult", false);
        mAuthAgent = AuthAgent.getInstance(this);
        setContentView(R.layout.activity_base);
        header = new HeaderViewHelper(findViewById(R.id.navigation_header));
    }

    // --- notices ---
    /** The header's buttons and badges (announcements, coupons). */
    public HeaderViewHelper header;

    /** Whether the recently played list is on screen; screens that show it say so. */
    protected boolean isShowingRecentFragment() {
        return false;
    }

    // --- search overlay ---
    /** The drawer the base layout holds; the search overlay locks it while it shows. */
    public DrawerLayout mDrawerLayout;
    public AgeCheckManager mAgeCheckManager;
    /** The search overlay over the screen (searchFullscreenView); set up on its first show. */
    public SearchFullscreenView mSearchFullscreenView;

    /**
     * Shows the search overlay. tab is the analytics tab of the calling screen ("freeapp",
     * "browser", "paid" or "") and opens the overlay on the matching tab; screenLocation is the
     * calling screen. reloadHistory re-reads the search histories, which every search changes.
     */
    public void showSearchFullscreenView(String tab, String screenLocation, boolean reloadHistory) {
        if (mSearchFullscreenView == null) {
            initSearchFullscreenView();
        }
        int tabIndex = 0;
        if ("browser".equals(tab)) {
            tabIndex = 1;
        } else if ("paid".equals(tab) && isR18) {
            tabIndex = 2;
        }
        mSearchFullscreenView.mSearchTab.selectTab(mSearchFullscreenView.mSearchTab.getTabAt(tabIndex));
        mSearchFullscreenView.onUpdateTabPosition(tabIndex);
        mSearchFullscreenView.setFirebaseSourceScreenLocation(screenLocation);
        if (reloadHistory) {
            for (Object device : mSearchFullscreenView.searchHistoryViews.keySet()) {
                mSearchFullscreenView.reloadSearchHistory((String) device);
            }
        }
        mSearchFullscreenView.show();
    }

    /**
     * Wires the overlay of the base layout to this screen: site, keyword areas per tab (0 free
     * apps, 1 browser games, 2 paid games, adult only), tabs and cancel button.
     */
    private void initSearchFullscreenView() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mAgeCheckManager = AgeCheckManager.getInstance(this);
        final SearchFullscreenView view = findViewById(R.id.searchFullscreenView);
        view.mActivity = this;
        view.mIsAdult = isR18;
        view.mSearchView.setIsAdult(isR18);
        view.setOnViewListener(new BaseActivityViewListener(this));
        view.mKeywordAreaApp = view.findViewById(R.id.searchKeywordAreaApp);
        view.mKeywordAreaBrowser = view.findViewById(R.id.searchKeywordAreaBrowser);
        view.mKeywordAreaPaid = view.findViewById(R.id.searchKeywordAreaPaid);
        view.initKeywordAreaByTab(view.mKeywordAreaApp, 0);
        view.initKeywordAreaByTab(view.mKeywordAreaBrowser, 1);
        view.initKeywordAreaByTab(view.mKeywordAreaPaid, 2);
        for (String title : getResources().getStringArray(isR18 ? R.array.pager_search_adult : R.array.pager_search_general)) {
            TabLayout.Tab tab = view.mSearchTab.newTab();
            view.mSearchTab.addTab(tab);
            view.mSearchTab.setTabText(tab, title, isR18);
        }
        view.mSearchTab.addOnTabSelectedListener(new GameListActivity$1(view, 1));
        view.mCancelButton.setOnClickListener(v -> view.hide());
        mSearchFullscreenView = view;
    }

    // --- older store screens ---
    /** The frame of the base layout that holds the screen's content. */
    public ViewGroup getMainView() {
        return findViewById(R.id.mainFrameLayout);
    }

    /** Asks for the passcode when the app comes to the front with the pass lock on. */
    protected void passLockForeground() {
        PasscodeLockUtil.setWindowParams(this);
        PasscodeLockUtil.passLockForeground(this, getString(R.string.msg_passcode_cancel));
    }

    /** When the app has left the front, the next screen shown asks for the passcode again. */
    protected void passLockBackground() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        if (state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            PasscodeLockUtil.isForeground = true;
        }
    }
}
