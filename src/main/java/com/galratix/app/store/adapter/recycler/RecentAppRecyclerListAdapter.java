/*
 * Feeds a RecyclerView with RecentData items. updateRecentApplications swaps in a new list and
 * redraws every row, onCreateViewHolder inflates a row layout, and onBindViewHolder hands the item
 * at that position, the shared image loader and the activity to the view holder. A null list
 * counts as zero items.
 */
package com.galratix.app.store.adapter.recycler;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.recent.RecentData;
import com.galratix.app.store.util.CommonUtil;

import java.util.List;

/**
 * 最近インストールされたアプリ一覧のAdapter。
 */
public class RecentAppRecyclerListAdapter extends RecyclerView.Adapter<RecentAppRecyclerListViewHolder> {

    private List<RecentData> mRecentApplications;
    private ImageLoader mImageLoader;
    private BaseActivity mActivity;

    public RecentAppRecyclerListAdapter(Context context, BaseActivity activity) {
        // One loader is created per adapter and shared by every row it binds.
        this.mImageLoader = CommonUtil.createImageLoader(context);
        this.mActivity = activity;
    }

    public void updateRecentApplications(List<RecentData> recentApplications) {
        // The list is kept by reference, and every row is redrawn because no per-item change is
        // reported.
        this.mRecentApplications = recentApplications;
        notifyDataSetChanged();
    }

    @Override
    public RecentAppRecyclerListViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(2130903144, parent, false);
        return new RecentAppRecyclerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentAppRecyclerListViewHolder holder, final int position) {
        // Skips binding while the list is null or the position is past its end.
        if (mRecentApplications != null && getItemCount() > position) {
            RecentData itemData = mRecentApplications.get(position);
            holder.setRecentData(itemData, mImageLoader, mActivity);
        }
    }

    @Override
    public int getItemCount() {
        return null != mRecentApplications ? mRecentApplications.size() : 0;
    }

}
