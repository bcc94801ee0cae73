/*
 * Handles taps in the search overlay's popular-keyword and domain-change sections.
 * SearchFullscreenView creates one instance per section, with type 1 for popular keywords and 2
 * for the domain change. Type 1 fills the owner's search field and runs the search. Every other
 * type reads the typed keyword, hides the overlay and starts MainActivity on the opposite site,
 * carrying the keyword and the selected tab. Each branch then logs a Firebase click event through
 * the owner.
 */
package com.galratix.app.store.activity.parts;

import android.content.Intent;

import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.BaseActivityListener;
import com.galratix.app.store.fragment.dialog.AgeCheckDialogForSearch;
import com.galratix.app.store.view.SearchKeywordSectionView$OnClickListener;

public final class SearchFullscreenItemListener implements SearchView$OnSearchListner, SearchKeywordSectionView$OnClickListener {
    private final SearchFullscreenView owner;
    /**
     * The value 1 selects the keyword search. Any other value, including the 2 passed for the
     * domain-change section, selects the site switch.
     */
    private final int type;

    public SearchFullscreenItemListener(SearchFullscreenView searchFullscreenView, int i) {
        type = i;
        owner = searchFullscreenView;
    }

    @Override
    public void onClickItem(int position, String text, String code) {
        SearchFullscreenView searchFullscreenView;
        AgeCheckDialogForSearch ageCheckDialogForSearch;
        switch (type) {
            case 1:
                // Popular keyword: search with the tapped keyword
                searchFullscreenView = owner;
                searchFullscreenView.mSearchView.getSearchEditText().setText(text);
                searchFullscreenView.mSearchView.search();
                searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_popular_click", position, text);
                return;
            default:
                // Domain change: reopen the main screen on the other site with the current keyword
                searchFullscreenView = owner;
                // The keyword is read before hide(), because hide() sets the search field's text
                // to null. Reading it afterwards would give an empty string.
                String keyword = searchFullscreenView.mSearchView.getSearchEditText().getText().toString();
                searchFullscreenView.hide();
                SearchFullscreenView$OnViewListener onViewListener = searchFullscreenView.mOnViewListener;
                int selectedTabPosition = searchFullscreenView.mSearchTab.getSelectedTabPosition();
                // The owner's listener must be a BaseActivityListener, since its activity supplies
                // the current site, the age check and the fragment manager.
                BaseActivity baseActivity = ((BaseActivityListener) onViewListener).activity;
                Intent intent = new Intent(baseActivity.getApplicationContext(), MainActivity.class);
                // The adult flag is the inverse of the current site. From an R18 activity the new
                // screen opens with isAdult false, and from a general one with true.
                intent.putExtra("extrakeyIsAdult", !baseActivity.isR18);
                intent.putExtra("extrakeyIsFromSearchResult", true);
                intent.putExtra("extrakeySearchTabIndex", selectedTabPosition);
                intent.putExtra("search_keyword", keyword);
                // The age dialog appears only when switching from the general site (isR18 false)
                // while the user lacks age authentication or a login. For example, an
                // age-authenticated but logged-out user on the general site gets the dialog, which
                // holds the intent. Every other case starts MainActivity directly.
                if (!baseActivity.mAgeCheckManager.isAgeAuth() || !AuthAgent.isLoggedIn()) {
                    if (!baseActivity.isR18) {
                        ageCheckDialogForSearch = new AgeCheckDialogForSearch();
                        ageCheckDialogForSearch.intent = intent;
                        ageCheckDialogForSearch.mIndex = 0;
                        ageCheckDialogForSearch.show(baseActivity.getSupportFragmentManager(), null);
                    } else {
                        baseActivity.startActivity(intent);
                    }
                } else {
                    baseActivity.startActivity(intent);
                }
                // Position 0 and a null value mean no search conditions are attached to this
                // event.
                searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_change_domain_click", 0, null);
                return;
        }
    }

    /**
     * Does nothing. Both sections built with this listener get a null more-button text.
     */
    @Override
    public void onClickMore() {
    }

}
