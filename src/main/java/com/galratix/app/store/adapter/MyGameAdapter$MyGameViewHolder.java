/*
 * A plain RecyclerView holder that only wraps the inflated item; MyGameAdapter finds its child
 * views through itemView on every bind.
 */
package com.galratix.app.store.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ゲームアイコン内で使用するViewHolder.
 */
public final class MyGameAdapter$MyGameViewHolder extends RecyclerView.ViewHolder {

    /**
     * コンストラクタ.
     *
     * @param itemView ItemView
     */
    public MyGameAdapter$MyGameViewHolder(View itemView) {
        super(itemView);
    }
}
