/*
 * Handles a tap on a game entry. It sends a click event under the event name given at
 * construction, then opens the entry either in the browser or in the online-game detail screen,
 * depending on its icon value.
 */
package com.galratix.app.store.base;

import android.view.View;


import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.analytics.FirebaseEvent;

public final class GameClickListener implements View.OnClickListener {

    public final BaseFragment fragment;
    public final String eventName;
    public final GetIniInfoEntity.Before game;

    public GameClickListener(BaseFragment fragment, String eventName, GetIniInfoEntity.Before game) {

        this.fragment = fragment;
        this.eventName = eventName;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {

        // The tapped view's tag must be an Integer position, which is reported as the event index;
        // a null tag throws on unboxing.
        final int index = (int) v.getTag();

        String title = game.getTitle();
        String appId = game.getAppId();
        boolean isOsType = game.isAndroidApp();
        String siteType = FirebaseEvent.getSiteType(fragment.isAdult);
        String tab = fragment.getSendAnalyticsTab();
        // The product type depends on whether the entry is an Android app, while the price type is
        // always the free variant here.
        String productType = FirebaseEvent.getProductType(isOsType, false);
        String priceType = FirebaseEvent.getPriceType(false, false);
        String screenLocation = fragment.getSendAnalyticsScreenLocation();
        FirebaseEvent.sendClick(
            this.eventName,
            siteType,
            tab,
            productType,
            title,
            appId,
            priceType,
            index,
            screenLocation,
            null);

        if ("inf".equals(game.getIco())) {
            // "inf" entries open their link in the browser
            fragment.forwardBrowser(game.getLink());
        } else {
            fragment.forwardOlgDetail(game.getAppId());
        }
    }

}
