/*
 * Feeds a RecyclerView with one coupon card per entry in the coupon list. onCreateViewHolder
 * inflates the card layout and, when the orientation value is 1, stretches the card to the
 * parent's width and sizes its inner layout from the screen width. onBindViewHolder looks up a
 * per-coupon status by coupon id in the status map and hands it to the card's setData, together
 * with the activity, acquire delegate, this adapter, the shared image loader, the game data and
 * the position. The status map starts empty, so until entries are put into it every card binds
 * with a null status.
 */
package com.galratix.app.store.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.entity.connection.CouponEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.entity.connection.StoreGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.CouponCard;

import java.util.HashMap;
import java.util.List;

public final class CouponCardListAdapter
        extends RecyclerView.Adapter<CouponCardListViewHolder> {

    public final BaseActivity mActivity;

    public final CouponCard.CouponAcquireDelegate mAcquireDelegate;

    public final ImageLoader mImageLoader;

    public final int mListOrientation;

    public final Float mScreenWidthDp;

    public final StoreGameEntity mFreeGameData;

    public final PaidGameEntity mPaidGameData;

    public List mCoupons;

    public final HashMap mStatusMap;

    public CouponCardListAdapter(final BaseActivity activity, final List coupons,
            final CouponCard.CouponAcquireDelegate couponAcquireDelegate,
            final int listOrientation, final Float screenWidthDp, final StoreGameEntity freeGameData) {
        this.mActivity = activity;
        this.mCoupons = coupons;
        this.mAcquireDelegate = couponAcquireDelegate;
        this.mImageLoader = CommonUtil.createImageLoader(activity);
        this.mListOrientation = listOrientation;
        this.mScreenWidthDp = screenWidthDp;
        this.mFreeGameData = freeGameData;
        // This constructor always leaves the paid game data null, so every card bound by this
        // adapter receives null for it.
        this.mPaidGameData = null;
        // Keyed by coupon id and holding CouponCard.CouponStatus values, as cast in
        // onBindViewHolder; a missing id means the card gets a null status.
        this.mStatusMap = new HashMap();
    }

    @Override
    public final int getItemCount() {
        return this.mCoupons.size();
    }

    @Override
    public final void onBindViewHolder(CouponCardListViewHolder viewHolder, int i) {
        CouponCard couponCard = viewHolder.mCouponCard;
        CouponEntity entity = (CouponEntity) this.mCoupons.get(i);
        // A coupon with no entry yields null here; a key mapped to null also yields null, so both
        // cases look the same to the card.
        CouponCard.CouponStatus status = this.mStatusMap.containsKey(entity.getCouponId()) ? (CouponCard.CouponStatus) this.mStatusMap
                .get(entity.getCouponId()) : null;
        couponCard.setData(this.mActivity, entity, this.mAcquireDelegate,
                this, this.mImageLoader, status, this.mFreeGameData,
                this.mPaidGameData, i);
    }

    @Override
    public final CouponCardListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        CouponCard couponCard = (CouponCard) LayoutInflater
                .from(context)
                .inflate(R.layout.coupon_card, viewGroup, false);
        // Only orientation value 1 changes the layout; for any other value the card keeps the
        // sizes from its inflated layout.
        if (this.mListOrientation == 1) {
            ViewGroup.LayoutParams layoutParams = couponCard.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the card fills the list's width.
            layoutParams.width = -1;
            couponCard.setLayoutParams(layoutParams);
            LinearLayout linearLayout = (LinearLayout) couponCard
                    .findViewById(R.id.coupon_card_inner_layout);
            ViewGroup.LayoutParams innerLayoutParams = linearLayout.getLayoutParams();
            Float screenWidthDp = this.mScreenWidthDp;
            // A null screen width takes the else branch. For example, with a threshold of 600, a
            // 720dp screen caps the inner layout at the maximum card width, while a 360dp screen
            // lets it fill the card.
            if (screenWidthDp != null && screenWidthDp.floatValue() >= context
                    .getResources()
                    .getInteger(R.integer.coupon_card_width_change_threshold_dp)) {
                innerLayoutParams.width = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.coupon_card_width_max);
            } else {
                innerLayoutParams.width = -1;
            }
            linearLayout.setLayoutParams(innerLayoutParams);
        }
        CouponCardListViewHolder couponCardListViewHolder = new CouponCardListViewHolder(couponCard);
        // The holder's constructor does not set the card field, so it must be assigned here before
        // onBindViewHolder reads it.
        couponCardListViewHolder.mCouponCard = couponCard;
        return couponCardListViewHolder;
    }
}
