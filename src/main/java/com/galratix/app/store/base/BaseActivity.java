/*
 * Gives every store screen a shared frame: the base layout with drawer, header and footer, the
 * login state, a full-screen search overlay and the activation-code flow. onCreate sets the base
 * layout and wires each drawer, footer and header view to DrawerClickListener or
 * HeaderClickListener by numeric classId; the overlay is built only on its first show. Network
 * results come back through BaseActivityListener, LoginListener and the activation listeners,
 * which call the public methods here. The keyword data is static, so once it is set every screen's
 * overlay reuses it. onStart and onStop drive the passcode lock.
 */
package com.galratix.app.store.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.TabSelectedListener;
import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.activity.parts.SearchFullscreenView;
import com.galratix.app.passcode.PassCodeLibrary;
import com.galratix.app.store.view.SearchKeywordSectionView$KeywordItem;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.ActivateProductInfoConnection;
import com.galratix.app.store.connection.GetSearchKeywordDataConnection;
import com.galratix.app.store.connection.staticjson.StaticJsonConnectionCallback;
import com.galratix.app.store.connection.GetGamesIdConnection;
import com.galratix.app.store.entity.GetBalanceEntity;
import com.galratix.app.store.entity.connection.ActivateProductInfoEntity;
import com.galratix.app.store.entity.connection.GetAccountInfoEntity;
import com.galratix.app.store.entity.connection.GetGamesIdEntity;
import com.galratix.app.store.entity.connection.SearchKeywordArticleEntity;
import com.galratix.app.store.entity.connection.SearchKeywordListDataEntity;
import com.galratix.app.store.database.NewcomerTitleDao;
import com.galratix.app.store.kpi.KPIAgent;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementAgent;
import com.galratix.app.store.view.FooterViewHelper;
import com.galratix.app.store.recent.RecentGameUtil;
import com.galratix.app.store.util.ActivateProductUtil;
import com.galratix.app.store.util.DmmPointUtil;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.store.view.ButtonTextView.ButtonGravity;
import com.galratix.app.store.view.ButtonTextView.ButtonStyle;
import com.galratix.app.store.view.HeaderViewHelper;
import com.galratix.app.util.PasscodeLockUtil;
import com.google.android.material.tabs.TabLayout;
import com.urbanairship.UAirship;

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
    /**
     * Set in onCreate from getInstance; checkLogin runs through it, and it is handed to the
     * agreement check and the recent-games fetch.
     */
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
        // onContentChanged fires on every setContentView, so the helper always wraps the footer of
        // the current layout; a layout without a footer gives it a null view.
        mFooter = new FooterViewHelper(findViewById(R.id.footer));
    }

    /** Marks the footer tab of the screen shown (1 home, 2 new titles, 3 ranking, 4 points, 7 my games). */
    public void setFooterCurrentIcon(int current) {
        // The footer helper does not exist until the first content is set, so the call is skipped
        // before then.
        if (mFooter != null) {
            mFooter.setCurrent(current);
        }
    }

    /** Switches the drawer between its logged-in and logged-out items. */
    public void setNavigationSwitchLoggedIn(boolean loggedIn) {
        // Ids missing from the current layout are skipped, so layouts with fewer drawer items work
        // with the same code.
        for (int id : new int[]{R.id.navigation_logout, R.id.navigation_user_name}) {
            View item = findViewById(id);
            if (item != null) {
                item.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            }
        }
        for (int id : new int[]{R.id.navigation_login, R.id.navigation_register}) {
            View item = findViewById(id);
            if (item != null) {
                item.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
            }
        }
    }

    /** Shows the login state in the drawer's header: the account and points, cleared when logged out. */
    public void loginHeaderRefresh() {
        if (AuthAgent.isLoggedIn()) {
            // The account is read asynchronously through LoginListener, while the points come
            // straight from the balance already held in memory.
            loadUserAccount();
            loadPointInfo();
        } else {
            // When logged out, the account is dropped and the points show "-".
            setUserAccount(null);
            setPointInfo(-1);
        }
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
        // setContentView calls onContentChanged, so mFooter exists from this line on.
        setContentView(R.layout.activity_base);
        header = new HeaderViewHelper(findViewById(R.id.navigation_header));
        // Needs the views of the base layout, so it must run after setContentView.
        initNavigation();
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
    /**
     * Set only when the search overlay is first built, and null before that.
     */
    public AgeCheckManager mAgeCheckManager;
    /** The search overlay over the screen (searchFullscreenView); set up on its first show. */
    public SearchFullscreenView mSearchFullscreenView;

    /**
     * Shows the search overlay. tab is the analytics tab of the calling screen ("freeapp",
     * "browser", "paid" or "") and opens the overlay on the matching tab; screenLocation is the
     * calling screen. reloadHistory re-reads the search histories, which every search changes.
     */
    public void showSearchFullscreenView(String tab, String screenLocation, boolean reloadHistory) {
        // Built on first use, so screens that never search skip the setup and its keyword fetch.
        if (mSearchFullscreenView == null) {
            initSearchFullscreenView();
        }
        // Tab 0 is the default. For example, "paid" on the general site still gives 0, since the
        // paid tab exists only on the adult site; "freeapp" and "" give 0 too.
        int tabIndex = 0;
        if ("browser".equals(tab)) {
            tabIndex = 1;
        } else if ("paid".equals(tab) && isR18) {
            tabIndex = 2;
        }
        // The tab strip and the overlay's own position are both set, so the two agree.
        mSearchFullscreenView.mSearchTab.selectTab(mSearchFullscreenView.mSearchTab.getTabAt(tabIndex));
        mSearchFullscreenView.onUpdateTabPosition(tabIndex);
        mSearchFullscreenView.setFirebaseSourceScreenLocation(screenLocation);
        if (reloadHistory) {
            // Each key is cast to String and that key's history is read again.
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
        // The overlay gets this screen and the adult flag before any tab or keyword area is set
        // up.
        view.mActivity = this;
        view.mIsAdult = isR18;
        view.mSearchView.setIsAdult(isR18);
        view.setOnViewListener(new BaseActivityListener(this));
        view.mKeywordAreaApp = view.findViewById(R.id.searchKeywordAreaApp);
        view.mKeywordAreaBrowser = view.findViewById(R.id.searchKeywordAreaBrowser);
        view.mKeywordAreaPaid = view.findViewById(R.id.searchKeywordAreaPaid);
        // tags are not shown on the paid tab (SearchFullscreenKeywordListener): its area has no tag section
        view.mKeywordAreaPaid.removeView(view.mKeywordAreaPaid.findViewWithTag("keywordSectionTag"));
        view.initKeywordAreaByTab(view.mKeywordAreaApp, 0);
        view.initKeywordAreaByTab(view.mKeywordAreaBrowser, 1);
        view.initKeywordAreaByTab(view.mKeywordAreaPaid, 2);
        // One tab is added per title in the site's string array, so the tab count follows the
        // array that isR18 picks.
        for (String title : getResources().getStringArray(isR18 ? R.array.pager_search_adult : R.array.pager_search_general)) {
            TabLayout.Tab tab = view.mSearchTab.newTab();
            view.mSearchTab.addTab(tab);
            view.mSearchTab.setTabText(tab, title, isR18);
        }
        view.mSearchTab.addOnTabSelectedListener(new TabSelectedListener(view, 1));
        // Cancel only hides the overlay; it stays built for the next show.
        view.mCancelButton.setOnClickListener(v -> view.hide());
        // Assigned before the keyword load below, because loadSearchKeywords returns early while
        // this field is null.
        mSearchFullscreenView = view;
        // the keyword lists are loaded once for every screen's overlay (BaseActivityListener keeps them)
        if (sSearchKeywordListData != null) {
            // With the data already held, the areas are filled at once; otherwise the static JSON
            // is fetched and its result reaches BaseActivityListener.
            loadSearchKeywords();
        } else {
            GetSearchKeywordDataConnection connection = new GetSearchKeywordDataConnection(this, "const/search_keyword.json", SearchKeywordListDataEntity.class, new BaseActivityListener(this));
            connection.connect(connection.httpClient, new StaticJsonConnectionCallback<>(connection));
        }
    }

    // --- older store screens ---
    /** The frame of the base layout that holds the screen's content. */
    public ViewGroup getMainView() {
        return findViewById(R.id.mainFrameLayout);
    }

    /** Asks for the passcode when the app comes to the front with the pass lock on. */
    protected void passLockForeground() {
        // The window parameters are set before the passcode check runs.
        PasscodeLockUtil.setWindowParams(this);
        PasscodeLockUtil.passLockForeground(this, getString(R.string.msg_passcode_cancel));
    }

    /** When the app has left the front, the next screen shown asks for the passcode again. */
    protected void passLockBackground() {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        // Moving between screens of this app leaves the process in the foreground, so only leaving
        // the app, for example going home, sets the flag.
        if (state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            PasscodeLockUtil.isForeground = true;
        }
    }

    @Override
    protected void onStart() {
        // Both lock steps run before the matching super call.
        passLockForeground();
        super.onStart();
    }

    @Override
    protected void onStop() {
        passLockBackground();
        super.onStop();
    }

    /** The first time a screen shows: the terms agreement, then the notices check (BaseActivityListener). */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only read here, so the check runs on every resume until something else sets
        // it.
        if (!isAlreadyForceCheckedForAnnouncements) {
            DocumentAgreementAgent.checkDocumentAgreement(this, mAuthAgent, isR18, new BaseActivityListener(this));
        }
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

    /** After a login: the drawer and the header switch to the logged-in state; the KPI server counts the user active. */
    public void onLoginSuccess() {
        setNavigationSwitchLoggedIn(true);
        loginHeaderRefresh();
        // UAirship.shared() depends on the takeOff in StoreApplication.onCreate; the user id and
        // push token go to the KPI server together.
        KPIAgent.getInstance(getApplicationContext()).sendActiveStatus(AuthAgent.getUserId(), UAirship.shared().getPushManager().getPushToken());
    }

    /** Keeps the account the server gave (null when it gave none). */
    public void setUserAccount(GetAccountInfoEntity account) {
        // Null is kept too, and means there is no account to show.
        mUserAccount = account;
    }

    /**
     * Asks the Store Web API for the user's games id; BaseActivityListener then opens the mission
     * page, or the web view that makes the id.
     */
    public void getGamesId() {
        GetGamesIdConnection connection = new GetGamesIdConnection(this, "/user/games-id", GetGamesIdConnection.EMPTY_MAP, GetGamesIdEntity.class, new BaseActivityListener(this), null);
        // The required parameter names are set before getSecure sends the request with the
        // session's access token and user id; the other arguments are passed as they stand.
        connection.requiredParamNames = GetGamesIdConnection.REQUIRED_PARAM_NAMES;
        connection.getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 0, false);
    }

    /** Puts the search suggestions of the site shown into the overlay's tabs (0 apps, 1 browser, 2 paid). */
    public void loadSearchKeywords() {
        SearchKeywordListDataEntity data = sSearchKeywordListData;
        // Called both from overlay setup and after the fetch. Whichever comes first without the
        // other returns here, and the later call fills the areas.
        if (data == null || mSearchFullscreenView == null) {
            return;
        }
        // Index i pairs area i with keyword list i: 0 apps, 1 browser, 2 paid.
        ViewGroup[] areas = {mSearchFullscreenView.mKeywordAreaApp, mSearchFullscreenView.mKeywordAreaBrowser, mSearchFullscreenView.mKeywordAreaPaid};
        // Popular keywords differ per tab, while the tags and genres below are the same for all
        // three areas.
        List<String>[] keywords = new List[]{isR18 ? data.getKeywordAppAdult() : data.getKeywordAppGeneral(), isR18 ? data.getKeywordBrowserAdult() : data.getKeywordBrowserGeneral(), data.getKeywordAppAdult()};
        for (int i = 0; i < areas.length; i++) {
            // A missing area is skipped, and its tab simply shows no suggestions.
            if (areas[i] == null) {
                continue;
            }
            ArrayList<SearchKeywordSectionView$KeywordItem> popular = new ArrayList<>();
            if (keywords[i] != null) {
                for (String keyword : keywords[i]) {
                    // Popular keywords carry an empty code, unlike tags and genres, which carry
                    // their article code.
                    popular.add(new SearchKeywordSectionView$KeywordItem(keyword, "", ButtonStyle.OUTLINED_GRAY, ButtonGravity.LEFT));
                }
            }
            SearchFullscreenView.reloadKeywordListsByTab(areas[i], popular, keywordItems(isR18 ? data.getTagAdult() : data.getTagGeneral()), keywordItems(isR18 ? data.getGenreAdult() : data.getGenreGeneral()));
        }
    }

    private static ArrayList<SearchKeywordSectionView$KeywordItem> keywordItems(List<SearchKeywordArticleEntity> articles) {
        ArrayList<SearchKeywordSectionView$KeywordItem> items = new ArrayList<>();
        // A null list gives an empty one, so reloadKeywordListsByTab never gets null.
        if (articles != null) {
            for (SearchKeywordArticleEntity article : articles) {
                items.add(new SearchKeywordSectionView$KeywordItem(article.getName(), article.getCode(), ButtonStyle.OUTLINED_GRAY, ButtonGravity.LEFT));
            }
        }
        return items;
    }

    /** The drawer's panel (navigationView of the base layout). */
    public View mNavigationView;
    /** The drawer's "checked games" item, shown while the user has recently seen games. */
    public View mRecentGameButton;
    /** The drawer's help and policy part, where a layout holds one. */
    public MotionLayout mHelpAndPolicyMotionLayout;
    /** The list tab shown (0 free apps, 1 browser games, 2 paid games); the footer's lists open on it. */
    public int mTabIndex;
    /** Set before a theme change recreates the screen, so the site shown is kept. */
    public boolean isPersistR18Status;
    /** Login from the footer or drawer; before the point tab; registration. */
    public final LoginListener mLoginListener = new LoginListener(this, 0);
    public final LoginListener mBeforePointGetLoginListener = new LoginListener(this, 1);
    public final LoginListener mRegistListener = new LoginListener(this, 2);
    /**
     * At most one dialog exists at a time: showActivationProgressDialog dismisses any earlier one
     * before making a new one.
     */
    private ProgressDialog mActivationProgressDialog;

    /** Drawer, footer and header items with the DrawerClickListener classId each one sends. */
    private static final int[][] NAVIGATION_ITEMS = {
            {R.id.btn_navigation_header_menu, 0}, {R.id.navigation_fanza_display, 1},
            {R.id.footer_home, 2}, {R.id.footer_point, 3}, {R.id.footer_login, 4}, {R.id.footer_register, 5},
            {R.id.footer_new_list, 6}, {R.id.footer_ranking, 7}, {R.id.footer_my_list, 8},
            {R.id.navigation_register, 9}, {R.id.navigation_login, 10}, {R.id.navigation_logout, 11},
            {R.id.navigation_user_name, 12}, {R.id.navigation_point_info, 13}, {R.id.navigation_point, 14},
            {R.id.navigation_my_list, 15}, {R.id.navigation_rank, 16}, {R.id.navigation_my_community, 17},
            {R.id.navigation_checked_game, 18}, {R.id.navigation_setting, 19}, {R.id.navigation_change_theme, 20},
            {R.id.navigation_setting_lock, 21}, {R.id.navigation_code_redemption, 22},
            {R.id.navigation_policy_inquiry, 24}, {R.id.navigation_policy_guide, 25}, {R.id.navigation_policy_law, 26},
            {R.id.navigation_general_on, 27}, {R.id.navigation_general_off, 28}, {R.id.navigation_request, 29},
    };

    /** Wires the drawer, the footer and the header's buttons of the base layout. */
    private void initNavigation() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationView);
        mRecentGameButton = findViewById(R.id.navigation_checked_game);
        // Each row is a view id and its classId; views absent from a layout are skipped, so one
        // table serves every layout.
        for (int[] item : NAVIGATION_ITEMS) {
            View view = findViewById(item[0]);
            if (view != null) {
                view.setOnClickListener(new DrawerClickListener(this, item[1]));
            }
        }
        // the header's logo, coupon, notice and search buttons (HeaderClickListener 0..3)
        int[] headerButtons = {R.id.btn_navigation_header_logo, R.id.btn_navigation_header_coupon, R.id.btn_navigation_header_info, R.id.btn_navigation_header_search};
        // The loop index is the HeaderClickListener classId, so the array's order must match those
        // ids.
        for (int i = 0; i < headerButtons.length; i++) {
            View view = findViewById(headerButtons[i]);
            if (view != null) {
                view.setOnClickListener(new HeaderClickListener(this, i));
            }
        }
        // Once the listeners are in place, the drawer's login items, theme and display values are
        // set from the stored login state and settings.
        setNavigationSwitchLoggedIn(AuthAgent.isLoggedIn());
        updateScreenThemeValue();
        updateFanzaDisplayConfirmationValue();
    }

    public void closeDrawer() {
        // Null only when the layout has no drawerLayout, in which case there is nothing to close.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    public void openInBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The analytics product type of the list tab shown. */
    public String getProductType() {
        // Tab 0 passes (true, false), tab 1 passes (false, false) and tab 2 passes (true, true).
        return FirebaseEvent.getProductType(mTabIndex != 1, mTabIndex == 2);
    }

    public void sendHeaderClickEvent(String name) {
        // Header and drawer events report the tab shown, while the footer event below reports the
        // screen location instead.
        FirebaseEvent.sendClick(name, FirebaseEvent.getSiteType(isR18), mTabIndex, null);
    }

    public void sendDrawerClickEvent(String name, AnalyticsSettingMap params) {
        FirebaseEvent.sendClick(name, FirebaseEvent.getSiteType(isR18), mTabIndex, params);
    }

    public void sendFooterClickEvent(String name, String productType) {
        // The text fields it has no value for go as empty strings, and the number as 0.
        FirebaseEvent.sendClick(name, FirebaseEvent.getSiteType(isR18), "", productType, "", "", "", 0, mScreenLocation, null);
    }

    /** Checks the login, then reads the account (LoginListener 4); a failed check clears it. */
    public void loadUserAccount() {
        // Asynchronous: the account shows only once LoginListener gets the answer.
        mAuthAgent.checkLogin(new LoginListener(this, 4));
    }

    /** Shows the point balance DmmPointUtil holds, or -1 when it holds none. */
    public void loadPointInfo() {
        GetBalanceEntity balance = DmmPointUtil.getInstance(this).entity;
        // A null balance or a non-zero result code gives -1; for example, result code 0 with a
        // balance of 500 shows 500.
        setPointInfo(balance != null && balance.getHeader().getResultCode() == 0 ? balance.getBody().getBalanceAmount() : -1);
    }

    /** Shows the points in the drawer; -1 shows that they could not be read. */
    public void setPointInfo(int points) {
        TextView view = findViewById(R.id.navigation_point_value);
        if (view != null) {
            // Any negative value shows "-", not only -1.
            view.setText(points < 0 ? "-" : String.valueOf(points));
        }
    }

    /** Shows the drawer's checked-games item only while the user has recently seen games. */
    public void setNavigationRecentGameButtonVisibility() {
        new RecentGameUtil(this, mAuthAgent, true).fetchRecentGameList(null, null, new BaseActivityCallbacks(this));
    }

    /** Shows the drawer's theme item with the stored choice (0 system, 1 light, 2 dark). */
    public void updateScreenThemeValue() {
        TextView view = findViewById(R.id.navigation_change_theme_value);
        if (view != null) {
            // 0 is the default when nothing is stored, so a fresh install shows system; any value
            // other than 1 or 2 also shows system.
            int theme = getSharedPreferences("setting", 0).getInt("key_theme_mode", 0);
            view.setText(theme == 2 ? R.string.theme_mode_dark : theme == 1 ? R.string.theme_mode_light : R.string.theme_mode_system);
        }
    }

    /** Re-reads the adult display confirmation setting into the drawer (0 always ... 2 default). */
    public void updateFanzaDisplayConfirmationValue() {
        TextView view = findViewById(R.id.navigation_fanza_display_value);
        if (view != null) {
            // The default 2 shows the none text, and so does any value other than 0 or 1.
            int scope = getSharedPreferences("setting", 0).getInt("key_fanza_display_confirmation", 2);
            // the words of the option FanzaDisplayConfirmSettingDialog checks for it
            view.setText(scope == 0 ? R.string.fanza_display_confirmation_all : scope == 1 ? R.string.fanza_display_confirmation_detail_only : R.string.fanza_display_confirmation_none);
        }
    }

    /** Opens the store top of the other site (general or adult). */
    public void switchGeneralOrAdult(int from) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // The new screen gets the opposite adult flag, so it opens the other site; this screen is
        // not finished and stays beneath it.
        intent.putExtra("extrakeyIsAdult", !isR18);
        intent.putExtra("extrakeyIsByHeader", true);
        startActivity(intent);
    }

    // activation code (drawer code redemption)
    public void showActivationProgressDialog() {
        dismissActivationProgressDialog();
        // Indeterminate and not cancelable, so the user cannot dismiss it; only
        // dismissActivationProgressDialog closes it.
        mActivationProgressDialog = ProgressDialog.show(this, null, null, true, false);
    }

    public void dismissActivationProgressDialog() {
        if (mActivationProgressDialog != null) {
            mActivationProgressDialog.dismiss();
            // Cleared so that a second dismiss call does nothing.
            mActivationProgressDialog = null;
        }
    }

    /** Asks for the product of an activation code (v1 ActivateProductInfo). */
    public void connectActivateProductInfo(String activationCode) {
        HashMap<String, Object> params = new HashMap<>();
        // The request carries the exploit id and the code that was entered.
        params.put("exploit_id", AuthAgent.getExploitId());
        params.put("activation_code", activationCode);
        showActivationProgressDialog();
        // Success goes to ActivateProductInfoListener. On error the spinner closes. No HTTP
        // response gives type 1 with code 0; otherwise it is type 2 with the status code, so a 503
        // reply shows the network message with " (503)". Both offer a retry of the product info
        // request.
        new ActivateProductInfoConnection<>(this, params, new ActivateProductInfoListener(this, activationCode), error -> {
            dismissActivationProgressDialog();
            showActivateProductError(error.networkResponse == null ? 1 : 2, true, error.networkResponse == null ? 0 : error.networkResponse.statusCode, activationCode, false, null);
        }).connectSecure(AuthAgent.getAccessToken());
    }

    /** Buys the product of an activation code again, after a failed try. */
    public void connectActivateProduct(ActivateProductInfoEntity.Data data, String activationCode, boolean isDownloadNow) {
        showActivationProgressDialog();
        // The success and error listeners get the same data, code and download flag, so an error
        // can send the purchase again.
        ConnectionManager.activateProduct(activationCode, data.getApplication().getProductId(),
                new ActivateProductPurchaseListener(this, data, activationCode, isDownloadNow),
                new ActivateProductErrorListener(this, data, activationCode, isDownloadNow));
    }

    /** An error the server gave for a code (type 3): its message, no retry. */
    public void showActivateProductError(int type, int code, String activationCode) {
        // Passes isProductInfo true and no data; only type 3 leaves out the retry button.
        showActivateProductError(type, true, code, activationCode, false, null);
    }

    /**
     * An activation error: type 1 network, 2 HTTP status code, 3 server error code. Types 1 and 2
     * offer to send the same request again (product info, or the purchase of data).
     */
    public void showActivateProductError(int type, boolean isProductInfo, int code, String activationCode, boolean isDownloadNow, ActivateProductInfoEntity.Data data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.dialog_activate_product_error_title);
        // Type 3 looks the code up in sErrorMap and falls back to the fatal message for an unknown
        // code; no retry button is added.
        if (type == 3) {
            Integer message = ActivateProductUtil.sErrorMap.get(code);
            builder.setMessage(message != null ? message : R.string.dialog_activate_product_server_error_body_fatal);
        } else {
            // Type 2 with code 500 shows the network message followed by " (500)"; type 1 shows
            // the message alone.
            builder.setMessage(type == 2 ? getString(R.string.error_network_message) + " (" + code + ")" : getString(R.string.error_network_message));
            // The retry listener gets everything needed to resend either the product info request
            // or the purchase.
            builder.setPositiveButton(R.string.dialog_activate_product_error_retry, new ActivationDialogClickListener(this, isProductInfo, activationCode, data, isDownloadNow));
        }
        // A null listener makes close simply dismiss the dialog.
        builder.setNegativeButton(R.string.dialog_activate_product_error_close, null);
        // runOnUiThread lets callers on any thread show the dialog; on the UI thread it runs at
        // once.
        runOnUiThread(builder::show);
    }

    // --- free game detail ---
    /** Shows the site of the content (true adult); headerInit, footerInit and updateNavInfo then redraw for it. */
    public void setIsR18(boolean isR18) {
        // Only the field changes; header, footer and drawer keep the old site until they are built
        // again.
        this.isR18 = isR18;
    }

    /** The header again for the site shown. */
    public void headerInit() {
        header = new HeaderViewHelper(findViewById(R.id.navigation_header));
    }

    /** The footer again, with the new titles' badge of the site shown. */
    public void footerInit() {
        mFooter = new FooterViewHelper(findViewById(R.id.footer));
        // The badges are counted for the site now shown, from the unseen-titles dao made in
        // onCreate.
        mFooter.updateGameListBadge(mNewcomerTitleDao, isR18);
        mFooter.updateMyGameBadge();
    }

    /** The drawer again: the login state and the user's account and points. */
    public void updateNavInfo() {
        // Item visibility is set first, then the account and points are loaded.
        setNavigationSwitchLoggedIn(AuthAgent.isLoggedIn());
        loginHeaderRefresh();
    }

    /** A recently seen game was tapped (the home tab's recent list): the click is counted; its detail opens next. */
    public void onClick(GameListItemData item) {
        // Only the analytics click is sent here; nothing opens in this method.
        FirebaseEvent click = FirebaseEvent.createClick("recent_list");
        click.setIsAdult(item.isAdult());
        click.setTitle(item.getGameTitle());
        click.send();
    }

    /** The screen location that analytics of this screen's recommendations report. */
    public String getTrackingScreenName() {
        return mScreenLocation;
    }
}
