/*
 * Shows exactly two ranking tabs in a RecyclerView. Each tab's content is a LinearLayout built
 * once in the constructor and kept in rankingViewMap under keys 0 and 1. On bind, the holder's
 * inflated container is cleared and the tab layout for that position is moved into it. Tab content
 * therefore survives holder recycling instead of being rebuilt.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.store.R;

import java.util.HashMap;

public final class TopRankingTabAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final HashMap<Integer, LinearLayout> rankingViewMap = new HashMap<>();

    public TopRankingTabAdapter(Context context) {

        this.context = context;
        // Keys match the adapter positions 0 and 1 reported by getItemCount.
        rankingViewMap.put(0, new LinearLayout(context));
        rankingViewMap.put(1, new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LinearLayout rankingView = (LinearLayout) ((TopRankingTabAdapter$ViewHolder) holder).itemView;
        // Cleared so a recycled holder does not keep the other tab's layout as well.
        rankingView.removeAllViews();
        LinearLayout view = rankingViewMap.get(position);
        if (view != null) {
            // A view can have only one parent; if a tab's view is still attached to another
            // holder, it is detached from that holder first.
            ViewGroup oldParent = (ViewGroup) view.getParent();
            if (oldParent != null) {
                oldParent.removeView(view);
            }
            rankingView.addView(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the item view itself.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.top_ranking_tab, parent, false);
        return new TopRankingTabAdapter$ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // Fixed to the two layouts created in the constructor; a larger count would bind empty
        // containers.
        return 2;
    }
}
