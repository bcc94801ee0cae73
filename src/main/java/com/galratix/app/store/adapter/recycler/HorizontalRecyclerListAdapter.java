/*
 * Shows up to 20 game items in a horizontal RecyclerView. The list field is public and is not set
 * by the constructor, so the adapter reports zero items until it is assigned. onCreateViewHolder
 * inflates an item layout and caches the image, title and selector views plus the click listener
 * on the holder. onBindViewHolder stores the item and its position on the holder, loads the
 * thumbnail through the shared image loader, renders the title from HTML clipped to one line, and
 * attaches an AgeConfirmListener built from the holder and the activity to the selector view.
 */
package com.galratix.app.store.adapter.recycler;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.R;
import com.galratix.app.store.adapter.recycler.HorizontalRecyclerListViewHolder.ListItemClickListener;
import com.galratix.app.store.base.AgeConfirmListener;
import com.galratix.app.store.base.BaseActivity;
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.TextUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public final class HorizontalRecyclerListAdapter
        extends RecyclerView.Adapter<HorizontalRecyclerListViewHolder> {

    public final BaseActivity mActivity;

    public final ListItemClickListener mListener;

    public List mHorizontalListApplications;

    public final ImageLoader mImageLoader;

    /**
     * The image loader is built from the passed context rather than from the activity; the item
     * list still has to be assigned afterwards.
     */
    public HorizontalRecyclerListAdapter(Context conext, final BaseActivity activity,
            final ListItemClickListener listener) {
        this.mImageLoader = CommonUtil.createImageLoader(conext);
        this.mActivity = activity;
        this.mListener = listener;
    }

    @Override
    public final int getItemCount() {
        List list = this.mHorizontalListApplications;
        if (list != null) {
            // Caps the visible count: a list of 35 shows 20 items, a list of 7 shows all 7.
            return Math.min(list.size(), 20);
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(HorizontalRecyclerListViewHolder viewHolder,
            final int position) {
        HorizontalRecyclerListViewHolder viewHolder1 = viewHolder;
        // Skips binding when the list is missing or the position lies beyond the capped count,
        // leaving the holder's views as they were.
        if (this.mHorizontalListApplications != null && getItemCount() > position) {
            viewHolder1.mData = (GameListItemData) this.mHorizontalListApplications.get(position);
            // Writes the position into the item object itself, so it matches the slot this item
            // was last bound to.
            viewHolder1.mData.setPosition(position);
            viewHolder1.mImageView.setImageUrl(viewHolder1.mData.getThumbnailUrl(),
                    this.mImageLoader);
            viewHolder1.mTitleView.setText(Html.fromHtml(viewHolder1.mData.getGameTitle()));
            TextUtil.multilineEllipsize(viewHolder1.mTitleView, 1);
            // A new listener is created on every bind, so it always refers to this holder and to
            // the data just stored on it.
            viewHolder1.mSelectorLayout.setOnClickListener(new AgeConfirmListener(2, viewHolder1, mActivity));
        }
    }

    @Override
    public final HorizontalRecyclerListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.parts_recycler_view_item, viewGroup, false);
        HorizontalRecyclerListViewHolder viewHolder =
                new HorizontalRecyclerListViewHolder(inflate);
        viewHolder.mImageView = (NetworkImageView) inflate.findViewById(R.id.recycler_item_app_image);
        viewHolder.mTitleView = (TextView) inflate.findViewById(R.id.recycler_item_app_title);
        viewHolder.mSelectorLayout = inflate.findViewById(R.id.recent_app_selector_view);
        // Each holder keeps its own reference to the adapter's listener.
        viewHolder.mListener = this.mListener;
        return viewHolder;
    }
}
