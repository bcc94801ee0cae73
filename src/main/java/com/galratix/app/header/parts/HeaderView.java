/*
 * A header bar that inflates a fixed layout into itself, caches its logo, search, floor,
 * login-navigation and notice controls and a floor label, and always measures to 45dp tall. The
 * constructor must run the inflate before the lookups, since every cached field comes from those
 * children. Callers then attach click handlers through the listener setters, which act on
 * whichever view each field holds at call time.
 */
package com.galratix.app.header.parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.app.common.R;

public class HeaderView extends RelativeLayout{
	private Context mContext;
	private boolean isShowingMenu;				
	private boolean isShowingFloor;				
	private boolean isLogoR18;					
	private ImageView logoBtn;
	private Button searchBtn;					
	private Button floorBtn;					
	private Button loginNaviBtn;
	private Button noticeBtn;
	private ImageView noticeSeparator;
	private RelativeLayout rel;
	private TextView floorText;

	/**
	 * Delegates to the two-argument constructor with null attributes, so inflation and lookups
	 * happen here too.
	 */
	public HeaderView(Context context) {
		this(context, null);
		mContext =context;
	}

	@SuppressLint("Recycle")
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext =context;
		isShowingMenu = false;
		isShowingFloor = false;

		//リソースの適用
		inflate(context, R.layout.parts_header, this);

		//各ボタンの取得
		logoBtn 		= (ImageView) findViewById(R.id.headerDmmIcon);
		// An id absent from the inflated layout leaves its field null, and the matching listener
		// setter would then throw.
		searchBtn 		= (Button) findViewById(R.id.headerSearchIcon);
		floorBtn 		= (Button) findViewById(R.id.headerFloorIcon);
		loginNaviBtn 	= (Button) findViewById(R.id.headerLoginNaviIcon);
		noticeBtn 	 	= (Button) findViewById(R.id.headerNoticeIcon);
		noticeSeparator = (ImageView) findViewById(R.id.headerNoticeSeparatorBar);
		rel      		= (RelativeLayout)findViewById(R.id.part_header_relative);
		floorText 		= (TextView) findViewById(R.id.headerFloorText);

		//フロアテキスト：非表示
		floorText.setVisibility(View.GONE);
		//背景画像の適用
		setBackgroundResource(R.drawable.bg_header);
	}




	/** 各ボタン ＞ リスナ */
	public void setLogoBtnListener(OnClickListener ocl){
		// Uses the cached field, so if setLogoBtn later swaps it, this listener stays on the old
		// view.
		logoBtn.setOnClickListener(ocl);
	}

	public void setSearchBtnListener(OnClickListener ocl){
		searchBtn.setOnClickListener(ocl);
	}

	public void setLoginNaviBtnListener(OnClickListener ocl){
		loginNaviBtn.setOnClickListener(ocl);
	}
	public void setNoticBtnListener(OnClickListener ocl){
		noticeBtn.setOnClickListener(ocl);
	}


	public void setFloorBtnListener(OnClickListener ocl){
		floorBtn.setOnClickListener(ocl);
	}




	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call measures the children first; only this view's own size is then replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float density = getResources().getDisplayMetrics().density;
		// Height is 45dp in pixels, truncated: density 2.0 gives 90, density 1.5 gives 67.
		int height = (int) (45*density);
		
		// The spec's size is taken whatever its mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
	}



	/** 各Flag ＞ Set */
	public void setShowingMenu(boolean isShowingMenu) {
		this.isShowingMenu = isShowingMenu;
	}

	public void setShowingFloor(boolean isShowingFloor) {
		this.isShowingFloor = isShowingFloor;
	}

	public void setFloorTextColor(int color){
		// Looks the label up by id rather than using floorText, so it colors the inflated view
		// even after setFloorText replaced the field.
		TextView text = (TextView) findViewById(R.id.headerFloorText);
		text.setTextColor(color);
	}

	public void setLogoR18(boolean isLogoR18) {
		this.isLogoR18 = isLogoR18;
	}


	/** 各ボタン ＞ Get/Set */
	public ImageView getLogoBtn() {
		return logoBtn;
	}
	/**
	 * Setters change only the cached reference, not the view hierarchy.
	 */
	public void setLogoBtn(ImageView logoBtn) {
		this.logoBtn = logoBtn;
	}

	public Button getSearchBtn() {
		return searchBtn;
	}
	public void setSearchBtn(Button searchBtn) {
		this.searchBtn = searchBtn;
	}

	public Button getFloorBtn() {
		return floorBtn;
	}
	public void setFloorBtn(Button floorBtn) {
		this.floorBtn = floorBtn;
	}

	public Button getLoginNaviBtn() {
		return loginNaviBtn;
	}
	public void setLoginNavi(Button loginNaviBtn) {
		this.loginNaviBtn = loginNaviBtn;
	}


	public TextView getFloorText() {
		return floorText;
	}
	public void setFloorText(TextView text) {
		this.floorText = text;
	}

	public void setNoticeSep(ImageView sep) {
		this.noticeSeparator = sep;
	}

	public ImageView getNoticeSep() {
		return noticeSeparator;
	}

	public Button getNoticeBtn() {
		return noticeBtn;
	}

	public void setNotice(Button noticeBtn) {
		this.noticeBtn = noticeBtn;
	}
	/**
	 * Returns the container looked up as part_header_relative in the constructor.
	 */
	public RelativeLayout getNoticeRel() {
		return rel;
	}
	public void setNoticeRel(RelativeLayout rel) {
		this.rel = rel;
	}

}
