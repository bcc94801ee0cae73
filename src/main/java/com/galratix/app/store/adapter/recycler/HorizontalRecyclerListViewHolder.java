/*
 * Caches one horizontal list item's views, its bound game data and a click listener. The adapter
 * assigns every field after construction, so they are null until onCreateViewHolder and
 * onBindViewHolder have run.
 */
package com.galratix.app.store.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.recent.GameListItemData;
import com.android.volley.toolbox.NetworkImageView;

public final class HorizontalRecyclerListViewHolder
        extends RecyclerView.ViewHolder {

    public NetworkImageView mImageView;

    public GameListItemData mData;

    public ListItemClickListener mListener;

    public TextView mTitleView;

    public View mSelectorLayout;

    public HorizontalRecyclerListViewHolder(View view) {
        super(view);
    }

    /**
     * Callback that receives the game item data of a clicked entry.
     */
    public interface ListItemClickListener {
        void onClick(GameListItemData data);
    }
}
