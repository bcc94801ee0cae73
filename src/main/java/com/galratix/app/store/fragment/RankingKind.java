/*
 * Lists the three paid-game ranking periods, each pairing the value sent as the ranking API's kind
 * and matched against the ranking_type extra with a default title resource, a screen code that
 * selects the analytics screen name and search term, and a click event name.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.store.R;

/**ランキング種別*/
public enum RankingKind {
    Year("year", R.string.label_year_ranking_default_title, 1,
            "year_ranking"),
    FirstHalfYear("first_half_year", R.string.label_first_half_year_ranking_default_title,
            2, "firsthalf_ranking"),
    SecondHalfYear("second_half_year", R.string.label_second_half_year_ranking_default_title,
            3, "secondhalf_ranking");

    /**
     * Matched case-insensitively against the ranking_type extra, so "YEAR" also selects Year.
     */
    public final String value;
    /**ランキング種別と紐づくランキングタイトル文言のdefaultリソースID*/
    public final int defaultTitleResId;
    /**Analytics用の画面識別子*/
    public final int fbScreenName;
    /**Analyticsのクリックイベント名*/
    public final String fbClickEventName;

    RankingKind(String value, int defaultTitleResId, int fbScreenName, String fbClickEventName) {
        this.value = value;
        this.defaultTitleResId = defaultTitleResId;
        this.fbScreenName = fbScreenName;
        this.fbClickEventName = fbClickEventName;
    }

    String getValue() {
        return value;
    }

    int getDefaultTitleResId() {
        return defaultTitleResId;
    }

    int getFbScreenName() {
        return fbScreenName;
    }

    String getFbClickEventName() {
        return fbClickEventName;
    }
}
