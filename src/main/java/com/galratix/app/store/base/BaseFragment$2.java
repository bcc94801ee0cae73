package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;

/**
 * PickUpムービーバナー設定
 */
public final class BaseFragment$2 implements View.OnClickListener {
    public final BaseFragment fragment;
    public final GetPickupGamesEntity.PickupMovieGame pickUpGameInfo;
    public final boolean isAndroidApp;

    public BaseFragment$2(BaseFragment this$0, GetPickupGamesEntity.PickupMovieGame pickupMovieGame, boolean z) {
        this.fragment = this$0;
        this.pickUpGameInfo = pickupMovieGame;
        this.isAndroidApp = z;
    }

    @Override
    public final void onClick(View view) {
        // Uses list type 8, which sets the movie banner apart from the pickup game banner (type 7)
        // in analytics.
        BaseFragment.sendAnalyticsClick(this.fragment, 1, 8, 0, this.pickUpGameInfo.getTitle(), this.pickUpGameInfo.getAppId(), this.isAndroidApp, false, null);
        BaseFragment.setPickupMovieForward(this.fragment, this.pickUpGameInfo.getAppId(), this.pickUpGameInfo.getLink());
    }
}
