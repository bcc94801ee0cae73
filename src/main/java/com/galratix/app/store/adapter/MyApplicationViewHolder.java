/*
 * Caches one row's image, title and update-hint views so recycled rows skip findViewById.
 */
package com.galratix.app.store.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public final class MyApplicationViewHolder {
    public NetworkImageView image;
    public TextView title;
    public TextView updateHint;
}
