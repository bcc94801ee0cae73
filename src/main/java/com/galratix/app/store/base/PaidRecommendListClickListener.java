/*
 * Handles a tap on a row of the paid recommendation list. It logs a recommend event with the row's
 * tagged position and then opens the detail page for the application's content id.
 */
package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetIniInfoEntity;

/**
 * おすすめアプリ
 */
public final class PaidRecommendListClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final GetIniInfoEntity.Application game;

    public PaidRecommendListClickListener(BaseFragment fragment, GetIniInfoEntity.Application game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // The view tag must be an Integer position. Unboxing a null tag throws before anything is
        // logged or forwarded.
        BaseFragment.sendAnalyticsRecommend(this.fragment, this.fragment.pageType, ((Integer) view.getTag()).intValue(), this.game.getTitle(), this.game.getContentId(), false, true, null);
        String contentId = this.game.getContentId();
        this.game.getTitle();
        // The source string "paid_recommend_list" goes with the detail request, so it stays
        // separate from the grid clicks in PaidRecommendGridClickListener.
        this.fragment.forwardDetail(contentId, "paid_recommend_list");
    }
}
