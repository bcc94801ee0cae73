package com.galratix.app.store.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.view.CouponCard;

/**
 * The coupon list (CouponUtil.openCouponList: extras extrakeyIsAdult, tab_position, sort_type):
 * CouponListFragment in the base screen's mainFrameLayout. The fragment comes from the layout, so
 * its view is made while the screen is created and not while the fragment manager runs a
 * transaction, in which the fragment's loading dialog could not be added at once.
 */
public class CouponListActivity extends BaseActivity {
    /** The profile registration page opened when a coupon needs a registered profile. */
    public static final int REQUEST_PROFILE_REGISTRATION = 20001;

    /** The card whose acquisition waits for the profile registration. */
    public CouponCard mCouponCardAfterProfileRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, because the frame looked up here is part of the base
        // screen's layout. Attaching the layout inflates the fragment during onCreate.
        getLayoutInflater().inflate(R.layout.activity_coupon_list, findViewById(R.id.mainFrameLayout), true);
    }

    /** A completed profile registration acquires the waiting coupon. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROFILE_REGISTRATION) {
            // Only a successful registration acquires the card, and only while a card is still
            // waiting.
            if (resultCode == RESULT_OK && mCouponCardAfterProfileRegistration != null) {
                mCouponCardAfterProfileRegistration.executeAcquire();
            }
            // Cleared on every result for this request, including a cancelled one, so a later
            // registration never acquires a stale card.
            mCouponCardAfterProfileRegistration = null;
        }
    }
}
