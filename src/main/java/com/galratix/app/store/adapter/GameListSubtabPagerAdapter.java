/*
 * Feeds a ViewPager2 with the given fragments, one page each, and keeps their mTitle values as a
 * parallel list of tab names captured at construction.
 */
package com.galratix.app.store.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galratix.app.store.fragment.GameListBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ゲーム一覧のサブタブを表示するアダプター.
 */
public final class GameListSubtabPagerAdapter extends FragmentStateAdapter
{

    public final List<GameListBaseFragment> mFragments;
    /**
     * Built once in the constructor, so fragments added to the caller's list later get pages but
     * no tab name here.
     */
    public final ArrayList<String> mTabNames;

    public GameListSubtabPagerAdapter(FragmentActivity activity, List<GameListBaseFragment> fragments)
    {
        super(activity);
        activity.getResources();
        mFragments = fragments;
        mTabNames = new ArrayList<>();
        for (GameListBaseFragment fragment : mFragments)
        {
            mTabNames.add(fragment.mTitle);
        }
    }


    @Override
    public int getItemCount()
    {
        return mFragments.size();
    }

    @Override
    public Fragment createFragment(int position)
    {
        // Returns the caller's instance rather than creating one, so the same fragment object is
        // handed out for that position on each call.
        return mFragments.get(position);
    }
}
