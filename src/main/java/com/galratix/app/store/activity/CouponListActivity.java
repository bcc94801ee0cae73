package com.galratix.app.store.activity;

import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.fragment.CouponListFragment;

/**
 * The coupon list (CouponUtil.openCouponList: extras extrakeyIsAdult, tab_position, sort_type):
 * CouponListFragment in the base screen's mainFrameLayout.
 */
public class CouponListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainFrameLayout, new CouponListFragment())
                    .commit();
        }
    }
}
