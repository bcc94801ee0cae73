/*
 * Handles taps in the paid recommendation grid. It reads the tapped PaidGameEntity from the
 * adapter, sends one or two analytics events depending on the fragment's pageType and TAG, and
 * then opens the product detail by content id. The fragment supplies the tab, screen location and
 * adult flag that go into the events.
 */
package com.galratix.app.store.base;

import android.view.View;
import android.widget.AdapterView;


import com.galratix.app.store.entity.connection.PaidGameEntity;

import java.util.Locale;
import com.galratix.app.store.analytics.FirebaseEvent;

public final class PaidRecommendGridClickListener implements AdapterView.OnItemClickListener {
    public final BaseFragment fragment;

    public PaidRecommendGridClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Looks the item up through the adapter; the cast assumes every grid item is a
        // PaidGameEntity.
        PaidGameEntity paidGame = (PaidGameEntity) adapterView.getItemAtPosition(position);
        String title = paidGame.getTitle();
        String contentId = paidGame.getContentId();
        // Page type 2 logs a single "mygame_pickup" event. Other page types log the generic pickup
        // click instead.
        if (this.fragment.pageType == 2) {
            FirebaseEvent op = FirebaseEvent.createClick("mygame_pickup");
            op.setTab(this.fragment.getSendAnalyticsTab());
            op.setIsPaid(true, false);
            // The list value is the raw grid position, counted from 0.
            op.setList(position);
            op.send();
        } else {
            // title and contentId, read before the branch, are used only by this generic event.
            FirebaseEvent.sendClick("pickup", FirebaseEvent.getSiteType(this.fragment.isAdult), this.fragment.getSendAnalyticsTab(), FirebaseEvent.getProductType(false, true), title, contentId, FirebaseEvent.getPriceType(true, false), position, this.fragment.getSendAnalyticsScreenLocation(), null);
            // Only PaidAppTabFragment on page type 1 sends a second, position-specific event, so
            // one tap there produces two events. For example, position 3 gives
            // "paid_recommend_grid3". Locale.US keeps the digits ASCII whatever the device locale
            // is.
            if (this.fragment.pageType == 1 && this.fragment.TAG.equals("PaidAppTabFragment")) {
                FirebaseEvent op = FirebaseEvent.createClick(String.format(Locale.US, "paid_recommend_grid%d", new Object[]{Integer.valueOf(position)}));
                op.setTab(this.fragment.getSendAnalyticsTab());
                op.setIsPaid(true, false);
                op.setList(position);
                op.send();
            }
        }
        // Forwarding happens whatever page type the click came from, and always uses the
        // "paid_recommend_grid" source.
        String detailContentId = paidGame.getContentId();
        paidGame.getTitle();
        this.fragment.forwardDetail(detailContentId, "paid_recommend_grid");
    }
}
