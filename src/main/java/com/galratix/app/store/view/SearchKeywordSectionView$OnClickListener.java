package com.galratix.app.store.view;

/**
 * Clicks in a SearchKeywordSectionView: a keyword button (its index in the list, its text and its
 * code) or the section's "more" button.
 */
public interface SearchKeywordSectionView$OnClickListener {
    /**
     * position is the item's index in the list last passed to setListItems.
     */
    void onClickItem(int position, String text, String code);

    void onClickMore();
}
