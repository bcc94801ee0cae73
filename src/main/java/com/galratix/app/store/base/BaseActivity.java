package com.galratix.app.store.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity$1;
import com.galratix.app.store.activity.parts.SearchFullscreenView;
import com.galratix.app.passcode.PassCodeLibrary;
import com.galratix.app.store.view.SearchKeywordSectionView$KeywordItem;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.GetMyGameConnection;
import com.galratix.app.store.entity.connection.GetAccountInfoEntity;
import com.galratix.app.store.entity.connection.GetGamesIdEntity;
import com.galratix.app.store.entity.connection.SearchKeywordArticleEntity;
import com.galratix.app.store.entity.connection.SearchKeywordListDataEntity;
import com.galratix.app.store.database.NewcomerTitleDao;
import com.galratix.app.store.view.FooterViewHelper;
import com.galratix.app.store.view.ButtonTextView.ButtonGravity;
import com.galratix.app.store.view.ButtonTextView.ButtonStyle;
import com.galratix.app.store.view.HeaderViewHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
        view.setOnViewListener(new BaseActivityListener(this));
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

    // --- drawer and header ---
    /** This screen as the context the listeners of base/ use. */
    public Activity mContext = this;
    /** Set once the document agreement check has run the notices check on this screen. */
    public boolean isAlreadyForceCheckedForAnnouncements;
    /** The passcode lock's settings; the drawer's lock item makes it. */
    public PassCodeLibrary passcodeLibrary;
    /** The account of the logged-in user shown in the drawer, or null. */
    public GetAccountInfoEntity mUserAccount;
    /** The search suggestions, shared by every screen's overlay. */
    public static SearchKeywordListDataEntity sSearchKeywordListData;

    /** After a login: the drawer and the header switch to the logged-in state. */
    public void onLoginSuccess() {
        setNavigationSwitchLoggedIn(true);
        loginHeaderRefresh();
    }

    /** Keeps the account the server gave (null when it gave none). */
    public void setUserAccount(GetAccountInfoEntity account) {
        mUserAccount = account;
    }

    /**
     * Asks the Store Web API for the user's games id; BaseActivityListener then opens the mission
     * page, or the web view that makes the id.
     */
    public void getGamesId() {
        GetMyGameConnection connection = new GetMyGameConnection(this, "/user/games-id", new HashMap<String, Object>(), GetGamesIdEntity.class, new BaseActivityListener(this), null);
        connection.requiredParamNames = GetMyGameConnection.REQUIRED_PARAM_NAMES_3;
        connection.getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 0, false);
    }

    /** Puts the search suggestions of the site shown into the overlay's tabs (0 apps, 1 browser, 2 paid). */
    public void loadSearchKeywords() {
        SearchKeywordListDataEntity data = sSearchKeywordListData;
        if (data == null || mSearchFullscreenView == null) {
            return;
        }
        ViewGroup[] areas = {mSearchFullscreenView.mKeywordAreaApp, mSearchFullscreenView.mKeywordAreaBrowser, mSearchFullscreenView.mKeywordAreaPaid};
        List<String>[] keywords = new List[]{isR18 ? data.getKeywordAppAdult() : data.getKeywordAppGeneral(), isR18 ? data.getKeywordBrowserAdult() : data.getKeywordBrowserGeneral(), data.getKeywordAppAdult()};
        for (int i = 0; i < areas.length; i++) {
            if (areas[i] == null) {
                continue;
            }
            ArrayList<SearchKeywordSectionView$KeywordItem> popular = new ArrayList<>();
            if (keywords[i] != null) {
                for (String keyword : keywords[i]) {
                    popular.add(new SearchKeywordSectionView$KeywordItem(keyword, "", ButtonStyle.OUTLINED_GRAY, ButtonGravity.LEFT));
                }
            }
            SearchFullscreenView.reloadKeywordListsByTab(areas[i], popular, keywordItems(isR18 ? data.getTagAdult() : data.getTagGeneral()), keywordItems(isR18 ? data.getGenreAdult() : data.getGenreGeneral()));
        }
    }

    private static ArrayList<SearchKeywordSectionView$KeywordItem> keywordItems(List<SearchKeywordArticleEntity> articles) {
        ArrayList<SearchKeywordSectionView$KeywordItem> items = new ArrayList<>();
        if (articles != null) {
            for (SearchKeywordArticleEntity article : articles) {
                items.add(new SearchKeywordSectionView$KeywordItem(article.getName(), article.getCode(), ButtonStyle.OUTLINED_GRAY, ButtonGravity.LEFT));
            }
        }
        return items;
    }
}
