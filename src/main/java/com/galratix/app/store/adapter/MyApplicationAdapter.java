/*
 * ArrayAdapter that binds PaidGameEntity rows using the view-holder pattern. The first time a row
 * view is inflated, its title, image and update-hint views are looked up once and kept in a
 * MyApplicationViewHolder stored as the view's tag, and recycled views read the holder back. Each
 * bind sets the title from HTML, loads the package image from a URL built from the content id, and
 * shows or hides the update hint.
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
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.ViewHelperUtil;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class MyApplicationAdapter extends ArrayAdapter<PaidGameEntity> {
    public final LayoutInflater mInflater;
    public final int resource;
    public final ImageLoader mImageLoader;

    public MyApplicationAdapter(final Context context, final int resource, final List<PaidGameEntity> games,
                                final ImageLoader imageLoader) {
        super(context, resource, games);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        mImageLoader = imageLoader;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final MyApplicationViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(resource, null);

            final TextView title = (TextView) convertView.findViewById(R.id.myAppTitle);
            final NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.packageImage);
            // The loading drawable is set once per inflated view and is shown until the network
            // image arrives.
            image.setDefaultImageResId(R.drawable.ico_loading_l);
            final TextView updateHint = (TextView) convertView.findViewById(R.id.updateHint);

            holder = new MyApplicationViewHolder();
            holder.title = title;
            holder.image = image;
            holder.updateHint = updateHint;
            convertView.setTag(holder);
        } else {
            holder = (MyApplicationViewHolder) convertView.getTag();
        }

        final PaidGameEntity item = getItem(position);

        holder.title.setText(Html.fromHtml(item.getAppName()));
        // The product id is stored on the title view's tag, which is separate from the holder tag
        // on the row view.
        holder.title.setTag(item.getProductId());
        // The image URL comes from ViewHelperUtil.getPackageAdultUrl applied to the item's content
        // id, and the shared ImageLoader fetches it.
        holder.image.setImageUrl(ViewHelperUtil.getPackageAdultUrl(item.getContentId()), mImageLoader);

        // Both branches set visibility, because a recycled row still carries the previous item's
        // hint state.
        if (item.isUpdate()) {
            holder.updateHint.setVisibility(View.VISIBLE);
        } else {
            holder.updateHint.setVisibility(View.GONE);
        }

        return convertView;
    }
}
