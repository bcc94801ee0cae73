/*
 * Binds PaidGameEntity items to grid cells: the package image loads through a Volley ImageLoader,
 * followed by a new badge, a PR line, the price block and the app name. The price block has three
 * cases. A limited sale shows one price and a label, an item with no campaign price shows one
 * price, and a campaign shows the campaign price beside the struck-through usual price. The
 * constructor does not set resource, mInflater or mImageLoader, so the caller must fill them in
 * before the grid asks for views.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.TextView;


import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.view.LabelTextView;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.TextUtil;
import com.galratix.app.store.util.ViewHelperUtil;


/**
 * Grid表示用
 */
public final class AppGridViewAdapter extends ArrayAdapter<PaidGameEntity> {

	/**
	 * Layout inflated for new cells; held separately from the one passed to the ArrayAdapter
	 * constructor.
	 */
	public int resource;
	public LayoutInflater mInflater;
	public ImageLoader mImageLoader;

	public AppGridViewAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

		if (v == null) {
			// Cells are reused without a holder, so every child view is looked up again on each
			// bind.
			v = mInflater.inflate(resource, null);
	
		}


		NetworkImageView  image = (NetworkImageView)v.findViewById(R.id.gridItemAppImage);
		// Shown until the URL loads; set on every bind because a recycled cell still holds the
		// earlier image state.
		image.setDefaultImageResId(R.drawable.ico_loading_l);

		TextView prView = (TextView)v.findViewById(R.id.gridItemWhich);
		TextView prBottomMargin = (TextView)v.findViewById(R.id.gridItemButtomMargin);

        PaidGameEntity entity = getItem(position);
		String imgurl = ViewHelperUtil.getPackageUrl(true, entity.getContentId());
        image.setImageUrl(imgurl, mImageLoader);

        LabelTextView isNew = v.findViewById(R.id.listItemNewIcon);
        if (entity.isNew()) {
            isNew.setVisibility(View.VISIBLE);
            isNew.setColorStyle(LabelTextView.LabelStyle.RED);
        } else {
            isNew.setVisibility(View.GONE);
        }

		if (!CommonUtil.isEmpty(entity.getPrText())) {
			prView.setText(entity.getPrText());
			prView.setBackgroundResource(R.drawable.paid_back_res);
			prView.setTextColor(0xffec4267);
			prView.setVisibility(View.VISIBLE);
			// With PR text the spacer is removed; without it the spacer is INVISIBLE, which still
			// takes up its space in the cell.
			prBottomMargin.setVisibility(View.GONE);
		} else {
			prView.setVisibility(View.GONE);
			prBottomMargin.setVisibility(View.INVISIBLE);
		}
		//---------------------------------------------------
        String price = ViewHelperUtil.convertPrice(getContext(), entity.getPrice());
        String campaignPrice = ViewHelperUtil.convertPrice(getContext(), entity.getCampaignPrice());

		TextView sellingPrice = (TextView)v.findViewById(R.id.gridItemAppPrice);
		TextView usualPrice = (TextView)v.findViewById(R.id.gridItemAppUsualPrice);

		View limitedSellLabel = v.findViewById(R.id.grid_limited_sell_label);
		// Reset first so a recycled cell from a limited-sale item does not keep the label.
		limitedSellLabel.setVisibility(View.GONE);
		if (entity.isLimitedSell()) {
			TextView limitedSellingPrice = (TextView)v.findViewById(R.id.gridItemAppPrice);
			limitedSellingPrice.setText(price);
			usualPrice.setVisibility(View.INVISIBLE);
			limitedSellLabel.setVisibility(View.VISIBLE);
			prView.setBackgroundResource(R.drawable.paid_back_res);
			// A limited-sale cell hides the PR line but keeps its space, even if PR text was set
			// above.
			prView.setVisibility(View.INVISIBLE);
			prBottomMargin.setVisibility(View.GONE);
		} else if (CommonUtil.isEmpty(campaignPrice)){
			TextView singlePrice = (TextView)v.findViewById(R.id.gridItemAppPrice);
			singlePrice.setText(price);
			usualPrice.setVisibility(View.INVISIBLE);
		} else {
			sellingPrice.setText(campaignPrice);
			usualPrice.setVisibility(View.VISIBLE);
			usualPrice.setText(price);
			Paint p = usualPrice.getPaint();
			// Adds strike-through to the flags the view already has; the other branches hide
			// usualPrice, so the flag shows only here.
			p.setFlags(usualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			p.setAntiAlias(true);
		}
		//---------------------------------------------------
		TextView appName = (TextView)v.findViewById(R.id.gridItemAppName);
		// The app name may carry HTML markup, which Html.fromHtml renders.
		appName.setText(Html.fromHtml(entity.getAppName()));
        ViewTreeObserver observer = appName.getViewTreeObserver();
        // A one-shot global layout listener is added on every bind and removes itself when it
        // runs. Once laid out, the name is cut to two lines.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextUtil.multilineEllipsize(appName, 2);
            }
        });
	    //---------------------------------------------------

		return v;
	}
}
