/*
 * Feeds a ViewPager2 with two pages. The page count comes from the two tab titles read from
 * resources, while the page fragments come from mFragments, which the caller must assign before
 * the pager asks for pages.
 */
package com.galratix.app.store.adapter;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galratix.app.store.R;

import java.util.Arrays;
import java.util.List;

/**
 * クーポン一覧のタブを表示するアダプター.
 */
public final class CouponListPagerAdapter extends FragmentStateAdapter
{

    public final List<String> mTabNames;
    /**
     * Never set in this class, so createFragment throws NullPointerException while it is null, and
     * it needs at least two entries to match getItemCount.
     */
    public List<Fragment> mFragments;

    public CouponListPagerAdapter(FragmentActivity activity)
    {
        super(activity);
        Resources resources = activity.getResources();
        mTabNames = Arrays.asList(
                resources.getString(R.string.coupon_list_tab_not_acquired),
                resources.getString(R.string.coupon_list_tab_acquired));
    }

    @Override
    public int getItemCount()
    {
        return mTabNames.size();
    }

    @Override
    public Fragment createFragment(int position)
    {
        return mFragments.get(position);
    }
}
