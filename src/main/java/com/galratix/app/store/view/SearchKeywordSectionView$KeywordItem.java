package com.galratix.app.store.view;

import com.galratix.app.store.view.ButtonTextView.ButtonGravity;
import com.galratix.app.store.view.ButtonTextView.ButtonStyle;

/**
 * One button of a SearchKeywordSectionView: the text shown, the code handed back on a click (a tag
 * or genre code, "" when there is none), its colour style and where its text sits.
 */
public final class SearchKeywordSectionView$KeywordItem {
    public final String text;
    public final String code;
    public final ButtonStyle style;
    public final ButtonGravity gravity;

    /**
     * Short form for a button with no code. The code becomes "" (never null) and the text sits at
     * ButtonGravity.DEFAULT.
     */
    public SearchKeywordSectionView$KeywordItem(String text, ButtonStyle style) {
        this(text, "", style, ButtonGravity.DEFAULT);
    }

    /**
     * All four values are final. The click handler built by setListItems reads text and code again
     * at click time.
     */
    public SearchKeywordSectionView$KeywordItem(String text, String code, ButtonStyle style, ButtonGravity gravity) {
        this.text = text;
        this.code = code;
        this.style = style;
        this.gravity = gravity;
    }
}
