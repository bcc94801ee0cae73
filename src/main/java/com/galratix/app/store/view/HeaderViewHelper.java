/*
 * Looks up the header's menu, logo, coupon, information and search controls and two badge images
 * by resource id once, in the constructor, and exposes them as public fields for callers to wire
 * up.
 */
package com.galratix.app.store.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.galratix.app.store.R;

public final class HeaderViewHelper {
    public View      mMenuButton;
    public ImageView mLogoButton;
    public ImageButton mCouponButton;
    public ImageView mCouponBadge;
    public ImageButton mInformationButton;
    public ImageView   mInformationBadge;
    public ImageButton mSearchButton;

    public HeaderViewHelper(final View headerView) {
        // The menu button is kept as a plain View, so any view type works there; the other lookups
        // cast and throw ClassCastException if the layout uses different view types.
        mMenuButton        = headerView.findViewById(R.id.btn_navigation_header_menu);
        mLogoButton        = (ImageView) headerView.findViewById(R.id.btn_navigation_header_logo);
        mCouponButton      = (ImageButton) headerView.findViewById(R.id.btn_navigation_header_coupon);
        mCouponBadge       = (ImageView) headerView.findViewById(R.id.badge_navigation_header_coupon);
        mSearchButton      = (ImageButton) headerView.findViewById(R.id.btn_navigation_header_search);
        mInformationButton = (ImageButton) headerView.findViewById(R.id.btn_navigation_header_info);
        mInformationBadge  = (ImageView) headerView.findViewById(R.id.badge_navigation_header_info);

        headerView.findViewById(R.id.navigation_header_right_area);
    }
}
