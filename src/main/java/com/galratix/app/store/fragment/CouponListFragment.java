/*
 * Shows a coupon screen with two tabs in a ViewPager2, one for coupons not yet acquired and one
 * for acquired coupons, plus a link that switches between the adult and general domains and a
 * dropdown that sorts by newest or by expiry. onCreate reads the domain, the starting tab and the
 * sort name from the activity's intent extras. onCreateView builds the tabs and controls and
 * closes three readiness gates, and onViewCreated shows a loading dialog and requests the coupons.
 * The tabs are filled only once the data flag and both tab-view flags are true, and the current
 * sort is then applied.
 */
package com.galratix.app.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.galratix.app.store.R;
import com.galratix.app.store.adapter.GameListTabAdapter;
import com.galratix.app.store.adapter.recycler.CouponCardListAdapter;
import com.galratix.app.store.adapter.recycler.CouponSortComparator;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.AgeCheckManager;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.base.TabChangedCallback;
import com.galratix.app.store.fragment.dialog.AgeCheckDialog;
import com.galratix.app.store.fragment.dialog.ProgressDialogFrag;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.CouponUtil;
import com.galratix.app.store.util.CouponsCallback;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.store.view.SegmentedContolsTabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CouponListFragment extends Fragment {

    public ViewPager2 mPager;
    public PopupWindow mSortDropdownPopup;
    public CouponListTabContentFragment mCouponListTabFragmentNotAcquired;
    public CouponListTabContentFragment mCouponListTabFragmentAcquired;
    /**
     * Set by ViewReadyCallback when each tab's view reports ready, and reset to false in
     * onCreateView so that a rebuilt view waits again.
     */
    public boolean mCouponListTabFragmentNotAcquiredViewReady;
    public boolean mCouponListTabFragmentAcquiredViewReady;
    public List mAcquiredCouponList;
    public List mNotAcquiredCouponList;
    /**
     * Third gate for loadListContentsWhenReady; it is cleared in onCreateView.
     */
    public boolean mCouponListDataLoaded;
    /**
     * Index of the tab selected when the view is built; it follows the adapter order, so 0 is not
     * acquired and 1 is acquired.
     */
    public int mTabPosition = 0;
    public boolean mIsAdult = false;
    public AuthAgent mAuthAgent;
    public AgeCheckManager mAgeCheckManager;
    /**
     * Starts as SORT_TYPE_NEW, may be replaced in onCreate from the intent, and afterwards changes
     * only at the end of changeSort.
     */
    public int mSortType = SORT_TYPE_NEW;
    
    public static final int SORT_TYPE_NEW = 1;
    public static final int SORT_TYPE_EXPIRE = 2;

    /** The name a sort type travels under in the "sort_type" extra. */
    static String sortName(int sortType) {
        // Any value other than SORT_TYPE_EXPIRE, including 0, maps to "NEW"; onCreate matches
        // these exact names back to types, so both directions must agree.
        return sortType == SORT_TYPE_EXPIRE ? "EXPIRE" : "NEW";
    }
    
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps the tab fragments and loaded lists across configuration
        // changes, and onCreateView reuses the tab fragments that are non-null.
        setRetainInstance(true);

        final Context context = getActivity().getApplicationContext();
        mAuthAgent = AuthAgent.getInstance(context);
        mAgeCheckManager = AgeCheckManager.getInstance(context);
        
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mIsAdult = bundle.getBoolean("extrakeyIsAdult");
            mTabPosition = bundle.getInt("tab_position");
            // Restore the sort type from its name, if one was passed
            String sortNameIntent = bundle.getString("sort_type");
            // 0 means no match, so an empty or unknown name such as lower-case "new" leaves
            // mSortType as it was; for example "EXPIRE" matches sortName(2) and sets 2.
            int setSortType = 0;
            if (!CommonUtil.isEmpty(sortNameIntent)) {
                for (int sortType : new int[]{SORT_TYPE_NEW, SORT_TYPE_EXPIRE}) {
                    if (sortName(sortType).equals(sortNameIntent)) {
                        setSortType = sortType;
                        break;
                    }
                }
            }
            if (setSortType != 0) {
                mSortType = setSortType;
            }
        }
    }

    public TabChangedCallback mTabChangedCallback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        // All three gates start closed for every new view, so the tabs are filled only after this
        // view's tabs and a fresh load have both reported in.
        mCouponListTabFragmentNotAcquiredViewReady = false;
        mCouponListTabFragmentAcquiredViewReady = false;
        mCouponListDataLoaded = false;

        FragmentActivity activity = getActivity();
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_coupon_list, container, false);

        // Without an activity the view is returned unwired, with no tabs, listeners or sort popup.
        if (rootView == null || activity == null) {
            return rootView;
        }

        TextView domainChange = rootView.findViewById(R.id.coupon_list_link_right);
        Resources res = activity.getResources();
        // The link switches to the other domain (adult <-> general)
        if (mIsAdult) {
            domainChange.setText(activity.getString(R.string.coupon_list_change_domain_to_general));
            domainChange.setTextColor(res.getColor(R.color.coupon_list_change_domain_normal_text));
        } else {
            domainChange.setText(activity.getString(R.string.coupon_list_change_domain_to_adult));
            domainChange.setTextColor(res.getColor(R.color.coupon_list_change_domain_adult_text));
        }

        // Captured once, so the link always opens the domain opposite to this screen's.
        final boolean toAdult = !mIsAdult;
        domainChange.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendAnalyticsClickEvent("APPSTORE_coupon_change_domain_click", "");
                        boolean isAdultAgeAuthed = mAgeCheckManager.isAgeAuth();
                        // Users who have passed the age check and are logged in switch at once, in
                        // either direction.
                        if (isAdultAgeAuthed && mAuthAgent.isLoggedIn()) {
                            CouponUtil.openCouponList(mTabPosition, activity,
                                    sortName(mSortType), toAdult);
                            return;
                        }
                        // Ask for age confirmation before switching to the adult domain
                        if (!mIsAdult) {
                            AgeCheckDialog dialog = new AgeCheckDialog();
                            View.OnClickListener onConfirm = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    CouponUtil.openCouponList(mTabPosition, activity,
                                            sortName(mSortType), toAdult);
                                }
                            };
                            dialog.mOnConfirmListener = onConfirm;
                            dialog.show(getParentFragmentManager(), null);
                        } else {
                            CouponUtil.openCouponList(mTabPosition, activity,
                                    sortName(mSortType), toAdult);
                        }
                    }
                });

        GameListTabAdapter gameListTabAdapter = new GameListTabAdapter(activity, 1);
        if (mCouponListTabFragmentNotAcquired == null) {
            mCouponListTabFragmentNotAcquired = new CouponListTabContentFragment();
        }
        // The callbacks are replaced on every view build so that ready reports reach this instance
        // with the right tab index.
        mCouponListTabFragmentNotAcquired.mOnViewReadyCallback = new ViewReadyCallback(this, TAB_LIST_INDEX_NOT_ACQUIRED);
        if (mCouponListTabFragmentAcquired == null) {
            mCouponListTabFragmentAcquired = new CouponListTabContentFragment();
        }
        mCouponListTabFragmentAcquired.mOnViewReadyCallback = new ViewReadyCallback(this, TAB_LIST_INDEX_ACQUIRED);

        // This order defines the tab positions: 0 is not acquired and 1 is acquired.
        gameListTabAdapter.fragmentTitleList =
                Arrays.asList(
                        mCouponListTabFragmentNotAcquired,
                        mCouponListTabFragmentAcquired
                );
        gameListTabAdapter.notifyDataSetChanged();

        mPager = rootView.findViewById(R.id.coupon_list_tab_pager);
        mPager.setAdapter(gameListTabAdapter);
        mPager.setUserInputEnabled(false);  // tabs are switched only through the tab bar

        // Keeps the neighbouring page's fragment alive, so both tab views can become ready without
        // the user switching tabs.
        mPager.setOffscreenPageLimit(1);

        SegmentedContolsTabLayout tabLayout = rootView.findViewById(R.id.coupon_list_tab_bar);
        // Tabs are made without text; setTabText below labels them.
        new TabLayoutMediator(tabLayout, mPager, (tab, position) -> { }).attach();

        // Held in a field so that onDestroy can unregister it from the pager.
        mTabChangedCallback = new TabChangedCallback(this, 3);
        TabChangedCallback tabChangeCallback = mTabChangedCallback;
        mPager.registerOnPageChangeCallback(tabChangeCallback);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Titles come from the adapter's fragmentList, cast to String, one for each tab
            // created by the mediator.
            tabLayout.setTabText(i, (String) gameListTabAdapter.fragmentList.get(i));
        }

        boolean selectAnim = true;
        // Selects the starting tab that onCreate took from the intent extras.
        tabLayout.selectTab(tabLayout.getTabAt(mTabPosition), selectAnim);

        {    // sort dropdown
            LayoutInflater li = LayoutInflater.from(activity);
            View dropdown = li.inflate(R.layout.parts_coupon_list_sort_dropdown, null);
            // Built once per view; changeSort later reads its content view to reach the radio
            // group.
            mSortDropdownPopup = new PopupWindow(dropdown, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being outside-touchable and focusable lets the popup close when the user taps
            // elsewhere or presses back.
            mSortDropdownPopup.setOutsideTouchable(true);
            mSortDropdownPopup.setFocusable(true);

            ViewGroup sortButton = rootView.findViewById(R.id.coupon_list_sort_button);
            sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSortDropdownPopup.showAsDropDown(sortButton);
                    sendAnalyticsClickEvent("APPSTORE_coupon_sort_click", null);
                }
            });
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mPager != null && mTabChangedCallback != null) {
            mPager.unregisterOnPageChangeCallback(mTabChangedCallback);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Each new view sends a fresh request, which matches the data flag cleared in
        // onCreateView.
        getCoupons();
    }

    // Shows the loading dialog and requests the coupon lists
    public final void getCoupons() {
        {
            FragmentActivity activity = getActivity();
            // getActivity() returns null when the fragment is detached, so this chain throws
            // NullPointerException, and the catch skips the dialog.
            try {
                ProgressDialogFrag dialogFrag = new ProgressDialogFrag();
                dialogFrag.setCancelable(false);
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(dialogFrag, DIALOG_TAG);
                // Committed synchronously so that dismissProgressDialog can find it by DIALOG_TAG
                // at once, even after the state has been saved.
                transaction.commitNowAllowingStateLoss();
            } catch (NullPointerException e) {
                // not attached to an activity; no dialog is shown
            }

            AuthAgent mAuthAgent = AuthAgent.getInstance(activity);
            boolean isAdult = mIsAdult;
            // The request carries this screen's domain flag, and its results return through a
            // CouponsCallback built with this fragment and activity.
            CouponUtil.getCoupons(0, 2, activity, mAuthAgent, new CouponsCallback(1, this, activity), null, isAdult);
        }
    }
    
    public final void dismissProgressDialog() {
        try {
            Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
            // findFragmentByTag returns null when no dialog exists, and the type check then skips
            // the dismiss.
            if (f instanceof ProgressDialogFrag) {
                ((ProgressDialogFrag) f).dismiss();
            }
        } catch (NullPointerException e) {
            // not attached to an activity; nothing to dismiss
        }
    }
    
    // Fills both tabs once the data and both tab views are ready
    public final void loadListContentsWhenReady() {
        // Does nothing until all three gates are open, so each source can call it as it finishes
        // and only the last call fills the tabs.
        if (mCouponListDataLoaded && mCouponListTabFragmentNotAcquiredViewReady && mCouponListTabFragmentAcquiredViewReady) {
            mCouponListTabFragmentNotAcquired.mCoupons = mNotAcquiredCouponList;
            mCouponListTabFragmentNotAcquired.showCoupons();
            mCouponListTabFragmentAcquired.mCoupons = mAcquiredCouponList;
            mCouponListTabFragmentAcquired.showCoupons();
            // Reapplying the stored sort orders the newly shown lists and brings the button text
            // and radio selection in line with them.
            changeSort(mSortType);
        }
    }

    public final void changeSort(int sortType) {
        // Needs the popup and the view built in onCreateView, because these lookups dereference
        // both.
        View dropdownView = mSortDropdownPopup.getContentView();
        RadioGroup sortDropdown = dropdownView.findViewById(R.id.coupon_list_sort_dropdown);
        View parentView = getView();
        TextView sortTextView = parentView.findViewById(R.id.coupon_list_sort_button_text);
        
        // Detach the listener so that checking the option does not trigger it
        sortDropdown.setOnCheckedChangeListener(null);
        // Any type other than SORT_TYPE_EXPIRE is shown as newest first.
        if (sortType != SORT_TYPE_EXPIRE) {
            sortTextView.setText(R.string.coupon_list_sort_new);
            sortDropdown.check(R.id.coupon_list_sort_option_new);
        } else {
            sortTextView.setText(R.string.coupon_list_sort_expiry);
            sortDropdown.check(R.id.coupon_list_sort_option_expiry);
        }
        sortDropdown.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
                        String sortName;
                        // Each choice calls changeSort, which detaches and then reattaches this
                        // listener, and then logs the choice and closes the popup; an unknown id
                        // logs an empty name, so no setting map is attached.
                        if (resId == R.id.coupon_list_sort_option_new) {
                            changeSort(SORT_TYPE_NEW);
                            sortName = "new";
                        } else if (resId == R.id.coupon_list_sort_option_expiry) {
                            changeSort(SORT_TYPE_EXPIRE);
                            sortName = "expiration";
                        } else {
                            sortName = "";
                        }
                        sendAnalyticsClickEvent("APPSTORE_coupon_sort_choices_click", sortName);
                        mSortDropdownPopup.dismiss();
                    }
                }
        );

        // Sorts the adapter's own list in place; adapters that are not built yet, and lists that
        // are null or empty, are skipped.
        CouponCardListAdapter adapter = mCouponListTabFragmentNotAcquired.mAdapter;
        if (adapter != null) {
            List couponList = adapter.mCoupons;
            if (couponList != null && !couponList.isEmpty()) {
                Collections.sort(adapter.mCoupons, new CouponSortComparator(sortType));
                adapter.notifyDataSetChanged();
            }
        }
        CouponCardListAdapter acquiredAdapter = mCouponListTabFragmentAcquired.mAdapter;
        if (acquiredAdapter != null) {
            List couponList = acquiredAdapter.mCoupons;
            if (couponList != null && !couponList.isEmpty()) {
                Collections.sort(acquiredAdapter.mCoupons, new CouponSortComparator(sortType));
                acquiredAdapter.notifyDataSetChanged();
            }
        }

        // Stored last, so later fills and the domain link carry the latest choice.
        mSortType = sortType;
    }

    /**
     * getCoupons and dismissProgressDialog both use this tag to reach the same dialog.
     */
    private static final String DIALOG_TAG = "coupon_list_loading_dialog";
    /**
     * Tab indices, matching the order of the pager adapter list; ViewReadyCallback switches on
     * them.
     */
    static final int TAB_LIST_INDEX_NOT_ACQUIRED = 0;
    static final int TAB_LIST_INDEX_ACQUIRED = 1;

    public final void sendAnalyticsClickEvent(String action, String sortName) {
        AnalyticsSettingMap settingMap = null;
        String params = "";
        // A setting map is built only for a non-empty sort name; callers pass "" or null when no
        // sort applies.
        if (!CommonUtil.isEmpty(sortName)) {
            settingMap = new AnalyticsSettingMap(sortName, 17);
        }
        String siteScreenId = FirebaseEvent.getSiteType(mIsAdult);
        BaseActivity activity = (BaseActivity) getActivity();
        // Falls back to "coupon_list" when detached; the cast expects the host activity to be a
        // BaseActivity.
        String srcLocation = (activity == null ? "coupon_list" : activity.mScreenLocation);
        String clickPosition = "";
        String position = "";
        FirebaseEvent.sendClick(action, siteScreenId, params, clickPosition, "", "", position, 0, srcLocation, settingMap);
    }
}
