/*
 * TabLayout subclass that replaces a tab's view with one inflated from parts_badge_tab. The
 * title's text colors and the selected indicator color depend on whether the tab is adult or
 * general. mContext keeps the constructor's context for inflating and for resolving color lists.
 */
package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galratix.app.store.R;
import com.galratix.app.store.util.CommonUtil;
import com.google.android.material.tabs.TabLayout;


/**
 * アプリ(ゲーム)種別タブ用
 */
public class AppTypeTabLayout extends TabLayout {

    public final Context mContext;

    public AppTypeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    /**
     * タブテキスト設定
     *
     * @param currentTab タブ
     * @param text テキスト
     * @param isAdult 選択色変更に必要
     */
    public final TabLayout.Tab setTabText(TabLayout.Tab currentTab, String text, boolean isAdult) {
        if (CommonUtil.isEmpty(text)) { // テキストが空なら何もしない
            return currentTab;
        }

        int color = R.color.tab_general_selected;
        if (isAdult) {
            color = R.color.tab_adult_selected;
        }
        // The indicator color applies to the whole TabLayout, not just this tab, so the last call
        // decides it for every tab.
        setSelectedTabIndicatorColor(getResources().getColor(color));

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent; TabLayout gives the view its own layout params when
        // setCustomView attaches it.
        View tabView = inflater.inflate(R.layout.parts_badge_tab, null);
        TextView tabTitle = tabView.findViewById(R.id.tab_title);

        int textColor = R.drawable.tab_btn_text_general_selector;
        if (isAdult) {
            textColor = R.drawable.tab_btn_text_adult_selector;
        }
        // A color state list, so the title changes color with its selected state instead of
        // holding one fixed color.
        tabTitle.setTextColor(ContextCompat.getColorStateList(mContext, textColor));
        tabTitle.setText(text);

        // カスタムビューを設定し、タブの表示を更新する
        currentTab.setCustomView(tabView);

        // Returns the same tab for chaining; with empty text the tab keeps its earlier view and
        // the indicator color is left as it was.
        return currentTab;
    }
}
