/*
 * Splits the received coupons by acquire status into two lists stored on the CouponListFragment,
 * marks the data loaded and asks the fragment to fill its tabs. On error it shows a dialog whose
 * retry button goes through CheckLoginCallback with role 8.
 */
package com.galratix.app.store.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.CouponEntity;
import com.galratix.app.store.fragment.CouponListFragment;

import java.util.ArrayList;

/**
 * The coupon list screen's answer to CouponUtil.getCoupons (role 1): the coupons are split into
 * the not-acquired and acquired tabs, and an error offers to load again.
 */
public final class CouponsCallback implements CouponUtil.GetCouponListListener {
    public final int classId;
    public final CouponListFragment fragment;
    public final Context context;

    public CouponsCallback(int classId, CouponListFragment fragment, Context context) {
        this.classId = classId;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onFinished(ArrayList coupons) {
        ArrayList<CouponEntity> notAcquired = new ArrayList<>();
        ArrayList<CouponEntity> acquired = new ArrayList<>();
        // The list is raw, so each element is cast. Only the exact status "acquired" goes to the
        // acquired list; null or any other status counts as not acquired.
        for (Object coupon : coupons) {
            CouponEntity entity = (CouponEntity) coupon;
            if ("acquired".equals(entity.getAcquireStatus())) {
                acquired.add(entity);
            } else {
                notAcquired.add(entity);
            }
        }
        fragment.mNotAcquiredCouponList = notAcquired;
        fragment.mAcquiredCouponList = acquired;
        // Both lists and the loaded flag are set before loadListContentsWhenReady runs, so that
        // call finds them in place.
        fragment.mCouponListDataLoaded = true;
        fragment.dismissProgressDialog();
        fragment.loadListContentsWhenReady();
    }

    @Override
    public void onError(int errorCode) {
        fragment.dismissProgressDialog();
        FragmentActivity activity = fragment.getActivity();
        // The progress dialog is closed first. A detached fragment or a missing activity then ends
        // here, since the strings and the dialog need the activity.
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        // An error code of 0 shows as "-" in the title; any other code shows as its number, e.g.
        // 404 as "404".
        SimpleAlertDialog dialog = new SimpleAlertDialog(
                String.format(activity.getString(R.string.coupon_dialog_error_title), errorCode == 0 ? "-" : Integer.toString(errorCode)),
                activity.getString(R.string.coupon_dialog_error_body),
                activity.getString(R.string.coupon_dialog_btn_label_close),
                null,
                activity.getString(R.string.coupon_dialog_btn_label_retry),
                new CheckLoginCallback(fragment, 8));
        // runOnUiThread puts the dialog's creation on the activity's UI thread.
        activity.runOnUiThread(() -> dialog.show(activity));
    }
}
