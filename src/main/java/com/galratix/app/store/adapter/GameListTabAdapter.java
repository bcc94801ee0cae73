/*
 * Feeds ViewPager2 tab pages, and classId chooses which list answers page-count and page lookups.
 * The list constructor sets classId 2, keeps the given fragments in fragmentTitleList as the
 * pages, and copies each fragment's mTitle into fragmentList as labels. For that id,
 * createFragment and getItemCount both read fragmentTitleList. The int constructor with classId 1
 * fills fragmentList with two tab label strings, and any other id starts both lists empty.
 */
package com.galratix.app.store.adapter;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galratix.app.store.R;
import com.galratix.app.store.fragment.GameListBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ゲーム一覧タブ.
 */
public final class GameListTabAdapter extends FragmentStateAdapter {

    public List       fragmentTitleList;
    public final List fragmentList;
    public final int  classId;

    /**
     * クーポン一覧タブのコンストラクタ.
     *
     * @param activity  アクテビティ
     * @param classId   表示の種類
     */
    public GameListTabAdapter(FragmentActivity activity, int classId) {
        super(activity);
        this.classId = classId;
        switch (classId) {
            case 1:
                Resources resources = activity.getResources();
                // Arrays.asList gives a fixed-size list, so nothing can be added to it later;
                // getItemCount returns 2 for this id.
                fragmentList = Arrays.asList(
                        resources.getString(R.string.coupon_list_tab_not_acquired),
                        resources.getString(R.string.coupon_list_tab_acquired)
                );
                break;
            default:
                fragmentList = new ArrayList();
                fragmentTitleList = new ArrayList();
                break;
        }
    }

    /**
     * ゲーム一覧タブのコンストラクタ.
     *
     * @param activity  アクテビティ
     * @param tabFragments タブに表示するフラグメントのリスト
     */
    public GameListTabAdapter(FragmentActivity activity, List tabFragments) {
        super(activity);
        // The caller supplies the pages, so this constructor fixes its own id of 2, which sends
        // createFragment and getItemCount to their default branch.
        classId = 2;
        Resources resources = activity.getResources();
        fragmentTitleList = tabFragments;
        fragmentList = new ArrayList();
        // Every element of tabFragments must be a GameListBaseFragment, because the cast is unchecked
        // and fails inside the loop.
        for (GameListBaseFragment fragment : (List<GameListBaseFragment>)tabFragments) {
            // Titles are copied once here; a later change to a fragment's mTitle does not show up
            // in fragmentList.
            fragmentList.add(fragment.mTitle);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        switch (classId) {
            case 1:
                return (Fragment) fragmentTitleList.get(position);
            case 0:
                return (Fragment) fragmentList.get(position);
            default:
                return (Fragment) fragmentTitleList.get(position);
        }
    }

    @Override
    public int getItemCount() {
        switch (classId) {
            case 1:
                return fragmentList.size();
            case 0:
                return fragmentList.size();
            default:
                return fragmentTitleList.size();
        }
    }
}
