/*
 * Handles a tap on the description part of the pickup movie banner. It follows the same flow as
 * PickupMovieClickListener: log first, then forward through setPickupMovieForward with the app id
 * and link.
 */
package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;

/**
 * PickUpムービーバナー設定
 */
public final class PickupMovieDescriptionClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final GetPickupGamesEntity.PickupMovieGame pickUpGameInfo;
    public final boolean isAndroidApp;

    public PickupMovieDescriptionClickListener(BaseFragment fragment, GetPickupGamesEntity.PickupMovieGame pickUpGameInfo, boolean isAndroidApp) {
        this.fragment = fragment;
        this.pickUpGameInfo = pickUpGameInfo;
        this.isAndroidApp = isAndroidApp;
    }

    @Override
    public final void onClick(View view) {
        // Uses list type 8, which sets the movie banner apart from the pickup game banner (type 7)
        // in analytics.
        BaseFragment.sendAnalyticsClick(this.fragment, 1, 8, 0, this.pickUpGameInfo.getTitle(), this.pickUpGameInfo.getAppId(), this.isAndroidApp, false, null);
        // This is the same forwarding call as the game banner, so both parts of the banner lead to
        // the same destination.
        BaseFragment.setPickupMovieForward(this.fragment, this.pickUpGameInfo.getAppId(), this.pickUpGameInfo.getLink());
    }
}
