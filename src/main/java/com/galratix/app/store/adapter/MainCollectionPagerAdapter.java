/*
 * Serves a list of page fragments and matching tab titles to a ViewPager through
 * FragmentStatePagerAdapter. List positions and title array indexes line up one to one.
 */
package com.galratix.app.store.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmentをページとして表示するFragmentStatePagerAdapterクラスです.
 */
public final class MainCollectionPagerAdapter extends FragmentStatePagerAdapter {

    public final List      pageFragments; // ページとして表示するFragmentリスト
    public final String[]  titles; // タブで表示するタイトルのリスト

    /**
     * コンストラクタです.
     *
     * @param fragmentManager  FragmentManager
     * @param pages            ページとして表示するFragmentのリスト
     * @param tabTitles        タブで表示するタイトルのリスト
     */
    public MainCollectionPagerAdapter(FragmentManager fragmentManager, ArrayList pages, String[] tabTitles) {
        super(fragmentManager);
        // The caller's list is stored as the same reference, so changes the caller makes to it
        // later change the pages seen here.
        pageFragments = pages;
        titles = tabTitles;
    }

    /**
     * ページ数を取得する.
     *
     * @return ページ数
     */
    @Override
    public final int getCount() {
        if (this.pageFragments == null) {
            return 0;
        }

        return this.pageFragments.size();
    }

    /**
     * フラグメントを取得する.
     *
     * @param aPosition 位置
     * @return フラグメント
     */
    @Override
    public final Fragment getItem(final int aPosition) {
        // An empty list, or a position at or past the end, yields null instead of throwing.
        if (this.pageFragments.size() == 0 || aPosition >= this.pageFragments.size()) {
            return null;
        }
        return (Fragment)this.pageFragments.get(aPosition);
    }

    /**
     * ページのタイトルを取得する.
     *
     * @param aPosition 位置
     * @return タイトル
     */
    @Override
    public final CharSequence getPageTitle(final int aPosition) {
        // The title array is indexed directly, so it needs at least getCount entries; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        return this.titles[aPosition];
    }

    /**
     * 状態は保存しない.
     *
     * @return 常にnull
     */
    @Override
    public final Parcelable saveState() {
        // Do nothing.
        return null;
    }
}
