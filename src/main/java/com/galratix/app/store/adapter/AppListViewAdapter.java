/*
 * Binds PaidGameEntity items to list rows through a view holder stored in each row's tag. Each
 * bind sets the image, new badge, name cut to two lines, first maker name, genre names and PR
 * text. It also sets a price block with limited-sale, single-price and campaign cases.
 * mAppListType switches extra parts: 1 shows a rank number, 2 shows a paid-game heading, and any
 * other value hides both. resource, mInflater and mImageLoader are not set by the constructor and
 * must be assigned before use.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.ArticleEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.TextUtil;
import com.galratix.app.store.util.ViewHelperUtil;
import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * List表示用
 */
public final class AppListViewAdapter extends ArrayAdapter<PaidGameEntity> {

	public int resource;
	public LayoutInflater mInflater;
	public ImageLoader mImageLoader;
	/**
	 * 1 turns on the rank, 2 the paid-game heading.
	 */
	public int mAppListType;
	
	public AppListViewAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        AppListViewAdapter$ViewHolder holder;
        if (convertView == null) {
			// Holder fields are found once per inflated row and reused through the tag, so a
			// recycled row skips the lookups.
			convertView = mInflater.inflate(resource, null);

			holder = new AppListViewAdapter$ViewHolder();

            holder.image = convertView.findViewById(R.id.searchResultListItemGameImage);
            holder.isNew = convertView.findViewById(R.id.listItemNewIcon);
            holder.appName = convertView.findViewById(R.id.listItemGameName);
            holder.pr = convertView.findViewById(R.id.listItemPrtext);
            holder.genre = convertView.findViewById(R.id.listItemGameGenre);
            holder.brand = convertView.findViewById(R.id.listItemGameBrand);
            holder.rank = convertView.findViewById(R.id.listItemRankText);
            holder.sellingPrice = convertView.findViewById(R.id.listItemAppPrice);
            holder.usualPrice = convertView.findViewById(R.id.listItemAppUsualPrice);
            holder.setProductType = convertView.findViewById(R.id.setProductType);
            holder.searchGameType = convertView.findViewById(R.id.searchGameType);
            convertView.setTag(holder);
		}else{
			
			// Relies on the recycled row having been inflated by the branch above, which set the
			// tag.
			holder = (AppListViewAdapter$ViewHolder)convertView.getTag();
		}

        PaidGameEntity entity = getItem(position);

        // The placeholder is set before each URL so a reused row does not keep the earlier item's
        // image while loading.
        holder.image.setDefaultImageResId(R.drawable.ico_loading_l);

        String imgurl = ViewHelperUtil.getPackageUrl(true, entity.getContentId());
        holder.image.setImageUrl(imgurl, mImageLoader);
        View image = convertView.findViewById(R.id.searchResultListItemGameImage);
        image.setVisibility(View.VISIBLE);

        if (entity.isNew()) {
            holder.isNew.setVisibility(View.VISIBLE);
            holder.isNew.setColorStyle(LabelTextView.LabelStyle.RED);
        } else {
            holder.isNew.setVisibility(View.GONE);
        }
        
        // ゲーム名
        holder.appName.setText(Html.fromHtml(entity.getAppName()));

        // Cuts the name to two lines right after the text is set.
        TextUtil.multilineEllipsize(holder.appName, 2);
        //---------------------------------------------------
        // ブランド名
        List<ArticleEntity> maker = entity.getMaker();
        // Only the first maker is shown; a null or empty list hides the brand label.
        if (maker != null && maker.size() >= 1) {
            holder.brand.setText(maker.get(0).getName());
            holder.brand.setVisibility(View.VISIBLE);
            holder.brand.setColorStyle(LabelTextView.LabelStyle.DEFAULT);
        } else {
            holder.brand.setVisibility(View.GONE);
        }

        // ジャンル
        String namesPaidGame = CommonUtil.getNamesPaidGame(entity.getGenre());
        // An empty joined string hides the genre line instead of showing a blank one.
        if (namesPaidGame.length() > 0) {
            holder.genre.setText(namesPaidGame);
            holder.genre.setVisibility(View.VISIBLE);
        } else {
            holder.genre.setVisibility(View.GONE);
        }

        if (!CommonUtil.isEmpty(entity.getPrText())) {
            holder.pr.setText(entity.getPrText());
            holder.pr.setBackgroundResource(R.drawable.paid_back_res);
            holder.pr.setTextColor(0xffec4267);
            holder.pr.setVisibility(View.VISIBLE);
        } else {
            holder.pr.setVisibility(View.GONE);
        }
        //---------------------------------------------------
        String price = ViewHelperUtil.convertPrice(getContext(), entity.getPrice());
        String campaignPrice = ViewHelperUtil.convertPrice(getContext(), entity.getCampaignPrice());

        View limitedSellLabel = convertView.findViewById(R.id.limited_sell_label);
        // Reset first so a reused row does not keep the label from a limited-sale item.
        limitedSellLabel.setVisibility(View.GONE);
        if (entity.isLimitedSell()) {
            holder.sellingPrice = convertView.findViewById(R.id.listItemAppPrice);
            holder.sellingPrice.setText(price);
            holder.usualPrice.setVisibility(View.GONE);
            limitedSellLabel.setVisibility(View.VISIBLE);
        } else if (CommonUtil.isEmpty(campaignPrice)) {
            holder.sellingPrice = convertView.findViewById(R.id.listItemAppPrice);
            holder.sellingPrice.setText(price);
            // GONE, so the hidden usual price takes no space in the row.
            holder.usualPrice.setVisibility(View.GONE);
        } else {
            holder.sellingPrice.setText(campaignPrice);
            holder.usualPrice.setVisibility(View.VISIBLE);

            holder.usualPrice.setText(price);
            Paint p = holder.usualPrice.getPaint();
            // Keeps the existing flags and adds strike-through; the other branches hide this view,
            // so the flag shows only in the campaign case.
            p.setFlags(holder.usualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            p.setAntiAlias(true);
        }
        //---------------------------------------------------
        // 順位表示
        if (holder.rank != null) {
        	if (mAppListType == 1) {
        		// The rank is the position plus one, so position 0 shows "1" and position 9 shows
        		// "10".
        		holder.rank.setText(Integer.toString(position + 1));
        	}
        	holder.rank.setVisibility(mAppListType == 1 ? View.VISIBLE : View.GONE);
        }
        //---------------------------------------------------
        // セット商品 or 期間限定販売商品
        if (holder.setProductType != null) {
            // A set product takes priority; the limited label shows only for non-set items whose
            // isHide is true.
            if(entity.isSetProduct()){
                holder.setProductType.setText(R.string.set_product);
                holder.setProductType.setVisibility(View.VISIBLE);

            }else if(entity.isHide()){
                holder.setProductType.setText(R.string.set_limited_product);
                holder.setProductType.setVisibility(View.VISIBLE);
            }else{
                holder.setProductType.setVisibility(View.GONE);
            }
        }
        //---------------------------------------------------
        // 有料ゲームの場合見出しを表示
        if (holder.searchGameType != null) {
        	// Heading text and style are set only in mode 2, but visibility is set on every bind,
        	// so a recycled row's heading never shows in other modes.
        	if (mAppListType == 2) {
                holder.searchGameType.setBackgroundResource(R.drawable.paid_back_res);
                holder.searchGameType.setText(R.string.paid_app_game);
                holder.searchGameType.setTextColor(0xffec4267);
        	}
            holder.searchGameType.setVisibility(mAppListType == 2  ? View.VISIBLE : View.GONE);
        }
        
		return convertView;
	}
}
