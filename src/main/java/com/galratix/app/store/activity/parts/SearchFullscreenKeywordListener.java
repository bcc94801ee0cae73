/*
 * Handles taps in a search tab's tag and genre sections. A tapped item opens GameListActivity, and
 * the more button opens ArticlesActivity. The type picks tag (0) or genre (any other value). The
 * index is the tab position passed by initKeywordAreaByTab: 0 for app, 1 for browser and 2 for
 * paid. Tag sections do nothing on tab 2. Genre items on tab 2 use plain genre extras, while the
 * other tabs use the "Olg" genre extras plus the word. Every launch uses the owner's mActivity and
 * mIsAdult and logs a Firebase click event through the owner.
 */
package com.galratix.app.store.activity.parts;

import android.content.Intent;

import com.galratix.app.store.activity.ArticlesActivity;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.view.SearchKeywordSectionView$OnClickListener;

public final class SearchFullscreenKeywordListener implements SearchKeywordSectionView$OnClickListener {
    /**
     * 0 marks the tag section; any other value marks the genre section.
     */
    private final int type;
    private final SearchFullscreenView owner;
    /**
     * Tab position of the keyword area this listener belongs to; 2 is the paid tab.
     */
    private final int index;

    public SearchFullscreenKeywordListener(SearchFullscreenView searchFullscreenView, int i, int listenerType) {
        this.type = listenerType;
        this.owner = searchFullscreenView;
        this.index = i;
    }

    @Override
    public final void onClickItem(int position, String text, String code) {
        switch (this.type) {
            case 0:
                // Tags are not shown on the paid tab
                if (this.index != 2) {
                    SearchFullscreenView searchFullscreenView = this.owner;
                    Intent intent = new Intent(searchFullscreenView.mActivity, GameListActivity.class);
                    intent.putExtra("extrakeyIsAdult", searchFullscreenView.mIsAdult);
                    // Tag lists use activity_type 9 with the tag's code and name. The text is also
                    // passed as articleWord.
                    intent.putExtra("activity_type", 9);
                    intent.putExtra("articleWord", text);
                    intent.putExtra("appOlgTagCode", code);
                    intent.putExtra("appOlgTagName", text);
                    searchFullscreenView.mActivity.startActivity(intent);
                    searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_tag_click", position, text);
                }
                return;
            default:
                SearchFullscreenView searchFullscreenView = this.owner;
                Intent intent = new Intent(searchFullscreenView.mActivity, GameListActivity.class);
                intent.putExtra("extrakeyIsAdult", searchFullscreenView.mIsAdult);
                // For example, tapping a genre on the paid tab (index 2) sends activity_type 2
                // with appGenreCode and appGenreName. The same tap on the browser tab (index 1)
                // sends activity_type 8 with the Olg genre extras and the word.
                if (this.index == 2) {
                    intent.putExtra("activity_type", 2);
                    intent.putExtra("appGenreCode", code);
                    intent.putExtra("appGenreName", text);
                } else {
                    intent.putExtra("activity_type", 8);
                    intent.putExtra("articleWord", text);
                    intent.putExtra("appOlgGenreCode", code);
                    intent.putExtra("appOlgGenreName", text);
                }
                searchFullscreenView.mActivity.startActivity(intent);
                searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_genre_click", position, text);
                return;
        }
    }

    @Override
    public final void onClickMore() {
        switch (this.type) {
            case 0:
                if (this.index != 2) {
                    SearchFullscreenView searchFullscreenView = this.owner;
                    Intent intent = new Intent(searchFullscreenView.mActivity, ArticlesActivity.class);
                    intent.putExtra("extrakeyIsAdult", searchFullscreenView.mIsAdult);
                    // The tag list uses list type 3 with key type 0 on tabs other than 2.
                    intent.putExtra("extrakeyListType", 3);
                    intent.putExtra("extraKeyType", 0);
                    searchFullscreenView.mActivity.startActivity(intent);
                    searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_tag_more_click", 0, (String) null);
                }
                return;
            default:
                SearchFullscreenView searchFullscreenView = this.owner;
                Intent intent = new Intent(searchFullscreenView.mActivity, ArticlesActivity.class);
                intent.putExtra("extrakeyIsAdult", searchFullscreenView.mIsAdult);
                // Index 2 gives list type 1 and key type 1. Index 0 or 1 gives list type 2 and key
                // type 0.
                intent.putExtra("extrakeyListType", this.index == 2 ? 1 : 2);
                intent.putExtra("extraKeyType", this.index != 2 ? 0 : 1);
                searchFullscreenView.mActivity.startActivity(intent);
                // Position 0 and a null value mean no search conditions are attached.
                searchFullscreenView.sendFirebaseClickEvent("APPSTORE_search_genre_more_click", 0, (String) null);
                return;
        }
    }
}
