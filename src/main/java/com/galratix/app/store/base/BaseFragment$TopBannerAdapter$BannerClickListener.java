/*
 * Handles a tap on one rotation-banner page. It sends analytics, then routes by the banner's app
 * id to the browser, an app-detail screen or an online-game detail screen. The banner is read back
 * from the tapped view's tag, which the adapter sets. The position is the page index fixed when
 * the listener was built.
 */
package com.galratix.app.store.base;

import android.view.View;


import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.view.AnalyticsSettingMap;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.util.CommonUtil;


public final class BaseFragment$TopBannerAdapter$BannerClickListener implements View.OnClickListener {

    public final BaseFragment$TopBannerAdapter adapter;

    public final int position;

    public BaseFragment$TopBannerAdapter$BannerClickListener(BaseFragment$TopBannerAdapter adapter, int i) {

        this.adapter = adapter;
        position = i;
    }

    @Override
    public final void onClick(View v) {

        BaseFragment fragment = adapter.fragment;
        // Only the paid-app tab sends this extra per-position event; for example, position 2 gives
        // the title paid_cv_rotation2.
        if (fragment.TAG.equals("PaidAppTabFragment")) {
            String title = "paid_cv_rotation" + position;
            FirebaseEvent impl = FirebaseEvent.createClick(title);
            impl.setIsAdult(fragment.isAdult);
            impl.setTab(fragment.getSendAnalyticsTab());
            impl.setTitle(title);
            impl.send();
        }

        GetIniInfoEntity.TopBanner banner = ((GetIniInfoEntity.TopBanner) v.getTag());

        // A view with no banner tag does nothing beyond the optional paid-tab event.
        if (banner != null) {
            String appId = banner.getAppId();
            String targetUrl = banner.getUrl();
            String siteType = FirebaseEvent.getSiteType(fragment.isAdult);
            String tab = fragment.getSendAnalyticsTab();
            String screenLocation = fragment.getSendAnalyticsScreenLocation();
            AnalyticsSettingMap map =
                new AnalyticsSettingMap(targetUrl, 13);
            FirebaseEvent.sendClick(
                "rotation_banner",
                siteType,
                tab,
                "",
                "",
                appId,
                "",
                position,
                screenLocation,
                map);
            // An empty app id means the banner is a plain link, so its URL opens in the browser.
            if (CommonUtil.isEmpty(appId)) {
                fragment.forwardBrowser(targetUrl);
                return;
            }
            // Ids starting with "apk" go to forwardDetail with a list name such as
            // rotation_banner_0. Any other non-empty id goes to forwardOlgDetail.
            if (appId.startsWith("apk")) {
                fragment.forwardDetail(
                    appId, "rotation_banner_" + position);
                return;
            } else {
                fragment.forwardOlgDetail(appId);
                return;
            }
        }
    }
}
