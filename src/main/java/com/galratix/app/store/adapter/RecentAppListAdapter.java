/*
 * Binds GameListItemData entries to rows, reusing each recycled row's Holder from its tag. A row
 * shows its thumbnail in one of two image views, the paid one for paid games. It labels the play
 * kind and sets the title from HTML. A description appears only when it is non-empty, and its tag
 * conversion and emoticons are applied only when the kind label is shown.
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
import com.galratix.app.store.recent.GameListItemData;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.EmoticonUtil;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.TextUtil;

import java.util.List;

/**
 * 最近のアプリ一覧アダプタ
 */
public final class RecentAppListAdapter extends ArrayAdapter {

    /**
     * getView inflates this id, not the resource passed to the constructor, so it must be set
     * before rows are drawn.
     */
    public int mResourceId;
    public ImageLoader mImageLoader;

    /**
     * 一覧アダプタ構築
     *
     * @param context
     *         コンテキスト
     * @param resource
     *         リソースID
     * @param recentAppList
     *         リスト
     */
    public RecentAppListAdapter(Context context, int resource, List recentAppList) {

        super(context, resource, recentAppList);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        RecentAppListAdapter$Holder holder;

        if (convertView == null) {

            // Inflated with no parent, matching how the row is then returned to the ListView.
            convertView = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            holder = new RecentAppListAdapter$Holder();
            holder.image = (NetworkImageView) convertView.findViewById(R.id.listItemGameImage);
            holder.mPaidGameImage = (NetworkImageView) convertView.findViewById(R.id.listItemPaidGameImage);
            holder.appName = (TextView) convertView.findViewById(R.id.listItemGameName);
            holder.appDescription = (TextView) convertView.findViewById(R.id.listItemGameDescription);
            holder.kind = (TextView) convertView.findViewById(R.id.gameType);

            convertView.setTag(holder);

        } else {

            holder = (RecentAppListAdapter$Holder) convertView.getTag();
        }

        GameListItemData data = (GameListItemData) getItem(position);

        NetworkImageView image = holder.image;
        // Both image views are reset each time, because a recycled row may have shown the other
        // kind.
        holder.mPaidGameImage.setVisibility(View.GONE);

        // Paid games switch to the paid image view and hide the normal one; for other kinds the
        // normal view is made visible below.
        if (data.getKind() == GameListItemData.GameKind.Paid) {

            image = holder.mPaidGameImage;
            holder.image.setVisibility(View.GONE);
        }

        image.setVisibility(View.VISIBLE);
        image.setDefaultImageResId(R.drawable.ico_loading);
        String url = data.getThumbnailUrl();
        image.setImageUrl(url, mImageLoader);

        // Records whether a kind label is shown; later this decides whether the description gets
        // tag conversion and emoticons.
        boolean isVisibleKind = true;

        // プレイ種別
        int visibleKind;
        // App shows the OLG label and Browser the browser label; any other kind, such as Paid,
        // hides the label.
        if (GameListItemData.GameKind.App == data.getKind()) {

            holder.kind.setText(R.string.display_value_olg);
            visibleKind = View.VISIBLE;

        } else if (GameListItemData.GameKind.Browser == data.getKind()) {

            holder.kind.setText(R.string.display_value_browser);
            visibleKind = View.VISIBLE;
        } else {

            visibleKind = View.GONE;
            isVisibleKind = false;
        }
        holder.kind.setVisibility(visibleKind);

        // ゲーム名
        holder.appName.setText(Html.fromHtml(data.getGameTitle()));

        // 説明文
        String description = data.getDescriptionMiddle();
        // An empty description hides the view, so a recycled row does not keep the previous
        // entry's text.
        if (!CommonUtil.isEmpty(description)) {
            if (isVisibleKind) {

                description = DataUtil.convertDmmOriginalTag(description);

                SpannableStringBuilder smiledText
                        = EmoticonUtil.getSmiledText(parent.getContext(), description);
                holder.appDescription.setText(smiledText);
            } else {

                // Kinds without a label get the raw description, with no tag conversion or
                // emoticons.
                holder.appDescription.setText(description);
            }
            holder.appDescription.setVisibility(View.VISIBLE);
            // Ellipsizing runs after the text is set, cutting it to two lines.
            TextUtil.multilineEllipsize(holder.appDescription, 2);
        } else {

            holder.appDescription.setVisibility(View.GONE);
        }

        return convertView;
    }
}
