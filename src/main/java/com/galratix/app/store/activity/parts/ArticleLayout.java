/*
 * Builds a wrapping group of article entries: once the caller sets articleName and articles,
 * createArticleView adds one view per entry (clickable labels for the maker, series, author,
 * keyword, scenario and tag kinds, plain text otherwise) or a single "none" text. onMeasure then
 * chains the TextView children left to right with RelativeLayout rules, starting a new row when
 * the width runs out.
 */
package com.galratix.app.store.activity.parts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.entity.connection.ArticleEntity;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.LabelTextView;
import com.galratix.app.store.view.LabelTextView.LabelStyle;

import java.util.List;

public final class ArticleLayout extends RelativeLayout {

	public final Context context;
    public String articleName;
    public List articles;
    public final boolean isAdult;
	public String appType = "2";
	public String appTitle = "";
	public String appId = "";
	/**
	 * Key of the saved theme mode in the "setting" preferences, read when styling labels.
	 */
	public final String PREF_KEY_THEME_MODE = "key_theme_mode";

	public ArticleLayout(Context context, boolean isAdult) {
		super(context);
		this.context = context;
        this.isAdult = isAdult;
	}

	public final void createArticleView() {
		int padding = getContext().getResources().getDimensionPixelSize(R.dimen.detail_article_padding);
		// A list whose only entry has a null name counts as empty, so the "none" text is shown
		// instead of a blank entry.
		if (null == articles || 0 == articles.size() || (articles.size() == 1 && ((ArticleEntity) articles.get(0)).getName() == null)) {
			makeNullText();
		} else {
			for (Object obj : articles) {
				ArticleEntity article = (ArticleEntity) obj;
				if ("maker".equals(articleName)
						|| "series".equals(articleName)
						|| "author".equals(articleName)
						|| "keyword".equals(articleName)
						|| "scenario".equals(articleName)
                        || "tag".equals(articleName)
				) {
					LabelTextView labelTextView = getLabelTextView(article);
					if (labelTextView != null) {
						addView(labelTextView);
					}
				} else {
					TextView contentTextView = getContentTextView(article, padding);
					addView(contentTextView);
				}
			}
		}
	}

	private TextView getContentTextView(ArticleEntity article, int padding) {
		TextView normalTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.parts_normal_textview, null, false);
		// Children need distinct ids because onMeasure anchors following views to them with
		// RIGHT_OF, ALIGN_BASELINE and BELOW.
		normalTextView.setId(normalTextView.hashCode());
		normalTextView.setText(article.getName());
		normalTextView.setTag(article.getCode());
		normalTextView.setPadding(0, 0, padding, 0);
		return normalTextView;
	}

	private LabelTextView getLabelTextView(ArticleEntity article) {
		LabelTextView labelTextView = (LabelTextView) LayoutInflater.from(context).inflate(R.layout.parts_label, null, false);
		LabelStyle style = LabelStyle.DEFAULT;

		// 保存されたテーマ設定は既定のナイトモードと異なる場合のみ反映
		int themeMode = -1;
		// Below Android S themeMode stays -1, so labels keep the default style there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			int savedMode = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(PREF_KEY_THEME_MODE, 0);
			if (savedMode != AppCompatDelegate.getDefaultNightMode()) {
				if (savedMode == AppCompatDelegate.MODE_NIGHT_NO) {
					themeMode = AppCompatDelegate.MODE_NIGHT_NO;
				} else if (savedMode == AppCompatDelegate.MODE_NIGHT_YES) {
					themeMode = AppCompatDelegate.MODE_NIGHT_YES;
				} else {
					// A saved mode other than NO or YES becomes 0, which leaves the default style.
					themeMode = 0;
				}
			}
		}
		// ダークテーマ指定の場合
		if (themeMode >= AppCompatDelegate.MODE_NIGHT_NO && themeMode == AppCompatDelegate.MODE_NIGHT_YES) {
			style = LabelStyle.DARK;
		}
		labelTextView.setColorStyle(style);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int dp = ApplicationUtil.convertDpToPx(context);
		// These right and bottom gaps are counted in each label's width by onMeasure.
		layoutParams.setMargins(0, 0, dp, dp);
		labelTextView.setLayoutParams(layoutParams);
		labelTextView.setId(labelTextView.hashCode());
        // The name is checked only after inflating and styling; an empty name returns null, which
        // createArticleView skips.
        if (CommonUtil.isEmpty(article.getName())) {
            return null;
        }
		labelTextView.setText(article.getName());
		labelTextView.setTag(article);
		// The entry travels in the tag, so a tap opens the entry of the tapped label.
		labelTextView.setOnClickListener(v -> openArticle((ArticleEntity) v.getTag()));
		return labelTextView;
	}

	/**
	 * Opens the paid games of a label's article (maker, series, author, keyword, scenario or tag)
	 * in the search result list (GameListActivity type 4 with the article and its id).
	 */
	private void openArticle(ArticleEntity article) {
		Intent intent = new Intent(context, GameListActivity.class);
		intent.putExtra("extrakeyIsAdult", isAdult);
		intent.putExtra("activity_type", 4);
		intent.putExtra("GetAppListArticle", articleName);
		intent.putExtra("GetAppListId", article.getId());
		intent.putExtra("articleWord", article.getName());
		// the layout is made with the application's context, which starts screens in a task
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public final void makeNullText() {

		TextView text = (TextView) LayoutInflater.from(context)
				.inflate(R.layout.parts_normal_textview, null, false);
		text.setText(this.getContext().getString(R.string.none));

		this.addView(text);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// total_width sums measured widths plus side margins across the current row; line is the
		// previous child and row the first child of the current row.
		int width_size = MeasureSpec.getSize(widthMeasureSpec);
		int total_width = 0;

		View line = null;
		View row = null;

		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = this.getChildAt(i);
			// Children other than TextView are hidden and take no part in placement.
			if(!(childAt instanceof TextView)){
				childAt.setVisibility(GONE);
				continue;
			}
			TextView child = (TextView) childAt;
			RelativeLayout.LayoutParams childParam = (RelativeLayout.LayoutParams) child.getLayoutParams();
			child.measure(widthMeasureSpec, heightMeasureSpec);

			int child_width = child.getMeasuredWidth() + childParam.leftMargin + childParam.rightMargin;

			if (null == line) {
				childParam.addRule(ALIGN_PARENT_TOP);
				childParam.addRule(ALIGN_PARENT_LEFT);

				row = child;
				total_width = child_width;
			} else {
				total_width += child_width;

				// With width 300 and children 120 wide, the second makes 240 and sits right of the
				// first; the third makes 360, so it starts a row below the row's first child and
				// total_width restarts at 120.
				if (width_size >= total_width) {
					childParam.addRule(RIGHT_OF, line.getId());
					childParam.addRule(ALIGN_BASELINE, line.getId());

				} else {
					total_width = child_width;

					childParam.addRule(ALIGN_PARENT_LEFT);
					childParam.addRule(BELOW, row.getId());

					row = child;
				}
			}

			child.setLayoutParams(childParam);

			line = child;
		}

		// Rules are set before the superclass measure so RelativeLayout uses them in this pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
