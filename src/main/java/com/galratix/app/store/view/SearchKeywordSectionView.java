package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.util.CommonUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * One section of the search overlay: a title, an optional "more" button and a list of keyword
 * buttons (keywordSectionItemList) that report their clicks to the section's listener.
 */
public class SearchKeywordSectionView extends LinearLayout {
    public final TextView mTitle;
    public final TextView mMoreButton;
    public final FlexboxLayout mItemList;
    public SearchKeywordSectionView$OnClickListener mClickListener;

    /**
     * Inflates the section layout into this view, so the three lookups below find ids from that
     * layout. The more-button handler reads mClickListener at click time, so the listener may be
     * set later.
     */
    public SearchKeywordSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.parts_search_keyword_section, this);
        mTitle = findViewById(R.id.keywordSectionTitle);
        mMoreButton = findViewById(R.id.keywordSectionMoreButton);
        mItemList = findViewById(R.id.keywordSectionItemList);
        mMoreButton.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClickMore();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * An empty text hides the "more" button.
     */
    public void setMoreButtonText(String text) {
        mMoreButton.setText(text);
        // A text that CommonUtil.isEmpty accepts hides the button, though the text is still set on
        // it.
        mMoreButton.setVisibility(CommonUtil.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setClickListener(SearchKeywordSectionView$OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Replaces the buttons with one per item. mode is how many buttons share a row; 0 lets each
     * button be as wide as its text and wraps them.
     */
    public void setListItems(int mode, List<SearchKeywordSectionView$KeywordItem> items) {
        // The old buttons are removed first, so a null list leaves the section empty rather than
        // stale.
        mItemList.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final SearchKeywordSectionView$KeywordItem item = items.get(i);
            // Copies the index into a final local on each pass, so every click lambda reports its
            // own position.
            final int position = i;
            ButtonTextView button = new ButtonTextView(getContext(), null);
            button.setText(item.text);
            button.setColorStyle(item.style);
            button.setTextGravity(item.gravity);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The basis is a fraction of the row. Mode 3 gives 1/3 ≈ 0.333, so three buttons share
            // a row. Mode 0 or below keeps each button at its text width.
            if (mode > 0) {
                params.setFlexBasisPercent(1.0f / mode);
            }
            button.setLayoutParams(params);
            // The listener is looked up on click, so setClickListener works before or after
            // setListItems.
            button.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onClickItem(position, item.text, item.code);
                }
            });
            mItemList.addView(button);
        }
    }
}
