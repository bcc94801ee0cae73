/*
 * Builds the paid-apps home tab. It inflates the layout, wires the "more" buttons for new titles
 * and the ranking to startGameListActivity, and fills the search area with brand, genre and price
 * entries. Every button sends a Firebase click event before it navigates. Price input goes through
 * searchPrice, which checks and orders the limits and then opens GameListActivity with activity
 * type 12. Once the activity exists, the host MainActivity is asked to load contents with code 2.
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.galratix.app.store.R;
import com.galratix.app.store.activity.ArticlesActivity;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.base.ActivationEditorActionListener;
import com.galratix.app.store.base.BaseFragment;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.RotationBannerViewPager;
import com.galratix.app.store.analytics.FirebaseEvent;
import com.galratix.app.store.view.AnalyticsSettingMap;

public class PaidAppTabFragment extends BaseFragment{
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The host must be a MainActivity, or the cast on the next line throws ClassCastException.
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).requestContentsLoad(Integer.valueOf(2));
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_paid, container, false);
		
		// The banner pager is kept in the inherited mTopBannerPager field, so code outside this
		// method can reach it.
		mTopBannerPager = (RotationBannerViewPager)view.findViewById(R.id.home_top_banner_pager);
		
		View moreButton = view.findViewById(R.id.home_newcomer_more_btn_paid);
		View rankingMoreButton = view.findViewById(R.id.home_ranking_more_btn);
		
		//更にボタンの作成
		moreButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
                String siteType = FirebaseEvent.getSiteType(isAdult);
                FirebaseEvent.sendClick("APPSTORE_new_title_more_click", siteType, 2 , null);

				// The new-titles list opens with list type 6 and 1 as the third argument; the
				// ranking button below uses 7 and 0.
				startGameListActivity(Integer.valueOf(6), null,  Integer.valueOf(1), null,  null,  null,  null,  null);
			}
		});
		
		rankingMoreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                String siteType = FirebaseEvent.getSiteType(isAdult);
                // The ranking event uses the long form of sendClick, with tab "paid", list name
                // "home_paid" and position 0.
                FirebaseEvent.sendClick("tab_ranking_more", siteType, "paid", ""
                        ,"", "", "", 0 , "home_paid", null);
				startGameListActivity(Integer.valueOf(7), null,  Integer.valueOf(0), null,  null,  null,  null,  null);
			}
		});
		
		View headerSearch = view.findViewById(R.id.home_header_search);
		headerSearch.setVisibility(View.VISIBLE);
		
		// 検索コンテンツの追加
		ViewGroup contentsView = (ViewGroup) view.findViewById(R.id.searchContents);
		// The search rows are added only when the inflated container starts with no children. The
		// last-separator hiding at the end of this block depends on the same check.
		if (contentsView.getChildCount() <= 0) {
			// The inflater is built from the inherited context field, not from the LayoutInflater
			// passed to this method.
			final LayoutInflater inflater2 = LayoutInflater.from(context);
			View searchWays;
			// メーカー
			
			String text;
			// Inflating with a null parent means the row root's layout_* attributes are not
			// applied; the row is then added to the container as it is.
			searchWays = inflater2.inflate(R.layout.parts_search_list_item, null);
			text = context.getResources().getString(R.string.search_brand);
			TextView textView = (TextView) searchWays.findViewById(R.id.listItemSearchWay);
			textView.setText(text);
			searchWays.setClickable(true);
			searchWays.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String siteType = FirebaseEvent.getSiteType(isAdult);
					FirebaseEvent.sendClick("APPSTORE_search_brand_click", siteType, 2 , null);

					// The brand row opens ArticlesActivity with list type 0; the genre row below
					// uses 1, and both pass type 1.
					Intent intent = new Intent(getActivity(), ArticlesActivity.class);
					intent.putExtra("extrakeyIsAdult", isAdult);
					intent.putExtra("extrakeyListType", 0);
					intent.putExtra("extraKeyType", 1);
					startActivity(intent);
				}
			});
			contentsView.addView(searchWays);

			// ジャンル
			
			searchWays = inflater2.inflate(R.layout.parts_search_list_item, null);
			text = context.getResources().getString(R.string.search_genre);
			TextView textView1 = (TextView) searchWays.findViewById(R.id.listItemSearchWay);
			textView1.setText(text);
			searchWays.setClickable(true);
			searchWays.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String siteType = FirebaseEvent.getSiteType(isAdult);
					// The genre row reports the event name "genre", unlike the APPSTORE_ prefixed
					// names of the other rows.
					FirebaseEvent.sendClick("genre", siteType, 2 , null);

					Intent intent = new Intent(getActivity(), ArticlesActivity.class);
					intent.putExtra("extrakeyIsAdult", isAdult);
					intent.putExtra("extrakeyListType", 1);
					intent.putExtra("extraKeyType", 1);
					startActivity(intent);
				}
			});
			contentsView.addView(searchWays);

			// 価格
			
			searchWays = inflater2.inflate(R.layout.parts_search_price_item, null);

			final ImageView button = (ImageView) searchWays
					.findViewById(R.id.button_search_price);

			// The search button image follows the adult flag.
			button.setImageResource(isAdult ? R.drawable.btn_search_adult
					: R.drawable.btn_search_general);
			
			final EditText lowerLimit = (EditText) searchWays.findViewById(R.id.price_search_edit_lower_limit);
			final EditText upperLimit = (EditText) searchWays.findViewById(R.id.price_search_edit_upper_limit);
			// The upper-limit field's editor action is handled by ActivationEditorActionListener,
			// which gets this fragment and both fields.
			upperLimit.setOnEditorActionListener(new ActivationEditorActionListener(this, lowerLimit, upperLimit, 1));
			
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    // Both limits are sent to analytics as one "lower,upper" string, for example
                    // "500,3000".
                    String area = lowerLimit.getText().toString() + "," + upperLimit.getText().toString();

                    String siteType = FirebaseEvent.getSiteType(isAdult);
                    AnalyticsSettingMap params = new AnalyticsSettingMap(area, 26);
                    FirebaseEvent.sendClick("APPSTORE_search_price_click", siteType, 2 , params);

					// The raw text goes to searchPrice; all checks happen there.
					searchPrice(lowerLimit.getText().toString(), upperLimit
							.getText().toString());
				}
			});

			contentsView.addView(searchWays);
			
			// 最後の区切り線を非表示
			View view2 = view.findViewById(R.id.tab_last_separator);
			// Looked up from the fragment root, not from the search rows; it hides the divider
			// after the last entry.
			view2.setVisibility(View.GONE);

		}
		
		
		return view;
	}
	
	/** 
	 * 価格入力から検索
	 * @param lower 下限
	 * @param upper 上限
	 */
	public void searchPrice(final String lower, final String upper) {
		// Local copies let the limits be swapped without changing the final parameters.
		String upperLimit = upper;
		String lowerLimit = lower;
		// If both fields are empty, the method returns and nothing happens.
		if(CommonUtil.isEmpty(lowerLimit) && CommonUtil.isEmpty(upperLimit)) return;
		// Parsing and ordering run only when both limits are filled; a single filled field is
		// passed through as typed. For example, lower "3000" and upper "500" are swapped to 500
		// and 3000. Equal values stay as they are.
		if(!CommonUtil.isEmpty(lowerLimit) && !CommonUtil.isEmpty(upperLimit)){
			int limitLower;
			int limitUpper;
			
			try {
				
				limitLower = Integer.parseInt(lowerLimit);
				limitUpper = Integer.parseInt(upperLimit);
				if(limitLower > limitUpper) {
					String tmp = upperLimit;
					upperLimit = lowerLimit;
					lowerLimit = tmp;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			}
		}
		
		Intent intent = new Intent(getActivity(), GameListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Activity type 12 and both limits are passed as strings, together with the adult flag.
		intent.putExtra("activity_type", 12);
		intent.putExtra("lower_limit", lowerLimit);
        intent.putExtra("upper_limit", upperLimit);

		intent.putExtra("extrakeyIsAdult", isAdult);
		getActivity().startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
