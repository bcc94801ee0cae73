package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;

/**
 * The home tabs' bottom banner (its GetIniInfoEntity.Banner is the view's tag): a link opens in
 * the browser, a paid or free app its detail, and an article (maker, genre, author, series, free
 * app maker) the game list of that article.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final BaseFragment fragment;

    public BannerClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A view with no tag does nothing; a tag of another type throws ClassCastException.
        GetIniInfoEntity.Banner banner = (GetIniInfoEntity.Banner) view.getTag();
        if (banner == null || banner.getType() == null) {
            return;
        }
        // The click is reported before any navigation, for every banner type.
        FirebaseEvent.sendClick("bottom_banner", FirebaseEvent.getSiteType(fragment.isAdult), fragment.getSendAnalyticsTab(), "", "", banner.getId(), "", 0, fragment.getSendAnalyticsScreenLocation(), null);
        switch (banner.getType()) {
            case URL:
                // For a URL banner the word holds the link to open.
                fragment.forwardBrowser(banner.getWord());
                break;
            case APP:
                fragment.forwardDetail(banner.getId(), "bottom_banner");
                break;
            case FREE_APP:
                // Free apps open their own detail screen by the same banner id.
                fragment.forwardOlgDetail(banner.getId());
                break;
            default:
                // Every other type is an article; its type name selects the list, and the last
                // argument is true only for FREE_APP_MAKER.
                BaseFragment.forwardSearch(fragment, banner.getType().getTypeName(), banner.getId(), banner.getWord(), banner.getType() == GetIniInfoEntity.Banner.Type.FREE_APP_MAKER);
                break;
        }
    }
}
