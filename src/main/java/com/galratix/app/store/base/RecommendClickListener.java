/*
 * Handles a tap on a recommended free app. It reports the tap through the fragment's
 * recommendation analytics, with parameters built from the whole recommended id list, then opens
 * the app's online-game detail screen.
 */
package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetIniInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class RecommendClickListener implements View.OnClickListener {

    public final BaseFragment fragment;
    public final List appIdList;
    public final GetIniInfoEntity.FreeApplication application;

    public RecommendClickListener(
            BaseFragment fragment, GetIniInfoEntity.FreeApplication application, final ArrayList appIdList) {
        this.fragment = fragment;
        this.application = application;
        this.appIdList = appIdList;
    }

    @Override
    public final void onClick(View v) {

        int pageType = fragment.pageType;
        // The view tag must hold the item's Integer position; a null tag throws on unboxing.
        int position = (int) v.getTag();

        String title = application.getTitle();
        String appId = application.getAppId();
        boolean isOsType = application.isAndroidApp();
        // Besides the tapped app's title, id and platform, the event gets parameters derived from
        // every id in appIdList.
        BaseFragment.sendAnalyticsRecommend(
                fragment,
                pageType,
                position,
                title,
                appId,
                isOsType,
                false,
                BaseFragment.getAnalyticsRecommendAppIdListParams(appIdList));

        String contentId = application.getAppId();
        String listName = application.getTitle();
        fragment.TAG.equals("HomeFragment");
        fragment.forwardOlgDetail(contentId);
    }
}
