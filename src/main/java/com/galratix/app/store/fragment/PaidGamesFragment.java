/*
 * Shows a paid-game list whose "which" argument selects the variant: 0 sorts by ranking, 1 by
 * newest, and any other value sends no sort. newInstance copies the caller's bundle and adds
 * "which" and the adult flag. getApiParams reads them back into the request parameters and stores
 * isAdult, which setOnListClick later reads. onActivityCreated chooses the sub-header and the
 * analytics screen location from the same value. Clicks log an event and open the detail screen.
 */
package com.galratix.app.store.fragment;

import android.content.Intent;
import android.os.Bundle;


import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.analytics.FirebaseDefaultEventSender;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.util.CommonUtil;

import java.util.HashMap;


public class PaidGamesFragment extends AppListFragment {
    public boolean mIsRankingList;

    /**
     * The caller's extras are copied first, so any "which" or "extrakeyIsAdult" key in the passed
     * bundle is overwritten by the explicit parameters.
     */
    public static PaidGamesFragment newInstance(int i, boolean z, Bundle bundle) {
        PaidGamesFragment paidGamesFragment = new PaidGamesFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putAll(bundle);
        bundle2.putInt("which", i);
        bundle2.putBoolean("extrakeyIsAdult", z);
        paidGamesFragment.setArguments(bundle2);
        return paidGamesFragment;
    }

    @Override
    public HashMap getApiParams() {
        // Without arguments, which falls back to 2, which matches neither sort branch below, so
        // the request carries no sort key.
        int i = getArguments() != null ? getArguments().getInt("which") : 2;
        if (getArguments() != null) {
            // Storing isAdult here is a side effect: setOnListClick reads this field to decide
            // whether to log a click and which flag to pass on.
            this.isAdult = getArguments().getBoolean("extrakeyIsAdult");
        } else {
            this.isAdult = getActivity().getIntent().getBooleanExtra("extrakeyIsAdult", false);
        }
        HashMap hashMap = new HashMap();
        if (this.isAdult) {
            hashMap.put("is_adult", "1");
        } else {
            hashMap.put("is_adult", "0");
        }
        // Category and first page are fixed. For example, which=0 on an adult list yields
        // is_adult=1, category_id=1, page=0, sort=ranking.
        hashMap.put("category_id", "1");
        hashMap.put("page", "0");
        if (i == 0) {
            hashMap.put("sort", "ranking");
        } else if (i == 1) {
            hashMap.put("sort", "new");
        }
        return hashMap;
    }

    @Override
    public int getAppListType() {
        // Type 1 is returned for a ranking list and 3 otherwise, and the flag is set only from
        // outside this class.
        return this.mIsRankingList ? 1 : 3;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        String str = null;
        int i = getArguments() != null ? getArguments().getInt("which") : 2;
        super.onActivityCreated(bundle);
        // The sub-header stays only for ranking or new lists that carry a non-empty articleTitle.
        // Every other case hides it (8 is View.GONE).
        if (i == 0 || i == 1) {
            if (!CommonUtil.isEmpty(getArguments().getString("articleTitle"))) {
                str = getArguments().getString("articleTitle");
            }
            if (str == null) {
                this.subHeader.setVisibility(8);
            } else {
                setSubHeaderTitle(str);
            }
        } else {
            this.subHeader.setVisibility(8);
        }
        // For any other value, firebaseScreenLocation keeps its earlier value, which is still
        // copied to the host, and the host must be a BaseActivity.
        if (i == 1) {
            this.firebaseScreenLocation = "new_title_list";
        } else if (i == 0) {
            this.firebaseScreenLocation = "ranking_list";
        }
        ((BaseActivity) getActivity()).mScreenLocation = this.firebaseScreenLocation;
        this.mIsInitFinished = true;
    }

    @Override
    public void sendAnalyticsScreen() {
        String str;
        // The screen name and the search-result label are chosen together: 1 gives
        // "new_list"/"new", 0 gives "ranking_list"/"ranking", and any other value sends neither.
        int i = getArguments().getInt("which");
        String str2 = null;
        if (i == 1) {
            str2 = "new_list";
            str = "new";
        } else if (i == 0) {
            str2 = "ranking_list";
            str = "ranking";
        } else {
            str = null;
        }
        if (str2 != null) {
            FirebaseEvent createScreen = FirebaseEvent.createScreen(str2);
            createScreen.setIsPaid(true, false);
            createScreen.setIsAdult(true);
            createScreen.setTab("paid");
            createScreen.send();
        }
        if (str != null) {
            FirebaseDefaultEventSender.viewSearchResults(str);
        }
    }

    @Override
    public void setOnListClick(PaidGameEntity paidGameEntity) {
        int i = getArguments() != null ? getArguments().getInt("which") : 2;
        String str = null;
        // A click event is logged only for adult ranking or new lists. Otherwise str stays null
        // and is passed as the "extrakeyFrom" extra.
        if (this.isAdult) {
            if (i == 1) {
                str = "new_list";
            } else if (i == 0) {
                str = "ranking_list";
            }
            if (str != null) {
                FirebaseEvent createClick = FirebaseEvent.createClick(str);
                createClick.setIsAdult(this.isAdult);
                createClick.setTab("paid");
                createClick.setTitle(paidGameEntity.getAppName());
                createClick.send();
            }
        }
        Intent intent = new Intent(getActivity().getApplicationContext(), DetailActivity.class);
        intent.putExtra("extrakeyApplication", paidGameEntity);
        intent.putExtra("extrakeyIsAdult", this.isAdult);
        intent.putExtra("extrakeyFrom", str);
        getActivity().startActivity(intent);
    }
}
