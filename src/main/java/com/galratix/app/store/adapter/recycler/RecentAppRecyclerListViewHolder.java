/*
 * Binds one RecentData item to a row: it shows the thumbnail through the given image loader, trims
 * the title to one line, and makes a tap on the info area send an analytics event and open the
 * item's detail through RecentData.Util.forwardDetail.
 */
package com.galratix.app.store.adapter.recycler;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galratix.app.store.R;
import com.galratix.app.store.analytics.DmmGameStoreAnalytics;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.recent.RecentData;
import com.galratix.app.store.util.TextUtil;

/**
 * 最近インストールされたアプリの項目表示のLayout用ViewHolder.
 */
public class RecentAppRecyclerListViewHolder extends RecyclerView.ViewHolder {

    NetworkImageView mImageView;
    TextView mTitleView;
    View mSelectorLayout;
    RecentData mData;

    public RecentAppRecyclerListViewHolder(final View itemView) {
        super(itemView);
        // The views are looked up once per holder and reused each time it is rebound.
        mImageView = (NetworkImageView) itemView.findViewById(R.id.recent_application_thumbnail);
        mTitleView = (TextView) itemView.findViewById(R.id.recent_application_label);
        mSelectorLayout = itemView.findViewById(R.id.recent_application_info);
    }


    public void setRecentData(final RecentData data, ImageLoader imageLoader, final BaseActivity activity) {
        // The click listener reads this field when tapped, so a recycled holder reports the item
        // most recently bound to it.
        this.mData = data;
        mImageView.setImageUrl(this.mData.getThumbnailUrl(), imageLoader);
        mTitleView.setText(this.mData.getGameTitle());
        TextUtil.multilineEllipsize(mTitleView, 1);

        // A new listener is set on every bind and replaces the one from the previous item.
        mSelectorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mData != null && activity != null) {
                    // The category depends on activity.isR18: adult_home_olg when true, otherwise
                    // general_home_olg; the action is recent and the label is the game title.
                    String category = "general_home_olg";
                    if (activity.isR18) {
                        category = "adult_home_olg";
                    }

                    DmmGameStoreAnalytics.sendEvent(category, "recent", mData.getGameTitle());
                    RecentData.Util.forwardDetail(activity, mData);
                }
            }
        });
    }

}
