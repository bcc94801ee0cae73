/*
 * Hosts a set of child list fragments in a ViewPager2 with a segmented tab bar, and forwards
 * analytics queries to the child at mTabPosition. mTabFragments must be set before these methods
 * run, since the adapter, every analytics getter and isInitFinished read it. After recreation,
 * onCreate rebuilds it from fragment tags that onSaveInstanceState stored. The screen event is
 * deferred: onCreateView sets mIsSendAnalyticsScreenOnResume, and onResume sends once and clears
 * it. sendAnalyticsScreen re-arms the flag when called without an activity.
 */
package com.galratix.app.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.TabSelectedListener;
import com.galratix.app.store.adapter.GameListTabAdapter;
import com.galratix.app.store.view.SegmentedContolsTabLayout;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.util.CommonUtil;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;


public class GameListSubtabContainerFragment extends GameListBaseFragment {

    /**
     * Index of the selected tab, used to pick the current child for analytics. onCreate restores
     * it from saved state and then overwrites it from the arguments.
     */
    public int mTabPosition;
    public boolean mIsAdult;
    public ViewPager2 mPager;
    public SegmentedContolsTabLayout mTabBar;
    public TabSelectedListener mTabListener;
    public List mTabFragments;

    /**
     * Marks a screen event as due. onResume consumes it.
     */
    public boolean mIsSendAnalyticsScreenOnResume = false;

    public GameListSubtabContainerFragment() {
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null without an inflater. Without an activity it returns the bare layout and
        // skips the pager and tab setup.
        if (inflater == null) {
            return null;
        }
        FragmentActivity activity = getActivity();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_game_list_subtab_container, container, false);
        if (root == null || activity == null) {
            return root;
        }
        TextView titleTextView = root.findViewById(R.id.game_list_subtab_container_title);
        titleTextView.setText(mTitle);

        GameListTabAdapter adapter = new GameListTabAdapter(activity, mTabFragments);
        mPager = root.findViewById(R.id.game_list_subtab_container_pager);
        mPager.setAdapter(adapter);
        // Swiping is disabled, so pages change only through the tab bar. One neighbouring page is
        // kept alive offscreen.
        mPager.setUserInputEnabled(false);
        mPager.setOffscreenPageLimit(1);

        SegmentedContolsTabLayout tabBar = root.findViewById(R.id.game_list_subtab_container_tab_bar);
        // Tabs are made without text; setTabText below labels them.
        new TabLayoutMediator(tabBar, mPager, (tab, position) -> { }).attach();

