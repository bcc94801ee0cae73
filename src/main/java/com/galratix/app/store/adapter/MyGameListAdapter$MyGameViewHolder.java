/*
 * A plain RecyclerView holder wrapping one inflated grid cell; MyGameListAdapter reaches every
 * child view through itemView when it binds an entry.
 */
package com.galratix.app.store.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *   ゲームアイコン内で使用するViewHolder.
 *
 */
public final class MyGameListAdapter$MyGameViewHolder extends RecyclerView.ViewHolder {

    /**
     * コンストラクタ.
     *
     * @param itemView ItemView
     */
    public MyGameListAdapter$MyGameViewHolder(View itemView) {
        super(itemView);
    }
}
