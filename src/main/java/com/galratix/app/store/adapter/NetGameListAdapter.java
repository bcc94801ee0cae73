/*
 * Binds NetGameEntity items to list rows, reusing each recycled row's ViewHolder from its tag so
 * views are looked up only on first inflation. For each row it loads the thumbnail through the
 * shared ImageLoader and labels the app type. It converts the description's tags before emoticon
 * replacement and cuts it to two lines. It shows genre names with a divider, and shows the rank
 * (list type 1) or the price view (list type 2).
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;


import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.NetGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.EmoticonUtil;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.TextUtil;

/**
 * 配信用ゲームリストアダプタ
 */
public final class NetGameListAdapter extends ArrayAdapter {

    /**
     * The constructor sets none of these public fields, so the caller must assign all of them
     * before the first getView; a null mInflater or resource fails on inflation.
     */
    public LayoutInflater mInflater;
    public int resource;
    public ImageLoader mImageLoader;
    public Context mContext;
    public int mAppListType;

    public NetGameListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
        public final View getView(int pos, View convertView, ViewGroup parent) {

        NetGameListAdapter$ViewHolder holder;
        if (convertView == null) {

            // Inflated with no parent, so the row's root layout params come from the ListView
            // rather than this layout's root.
            convertView = mInflater.inflate(resource, null);
            holder = new NetGameListAdapter$ViewHolder();
            holder.image = (NetworkImageView) convertView.findViewById(R.id.listItemGameImage);
            holder.appName = (TextView) convertView.findViewById(R.id.listItemGameName);
            holder.which = (TextView) convertView.findViewById(R.id.gameType);
            holder.description = (TextView) convertView.findViewById(R.id.listItemGameDescription);
            holder.netGameGenre = (TextView) convertView.findViewById(R.id.listItemNetGameGenre);
            holder.divider = (TextView) convertView.findViewById(R.id.extraDivider);
            holder.rank = (TextView) convertView.findViewById(R.id.listItemRankText);
            holder.sellingPrice = (TextView) convertView.findViewById(R.id.listItemAppPrice);

            convertView.setTag(holder);

        } else {

            holder = (NetGameListAdapter$ViewHolder) convertView.getTag();
        }

        // The loading icon shows until the thumbnail arrives, and also replaces a recycled row's
        // old image at once.
        holder.image.setDefaultImageResId(R.drawable.ico_loading);
        holder.image.setImageUrl(((NetGameEntity) getItem(pos)).getPackageSrc(), mImageLoader);

        // Set visible first because a recycled row may have been hidden by the else branch; type
        // "1" shows the browser label, "0" the OLG label, and any other value, including null,
        // hides the label.
        holder.which.setVisibility(View.VISIBLE);
        if ("1".equals(((NetGameEntity) getItem(pos)).getAppType())) {

            holder.which.setText(R.string.display_value_browser);

        } else if ("0".equals(((NetGameEntity) getItem(pos)).getAppType())) {

            holder.which.setText(R.string.display_value_olg);

        } else {

            holder.which.setVisibility(View.GONE);
        }

        holder.appName.setText(Html.fromHtml(((NetGameEntity) getItem(pos)).getAppName()));

        String netGameOverview = ((NetGameEntity) getItem(pos)).getAppDes();

        // Tags are converted before emoticon parsing, so getSmiledText sees the converted text.
        netGameOverview = DataUtil.convertDmmOriginalTag(netGameOverview);

        SpannableStringBuilder text = EmoticonUtil.getSmiledText(mContext, netGameOverview);
        holder.description.setText(text);
        // Limits the description to two lines with an ellipsis after the text has been set.
        TextUtil.multilineEllipsize(holder.description, 2);

        String names = CommonUtil.getNamesNetGame(((NetGameEntity) getItem(pos)).getGenre());

        // An empty name string hides both the genre and the "|" divider, so no stray separator is
        // left.
        if (names.length() > 0) {

            holder.netGameGenre.setText(names);
            holder.netGameGenre.setVisibility(View.VISIBLE);

            holder.divider.setText("|");
            holder.divider.setVisibility(View.VISIBLE);

        } else {

            holder.netGameGenre.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }

        // リスト種別 1 のときだけ順位を表示する
        if (holder.rank != null) {

            if (mAppListType == 1) {

                // Rank is one-based from the row position: position 0 shows "1", position 9 shows
                // "10".
                holder.rank.setText(Integer.toString(pos + 1));
            }

            holder.rank.setVisibility(
                    (mAppListType == 1)
                            ? View.VISIBLE
                            : View.GONE);
        }

        // リスト種別 2 のときだけ価格を表示する
        if (holder.sellingPrice != null) {

            // Only the price view's visibility is set here; its text is left as the layout or
            // earlier binding left it.
            holder.sellingPrice.setVisibility(
                    (mAppListType == 2)
                            ? View.VISIBLE
                            : View.GONE);
        }

        return convertView;
    }
}
