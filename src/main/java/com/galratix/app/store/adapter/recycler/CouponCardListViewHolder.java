/*
 * Wraps one inflated coupon card; the card field stays null until the adapter assigns it after
 * construction.
 */
package com.galratix.app.store.adapter.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.view.CouponCard;

public final class CouponCardListViewHolder
        extends RecyclerView.ViewHolder {

    public CouponCard mCouponCard;

    public CouponCardListViewHolder(View view) {
        super(view);
    }
}
