/*
 * Handles a tap on a pickup banner. It always logs the click first, then opens the banner's link
 * in a browser or, when there is no link, the game detail for its app id. A tap with neither a
 * link nor a usable app id is logged but opens nothing.
 */
package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;
import com.galratix.app.store.util.CommonUtil;

/**
 * PickUpピックアップバナー設定
 */
public final class PickupGameClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int index;
    public final GetPickupGamesEntity.PickupGames pickupGame;
    public final boolean isAppGame;

    public PickupGameClickListener(BaseFragment fragment, int index, GetPickupGamesEntity.PickupGames pickupGame, boolean isAppGame) {
        this.fragment = fragment;
        this.index = index;
        this.pickupGame = pickupGame;
        this.isAppGame = isAppGame;
    }

    @Override
    public final void onClick(View view) {
        // Uses list type 9 with the banner's own index.
        BaseFragment.sendAnalyticsClick(this.fragment, 1, 9, this.index, this.pickupGame.getTitle(), this.pickupGame.getAppId(), this.isAppGame, false, null);
        String appId = this.pickupGame.getAppId();
        String link = this.pickupGame.getLink();
        // A non-empty link takes priority over the app id and opens in the browser.
        if (!CommonUtil.isEmpty(link)) {
            this.fragment.forwardBrowser(link);
        } else if (!(CommonUtil.isEmpty(appId) || appId.equals("0"))) {
            this.fragment.forwardOlgDetail(appId);
        }
    }
}
