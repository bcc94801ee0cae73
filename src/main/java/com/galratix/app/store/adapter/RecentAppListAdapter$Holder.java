/*
 * Holds one recent-app row's views, including a separate thumbnail view used only for paid games.
 */
package com.galratix.app.store.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public final class RecentAppListAdapter$Holder {

    public NetworkImageView image;
    public TextView appName;
    public TextView appDescription;
    public TextView kind;
    public NetworkImageView mPaidGameImage;
}
