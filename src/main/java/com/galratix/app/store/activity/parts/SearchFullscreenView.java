/*
 * Full-screen search overlay made of a tab bar, a search field and one keyword area per tab (app,
 * browser, paid), whose sections are found by view tag. The caller sets mActivity and the three
 * keyword-area fields before using show, hide or onUpdateTabPosition. initKeywordAreaByTab wires
 * each area's sections to listeners. reloadKeywordListsByTab fills their lists.
 * onUpdateTabPosition switches the visible area and the device and analytics tab. mIsAdult selects
 * the site for history storage, intents and the Firebase site type. Showing locks the activity's
 * drawer closed and raises the keyboard; hiding clears the text, drops the keyboard and unlocks
 * the drawer.
 */
package com.galratix.app.store.activity.parts;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galratix.app.store.R;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.base.BaseActivityListener;
import com.galratix.app.store.entity.SearchHistoryEntity;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.store.view.AppTypeTabLayout;
import com.galratix.app.store.view.ButtonTextView.ButtonGravity;
import com.galratix.app.store.view.ButtonTextView.ButtonStyle;
import com.galratix.app.store.view.SearchKeywordSectionView;
import com.galratix.app.store.view.SearchKeywordSectionView$KeywordItem;
import com.galratix.app.store.view.SearchKeywordSectionView$OnClickListener;
import com.galratix.app.store.util.CommonUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchFullscreenView extends LinearLayout {
    public final AppTypeTabLayout mSearchTab;
    public final SearchView mSearchView;
    public final LinearLayout mCancelButton;
    public ViewGroup mKeywordAreaApp;
    public ViewGroup mKeywordAreaBrowser;
    public ViewGroup mKeywordAreaPaid;
    public Activity mActivity;
    public SearchFullscreenView$OnViewListener mOnViewListener = null;
    /**
     * Maps a history device key ("android_app", "sp", or "" for other tabs) to that tab's history
     * section. It is created lazily in initKeywordAreaByTab. reloadSearchHistory reads it, so an
     * area with a history section must be initialised first.
     */
    public HashMap searchHistoryViews;
    /**
     * Both fields start empty, so events sent before the setters and tab updates run carry empty
     * location and tab values.
     */
    public String mFirebaseSourceScreenLocation = "";
    public String mFirebaseSearchTab = "";

    public boolean mIsAdult = false;

    /**
     * The value is wrapped as an AnalyticsSettingMap with 4 only when it is non-empty. A null or
     * empty value sends null search conditions.
     */
    void sendFirebaseClickEvent(String item_id, int item_position, String item_value) {
        AnalyticsSettingMap search_conditions = null;
        if (!CommonUtil.isEmpty(item_value)) {
            search_conditions = new AnalyticsSettingMap(item_value, 4);
        }
        FirebaseEvent.sendClick(
                item_id, FirebaseEvent.getSiteType(mIsAdult),
                mFirebaseSearchTab, "", "", "", "", item_position, mFirebaseSourceScreenLocation, search_conditions);
    }

    /**
     * Inflates the layout into this view and looks up the tabs, search view and cancel button
     * once. The activity, the keyword areas and the listener are assigned by the caller.
     */
    public SearchFullscreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.parts_search_fullscreen, this);
        mSearchTab = (AppTypeTabLayout) findViewById(R.id.searchTabs);
        mSearchView = (SearchView) findViewById(R.id.searchMainNavigation);
        mCancelButton = (LinearLayout) findViewById(R.id.searchCancelButton);
    }

    public void setSearchText(String keyWord) {
        // A null or empty keyword leaves the current text in place rather than clearing it.
        if (CommonUtil.isEmpty(keyWord)) {
            return;
        }
        mSearchView.getSearchEditText().setText(keyWord);
    }

    @Override
    public final boolean isShown() {
        // Checks only this view's own visibility flag, not those of its ancestors, so it returns
        // true whenever setVisible(true) last ran.
        return getVisibility() == VISIBLE;
    }

    /**
     * Each tagged section is optional and skipped if absent. Listeners receive tabIndex so that
     * taps route per tab. Keyword lists are emptied here, ready for reloadKeywordListsByTab.
     */
    public final void initKeywordAreaByTab(ViewGroup keywordArea, int tabIndex) {
        SearchKeywordSectionView keywordSection;
        ArrayList<SearchKeywordSectionView$KeywordItem> items;
        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionPopularKeyword");
        if (keywordSection != null) {
            keywordSection.setTitle(getResources().getString(R.string.search_popular_keyword_title));
            keywordSection.setMoreButtonText(null);
            keywordSection.setClickListener(new SearchFullscreenItemListener(this, 1));
            FlexboxLayout list = keywordSection.findViewById(R.id.keywordSectionItemList);
            list.removeAllViews();
        }

        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionTag");
        if (keywordSection != null) {
            keywordSection.setTitle(getResources().getString(R.string.search_tag_title));
            keywordSection.setMoreButtonText(getResources().getString(R.string.search_tag_more));
            keywordSection.setClickListener(new SearchFullscreenKeywordListener(this, tabIndex, 0));
            FlexboxLayout list = keywordSection.findViewById(R.id.keywordSectionItemList);
            list.removeAllViews();
        }

        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionGenre");
        if (keywordSection != null) {
            keywordSection.setTitle(getResources().getString(R.string.search_genre_title));
            keywordSection.setMoreButtonText(getResources().getString(R.string.search_genre_more));
            keywordSection.setClickListener(new SearchFullscreenKeywordListener(this, tabIndex, 1));
            FlexboxLayout list = keywordSection.findViewById(R.id.keywordSectionItemList);
            list.removeAllViews();
        }
        // The domain-change section holds one button pointing to the other site. mIsAdult is read
        // now, so it must be set before this call. The adult site gets the general title in cyan,
        // and the general site gets the adult title and button in magenta.
        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionDomainChange");
        if (keywordSection != null) {
            keywordSection.setMoreButtonText(null);
            keywordSection.setClickListener(new SearchFullscreenItemListener(this, 2));
            items = new ArrayList<SearchKeywordSectionView$KeywordItem>();

            if (mIsAdult) {
                keywordSection.setTitle(getResources().getString(R.string.search_change_domain_general_title));
                items.add(new SearchKeywordSectionView$KeywordItem(getResources().getString(R.string.search_change_domain_general_title), ButtonStyle.OUTLINED_CYAN));
            } else {
                keywordSection.setTitle(getResources().getString(R.string.search_change_domain_adult_title));
                items.add(new SearchKeywordSectionView$KeywordItem(getResources().getString(R.string.search_change_domain_adult_button_text), ButtonStyle.OUTLINED_MAGENTA));
            }
            keywordSection.setListItems(1, items);
        }

        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionSearchHistory");
        if (keywordSection != null) {
            keywordSection.setTitle(getResources().getString(R.string.search_history_title));
            keywordSection.setMoreButtonText(getResources().getString(R.string.search_history_clear));
            // Tab 0 maps to "android_app", tab 1 to "sp", and any other tab, such as paid (2), to
            // "". The same key names the stored history and the map entry.
            String device = "";
            if (tabIndex == 0) {
                device = "android_app";
            } else if (tabIndex == 1) {
                device = "sp";
            }
            final String historyKey = device;
            keywordSection.setClickListener(new SearchKeywordSectionView$OnClickListener() {
                @Override
                public void onClickItem(int i, String keyword, String type) {
                    mSearchView.getSearchEditText().setText(keyword);
                    mSearchView.search();
                    sendFirebaseClickEvent("APPSTORE_search_history_click", i, null);
                }

                @Override
                public void onClickMore() {
                    // Clears and saves the stored history for this site and device, then reloads,
                    // which hides the section because the list is now empty.
                    SearchHistoryEntity instance = SearchHistoryEntity.getInstance(getContext(), mIsAdult, historyKey);
                    instance.clear();
                    instance.save();
                    reloadSearchHistory(historyKey);
                    sendFirebaseClickEvent("APPSTORE_search_history_delete_click", 0, null);
                }
            });

            // A repeated call for the same device replaces the earlier section in the map.
            if (searchHistoryViews == null) {
                searchHistoryViews = new HashMap();
            }

            searchHistoryViews.put(device, keywordSection);

            reloadSearchHistory(device);
        }
    }

    /**
     * Throws if mActivity was never set. INVISIBLE keeps the overlay's layout space. The drawer
     * lock changes only when a listener is set.
     */
    private void setVisible(boolean visible) {
        if (mActivity == null) {
            throw new IllegalStateException("SearchFullscreenView has not been initialized.");
        }

        setVisibility(visible ? VISIBLE : INVISIBLE);

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (visible) {
            focusSearchText();
            if (mOnViewListener != null)
                ((BaseActivityListener) mOnViewListener).activity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            IBinder windowToken = getWindowToken();
            // A view without a window token returns early, which leaves the keyboard and the
            // drawer lock unchanged.
            if (windowToken == null) {
                return;
            }
            imm.hideSoftInputFromWindow(windowToken, 0);
            if (mOnViewListener != null)
                ((BaseActivityListener) mOnViewListener).activity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public final void focusSearchText() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        mSearchView.mSearchEditText.requestFocus();
        // Moves the caret to the end. For example, with "abc" typed the selection becomes 3.
        int len = mSearchView.getSearchEditText().getText().length();
        mSearchView.getSearchEditText().setSelection(len);

        Window window = mActivity.getWindow();
        EditText editText = mSearchView.getSearchEditText();
        // The insets controller picks its implementation by SDK level; older levels also need the
        // focused EditText to show the keyboard.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, editText);
        controller.show(WindowInsetsCompat.Type.ime());

        boolean shown = imm.showSoftInput(mSearchView.getSearchEditText(), 0);
        if (!shown) {
            /* SoftInputが自動表示されない場合 */
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Clears the text and hides the keyboard before setVisible(false). Callers needing the keyword
     * must read it first.
     */
    public final void hide() {
        mSearchView.getSearchEditText().setText(null);
        Window window = mActivity.getWindow();
        EditText editText = mSearchView.getSearchEditText();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, editText);
        controller.hide(WindowInsetsCompat.Type.ime());
        setVisible(false);
    }

    public void setOnViewListener(SearchFullscreenView$OnViewListener listener) {
        mOnViewListener = listener;
    }

    public void setFirebaseSourceScreenLocation(String location) {
        // Stored for this view's click events and also forwarded to the search view.
        mFirebaseSourceScreenLocation = location;
        mSearchView.setSourceScreenLocation(mFirebaseSourceScreenLocation);
    }

    /**
     * Only forwarded. mFirebaseSearchTab is set separately in onUpdateTabPosition.
     */
    public void setFirebaseSourceTab(String sourceTab) {
        mSearchView.setSourceTab(sourceTab);
    }

    /**
     * Fills one area's popular, tag and genre lists, passing 0 as the first argument to each.
     * Sections missing from the area are skipped.
     */
    public static void reloadKeywordListsByTab(ViewGroup keywordArea, ArrayList<SearchKeywordSectionView$KeywordItem> popular, ArrayList<SearchKeywordSectionView$KeywordItem> tag, ArrayList<SearchKeywordSectionView$KeywordItem> genre) {
        SearchKeywordSectionView keywordSection;

        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionPopularKeyword");
        if (keywordSection != null) {
            keywordSection.setListItems(0, popular);
        }

        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionTag");
        if (keywordSection != null) {
            keywordSection.setListItems(0, tag);
        }

        keywordSection = (SearchKeywordSectionView) keywordArea.findViewWithTag("keywordSectionGenre");
        if (keywordSection != null) {
            keywordSection.setListItems(0, genre);
        }
    }

    /**
     * For example, tabPosition 2 gives device "", isPaid true, tab "paid", and only the paid area
     * visible. A position outside 0 to 2 gives "freeapp", and all three areas become GONE.
     */
    public final void onUpdateTabPosition(int tabPosition) {
        String tabDevice = "";
        if (tabPosition == 0) {
            tabDevice = "android_app";
        } else if (tabPosition == 1) {
            tabDevice = "sp";
        }

        mSearchView.setIsPaid(tabPosition == 2);
        mSearchView.setDevice(tabDevice);
        if(tabPosition == 1) {
            mFirebaseSearchTab = "browser";
        } else if(tabPosition == 2) {
            mFirebaseSearchTab = "paid";
        } else {
            mFirebaseSearchTab = "freeapp";
        }
        mKeywordAreaApp.setVisibility(tabPosition == 0 ? VISIBLE : GONE);
        mKeywordAreaBrowser.setVisibility(tabPosition == 1 ? VISIBLE : GONE);
        mKeywordAreaPaid.setVisibility(tabPosition == 2 ? VISIBLE : GONE);

        // The search view's source tab comes from FirebaseEvent's per-index mapping, not from
        // mFirebaseSearchTab.
        Map tabValues = FirebaseEvent.getValuesByTabIndex(tabPosition);
        setFirebaseSourceTab((String) tabValues.get("tab"));
    }

    public final void show() {
        setVisible(true);
    }

    /**
     * An unknown device key returns silently. An empty history hides the section. Otherwise each
     * keyword becomes a gray, left-aligned item with an empty code, passed with 5 to setListItems.
     */
    public final void reloadSearchHistory(String device) {
        SearchKeywordSectionView view = (SearchKeywordSectionView) searchHistoryViews.get(device);
        if (view != null) {
            SearchHistoryEntity entity = SearchHistoryEntity.getInstance(this.getContext(), mIsAdult, device);
            entity.load();
            List histories = entity.get();
            if (histories.isEmpty()) {
                /* 非表示 */
                view.setVisibility(GONE);
            } else {
                ArrayList items = new ArrayList();
                Iterator keyword = histories.iterator();
                while (keyword.hasNext()) {
                    items.add(new SearchKeywordSectionView$KeywordItem((String) keyword.next(), "", ButtonStyle.OUTLINED_GRAY, ButtonGravity.LEFT));
                }
                view.setListItems(5, items);
                view.setVisibility(VISIBLE);
            }
        }
    }
}