        // Each tab's text is read from the adapter's fragmentList at the same index. The tab count
        // is whatever the mediator created from the adapter.
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            tabBar.setTabText(i, (String) ((ArrayList) adapter.fragmentList).get(i));
        }
        // The starting tab is selected before the listener is attached, so this initial selection
        // does not reach mTabListener.
        tabBar.selectTab(tabBar.getTabAt(mTabPosition), true);
        mTabListener = new TabSelectedListener(this, 2);
        tabBar.addOnTabSelectedListener(mTabListener);
        mTabBar = tabBar;
        // The first screen event waits for onResume.
        mIsSendAnalyticsScreenOnResume = true;
        return root;
    }

    public final void sendAnalyticsScreen() {
        if (getActivity() == null) {
            mIsSendAnalyticsScreenOnResume = true;
        }
        else {
            // Only the child at mTabPosition is described. A null entry sends nothing.
            GameListBaseFragment currentFragment = (GameListBaseFragment)mTabFragments.get(mTabPosition);
            if (currentFragment != null) {
                String screenLocation = getAnalyticsScreenLocation();
                String productType = getAnalyticsProductType();
                // Fallback when the child gives no location: for a which argument of 0 or 5, tab 0
                // maps to ranking_list and tab 1 to start_ranking_list. Any other case stays empty
                // and no event is sent. Example: which=5 and mTabPosition=1 give
                // start_ranking_list.
                if(CommonUtil.isEmpty(screenLocation)){
                    // 画面位置名が取れない場合デフォルトを設定
                    int which = getArguments().getInt("which", -1);
                    if(which == 0 || which == 5){
                        // ランキング画面
                        if(mTabPosition == 0){
                            screenLocation = "ranking_list";
                        }else if(mTabPosition == 1){
                            screenLocation = "start_ranking_list";
                        }
                    }
                }
                if (!CommonUtil.isEmpty(screenLocation)) {
                    // The site type is derived from mIsAdult and the product type comes from the
                    // child. The remaining fields are left empty.
                    FirebaseEvent.sendScreen(
                            screenLocation,
                            FirebaseEvent.getSiteType(mIsAdult),
                            productType,
                            "",
                            "", "", null
                    );
                }
            }
        }
    }

    @Override
    public final String getAnalyticsScreenLocation() {
        GameListBaseFragment currentFragment = (GameListBaseFragment)mTabFragments.get(mTabPosition);
        return currentFragment != null ? currentFragment.getAnalyticsScreenLocation() : "";
    }

    @Override
    public final String getAnalyticsProductType() {
        GameListBaseFragment currentFragment = (GameListBaseFragment)mTabFragments.get(mTabPosition);
        return currentFragment != null ? currentFragment.getAnalyticsProductType() : "";
    }

    @Override
    public final String getAnalyticsTab() {
        GameListBaseFragment currentFragment = (GameListBaseFragment)mTabFragments.get(mTabPosition);
        return currentFragment != null ? currentFragment.getAnalyticsTab() : "";
    }

    @Override
    public final boolean isInitFinished() {
        // True only when every child reports init finished. An empty list yields true.
        for (Object obj : mTabFragments) {
            if (((GameListBaseFragment) obj).isInitFinished() == false) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields across configuration changes, so the tag-based
        // rebuild below runs only when mTabFragments is still null.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("extrakeyIsAdult")) {
                mIsAdult = savedInstanceState.getBoolean("extrakeyIsAdult");
            }
            if (savedInstanceState.containsKey("extrakeyTabPosition")) {
                mTabPosition = savedInstanceState.getInt("extrakeyTabPosition");
            }
            if (savedInstanceState.containsKey("keyFragmentTags")) {
                ArrayList<String> tags = savedInstanceState.getStringArrayList("keyFragmentTags");
                if (mTabFragments == null) {
                    mTabFragments = new ArrayList<>();
                    if (tags != null) {
                        for (String tag : tags) {
                            // Children are looked up by saved tag in the parent fragment manager.
                            // A tag that no longer resolves adds a null entry, which the analytics
                            // getters treat as empty.
                            mTabFragments.add((GameListBaseFragment) getParentFragmentManager().findFragmentByTag(tag));
                        }
                    }
                }
            }
        }
        // Arguments are applied last, so when they exist their adult flag and tab position
        // override restored values. A missing tab position key reads as 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsAdult = arguments.getBoolean("extrakeyIsAdult");
            mTabPosition = arguments.getInt("extrakeyTabPosition");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mTabBar != null && mTabListener != null) {
            // Detaches the listener registered in onCreateView.
            mTabBar.removeOnTabSelectedListener(mTabListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mIsSendAnalyticsScreenOnResume) {
            sendAnalyticsScreen();
            mIsSendAnalyticsScreenOnResume = false;
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("extrakeyIsAdult", mIsAdult);
        outState.putInt("extrakeyTabPosition", mTabPosition);
        // Saves each child's tag in list order so onCreate can rebuild the list by position.
        ArrayList<String> tags = new ArrayList<>();
        for (Object obj : mTabFragments) {
            tags.add(((Fragment) obj).getTag());
        }
        outState.putStringArrayList("keyFragmentTags", tags);
    }

    /**
     * Takes an int and ignores it, leaving every field at its default as the no-argument
     * constructor does.
     */
    public GameListSubtabContainerFragment(int i) {
    }

}
