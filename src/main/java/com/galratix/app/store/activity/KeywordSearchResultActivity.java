/*
 * Shows keyword search results as swipeable tabs. The static getIntent builds the launching intent
 * with the keyword, an adult flag and a start page. onCreate copies the intent extras into two
 * NetGameListByKeywordFragment pages (device "android_app", then "sp"), adding a
 * SearchResultFragment page when isR18 is set. It hands the pages and their titles to a ViewPager,
 * opens the requested page and links the PagerSlidingTabStrip. The search bar at the top is
 * read-only: tapping it opens the full-screen search for the current tab, and its cancel button
 * closes the activity.
 */
package com.galratix.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SearchView;
import com.galratix.app.store.adapter.MainCollectionPagerAdapter;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.fragment.NetGameListByKeywordFragment;
import com.galratix.app.store.fragment.SearchResultFragment;
import com.galratix.app.store.util.CommonUtil;

import java.util.ArrayList;

public class KeywordSearchResultActivity extends BaseActivity {

    public ViewPager mViewPager;
    public PagerSlidingTabStrip mTabs;
    /**
     * Pages in tab order; the same index picks the title from the string array and the tab key in
     * the click listener, so adding or reordering pages means keeping all three aligned.
     */
    public final ArrayList mFragments = new ArrayList();

    /**
     * Returns null when there is no context or CommonUtil.isEmpty finds the keyword empty, so
     * callers check before starting it; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it.
     */
    public static Intent getIntent(int intExtra, Context packageContext, String searchWord, boolean isAdult) {
        if (packageContext == null || CommonUtil.isEmpty(searchWord)) {
            return null;
        }
        Intent intent = new Intent(packageContext, KeywordSearchResultActivity.class);
        intent.putExtra("extrakeyIsAdult", isAdult);
        intent.putExtra("search_keyword", searchWord);
        intent.putExtra("extrakeyIndex", intExtra);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int adultTitleId;
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Fragment appFragment = NetGameListByKeywordFragment.newInstance(isR18);
        // The same extras Bundle is reused for both pages: putAll copies the entries present at
        // that moment, so the first page keeps "android_app" and the second gets "sp" after the
        // overwrite.
        extras.putString("device", "android_app");
        // Writes straight into getArguments(), so newInstance must already have attached an
        // arguments Bundle.
        appFragment.getArguments().putAll(extras);
        mFragments.add(appFragment);
        Fragment spFragment = NetGameListByKeywordFragment.newInstance(isR18);
        extras.putString("device", "sp");
        spFragment.getArguments().putAll(extras);
        mFragments.add(spFragment);
        // The third page exists only with isR18, giving two or three pages; the title array below
        // is picked by the same flag.
        if (isR18) {
            mFragments.add(new SearchResultFragment());
        }
        // The inflated layout is added into getMainView() rather than set as the content view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_keyword_search_result, null);
        getMainView().addView(inflate);
        if (isR18) {
            adultTitleId = R.array.pager_search_adult;
        } else {
            adultTitleId = R.array.pager_search_general;
        }
        String[] pageTitles = getResources().getStringArray(adultTitleId);
        FragmentManager supportFm = getSupportFragmentManager();
        mViewPager = (ViewPager) findViewById(R.id.keyword_search_result_pager);
        mViewPager.setAdapter(new MainCollectionPagerAdapter(supportFm, mFragments, pageTitles));
        // Unit 1 is dip, so the gap between pages is 4dp, e.g. 8 px at density 2.0.
        mViewPager.setPageMargin((int) TypedValue.applyDimension(1, (float) 4, getResources().getDisplayMetrics()));
        int page = 0;
        // Only 0 to 2 are taken as the start page; any other value, e.g. -1 or 3, falls back to
        // page 0.
        int pageNo = getIntent().getExtras().getInt("extrakeyIndex");
        if (pageNo >= 0) {
            boolean intRange;
            if (pageNo > 2) {
                intRange = false;
            } else {
                intRange = true;
            }
            if (intRange) {
                page = pageNo;
            }
        }
        mViewPager.setCurrentItem(page);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.keyword_search_result_tabs);
        // The cancel button closes the results; the search bar opens the search overlay on the
        // tab of the page shown, to search again.
        View.OnClickListener searchClickListener = view -> {
            if (view.getId() == R.id.searchCancelButton) {
                finish();
                return;
            }
            // Tab keys by page position: page 0 gives "freeapp", 1 "browser", 2 "paid".
            String[] tabs = {"freeapp", "browser", "paid"};
            showSearchFullscreenView(tabs[mViewPager.getCurrentItem()], mScreenLocation, true);
        };
        View keywordSearch = (ViewGroup) findViewById(R.id.dummy_keyword_search_view);
        if (keywordSearch != null) {
            SearchView search = (SearchView) keywordSearch.findViewById(R.id.searchMainNavigation);
            search.setIsAdult(isR18);
            search.setFocusable(false);
            // The keyword from the intent is shown as the bar's text.
            search.getSearchEditText().setText(getIntent().getStringExtra("search_keyword"));
            ImageView clearButton = search.mClearSearchTextButton;
            if (clearButton != null) {
                // 8 is View.GONE, so the hidden clear button takes no space.
                clearButton.setVisibility(8);
            }
            search.setOnClickListener(searchClickListener);
            ((LinearLayout) keywordSearch.findViewById(R.id.searchCancelButton)).setOnClickListener(searchClickListener);
        }
        // Only the indicator colour differs between the adult and general tabs.
        if (isR18) {
            mTabs.setTextColorResource(R.color.base_text_high_emphasis);
            mTabs.setIndicatorColorResource(R.color.tab_adult_selected);
            mTabs.setUnderlineColorResource(R.color.back_ground);
        } else {
            mTabs.setTextColorResource(R.color.base_text_high_emphasis);
            mTabs.setIndicatorColorResource(R.color.tab_general_selected);
            mTabs.setUnderlineColorResource(R.color.back_ground);
        }
        // Comes after setAdapter, because the strip builds its tabs from the pager's adapter.
        mTabs.setViewPager(mViewPager);
        mTabs.refreshTextColor();
    }
}
