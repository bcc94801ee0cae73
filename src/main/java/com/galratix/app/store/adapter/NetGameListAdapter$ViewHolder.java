/*
 * Holds the image and text views of one net game row, found once at inflation and kept on the
 * row's tag for reuse.
 */
package com.galratix.app.store.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public final class NetGameListAdapter$ViewHolder {

    public NetworkImageView image;
    public TextView appName;
    public TextView which;
    public TextView description;
    public TextView netGameGenre;
    public TextView divider;
    public TextView rank;
    public TextView sellingPrice;
}
