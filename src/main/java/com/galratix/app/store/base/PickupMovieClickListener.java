/*
 * Handles a tap on the pickup game banner. It logs a click with page type 1 and then passes the
 * app id and link to BaseFragment.setPickupMovieForward, which picks the destination.
 */
package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;

/**
 * PickUpゲームバナー設定
 */
public final class PickupMovieClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final GetPickupGamesEntity.PickupMovieGame pickUpGameInfo;
    /**
     * Comes from the caller instead of the entity, and is used only in the analytics call.
     */
    public final boolean isAndroidApp;

    public PickupMovieClickListener(BaseFragment fragment, GetPickupGamesEntity.PickupMovieGame pickUpGameInfo, boolean isAndroidApp) {
        this.fragment = fragment;
        this.pickUpGameInfo = pickUpGameInfo;
        this.isAndroidApp = isAndroidApp;
    }

    @Override
    public final void onClick(View view) {
        // Reports the click as list type 7 with index 0, because the single pickup game banner has
        // no position. The description overlay (PickupMovieDescriptionClickListener) sends type 8
        // for the same kind of data.
        BaseFragment.sendAnalyticsClick(this.fragment, 1, 7, 0, this.pickUpGameInfo.getTitle(), this.pickUpGameInfo.getAppId(), this.isAndroidApp, false, null);
        // Forwarding runs after the analytics call, so the click is logged even if forwarding
        // leaves the screen.
        BaseFragment.setPickupMovieForward(this.fragment, this.pickUpGameInfo.getAppId(), this.pickUpGameInfo.getLink());
    }
}
