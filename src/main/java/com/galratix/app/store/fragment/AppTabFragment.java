/*
 * Builds the app tab. newInstance puts the adult flag and device type into the fragment's argument
 * bundle. loadIniInfo fills the tab's sections from the ini data in a fixed order: top banner,
 * free recommended apps as a grid, pre-release, Google Play games, and then the bottom banner,
 * which comes from the top-level data rather than the app block.
 */
package com.galratix.app.store.fragment;

import android.os.Bundle;

import com.galratix.app.store.base.BaseFragment;
import com.galratix.app.store.base.OlgAppTabFragment;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;

/**
 * アプリ Fragment
 */
public class AppTabFragment extends OlgAppTabFragment {

    /**
     * インスタンスを生成します。
     *
     * @param isAdult 成人コンテンツか
     * @param device 端末種別
     * @return インスタンスを生成します。
     */
    public static OlgAppTabFragment newInstance(boolean isAdult, String device) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdult", isAdult);
        bundle.putString("device", device);
        OlgAppTabFragment fragment = new AppTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadIniInfo(GetIniInfoEntity.Data data) {
        // Does nothing when the view is not created yet or is already gone, or when no data
        // arrived, so the section loaders only run against a live view.
        if (this.getView() == null || data == null) {
            return;
        }

        GetIniInfoEntity.App iniApp = data.getApp();

        // トップバナーを生成
        loadTopBanner(iniApp.getTopBanners());

        // 無料人気アプリを生成
        loadRecommended(iniApp.getFreeRecommended() , BaseFragment.ListType.GRID);

        // 事前登録
        loadPreRelease(iniApp.getBefore());

        // Google Play ゲーム
        loadGooglePlayGame(iniApp.getGooglePlayStoreEntities());

        // 下部バナー
        loadBottomBanner(data.getBottomBanners());
    }
}
