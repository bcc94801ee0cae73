/*
 * Holder for one AppListViewAdapter row's views, looked up once per inflated row and kept in the
 * view's tag; rank, setProductType and searchGameType may be null when the layout lacks them.
 */
package com.galratix.app.store.adapter;

import android.widget.TextView;

import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.NetworkImageView;

public final class AppListViewAdapter$ViewHolder {
    public NetworkImageView image;
    public LabelTextView isNew;
    public TextView appName;
    public TextView pr;
    public TextView genre;
    public LabelTextView brand;
    public TextView rank;
    public TextView sellingPrice;
    public TextView usualPrice;
    public TextView setProductType;
    public TextView searchGameType;
}
