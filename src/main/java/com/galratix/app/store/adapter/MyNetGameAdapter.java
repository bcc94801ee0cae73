/*
 * ArrayAdapter that binds NetGameEntity rows with the same view-holder reuse as the paid-game
 * adapter. It differs in that the title tag holds the app id, the image URL is taken directly from
 * getPackageSrc, and the placeholder is ico_loading. Views are looked up only on inflation and are
 * reached afterwards through the MyNetGameViewHolder tag.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class MyNetGameAdapter extends ArrayAdapter<NetGameEntity> {
    public final LayoutInflater mInflater;
    public final int resource;
    public final ImageLoader mImageLoader;

    public MyNetGameAdapter(final Context context, final int resource, final List<NetGameEntity> games,
                            final ImageLoader imageLoader) {
        super(context, resource, games);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        mImageLoader = imageLoader;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final MyNetGameViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(resource, null);

            final TextView title = (TextView) convertView.findViewById(R.id.myAppTitle);
            final NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.packageImage);
            image.setDefaultImageResId(R.drawable.ico_loading);
            final TextView updateHint = (TextView) convertView.findViewById(R.id.updateHint);

            holder = new MyNetGameViewHolder();
            holder.title = title;
            holder.image = image;
            holder.updateHint = updateHint;
            convertView.setTag(holder);
        } else {
            // A recycled view must have been created by this adapter, or the cast of its tag
            // fails.
            holder = (MyNetGameViewHolder) convertView.getTag();
        }

        final NetGameEntity item = getItem(position);

        holder.title.setText(Html.fromHtml(item.getAppName()));
        // The app id is kept on the title view, apart from the holder stored on the row.
        holder.title.setTag(item.getAppId());
        holder.image.setImageUrl(item.getPackageSrc(), mImageLoader);

        // Visibility is set on every bind so that recycled rows do not keep a stale update hint.
        if (item.isUpdate()) {
            holder.updateHint.setVisibility(View.VISIBLE);
        } else {
            holder.updateHint.setVisibility(View.GONE);
        }

        return convertView;
    }
}
