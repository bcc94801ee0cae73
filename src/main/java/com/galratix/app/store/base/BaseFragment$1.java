package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;

/**
 * PickUpゲームバナー設定
 */
public final class BaseFragment$1 implements View.OnClickListener {
    public final BaseFragment fragment;
    public final GetPickupGamesEntity.PickupMovieGame pickUpGameInfo;
    public final boolean isAndroidApp;

    public BaseFragment$1(BaseFragment this$0, GetPickupGamesEntity.PickupMovieGame pickupMovieGame, boolean z) {
        this.fragment = this$0;
        this.pickUpGameInfo = pickupMovieGame;
        this.isAndroidApp = z;
    }

    @Override
    public final void onClick(View view) {
        // Reports the click as list type 7 with index 0, because the single pickup game banner has
        // no position. The movie banner in BaseFragment$2 sends type 8 for the same kind of data.
        BaseFragment.sendAnalyticsClick(this.fragment, 1, 7, 0, this.pickUpGameInfo.getTitle(), this.pickUpGameInfo.getAppId(), this.isAndroidApp, false, null);
        // Forwarding runs after the analytics call, so the click is logged even if forwarding
        // leaves the screen.
        BaseFragment.setPickupMovieForward(this.fragment, this.pickUpGameInfo.getAppId(), this.pickUpGameInfo.getLink());
    }
}
