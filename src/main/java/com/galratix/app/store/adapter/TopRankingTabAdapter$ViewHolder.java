/*
 * Wraps one ranking tab's container layout for TopRankingTabAdapter.
 */
package com.galratix.app.store.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopRankingTabAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public TopRankingTabAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
