/*
 * Builds the parameter map sent with a Google Analytics event. Each constructor fills a few string
 * keys, picked by a numeric type code or taken from the fields of the object passed in. The class
 * extends a raw HashMap, so callers can add more entries with put afterwards, as CouponCard does
 * with the empty constructor.
 */
package com.galratix.app.store.view;

import com.galratix.app.store.fragment.AppListFragment;
import com.galratix.app.store.loginbonus.LoginBonusAgent;
import com.galratix.app.store.recent.GameListItemData;

import java.util.HashMap;

/**
 * googleアナリティクス送信用のパラメータを設定
 */
public final class AnalyticsSettingMap extends HashMap {

    /**
     * 空のMap
     */
    public AnalyticsSettingMap() {
        super();
    }

    /**
     * Target設定
     *
     * @param target 設定値
     * @param type   設定種別
     */
    public AnalyticsSettingMap(String target, int type) {
        super();

        // Codes 4, 11, 17, 18, 25 and 26 and any unlisted code store the value under "target".
        // Only 5 stores it under "search_term" and only 13 under "url", so type 13 with "x" gives
        // {url=x}.
        switch (type) {
            case 4:
            case 11:
            case 17:
            case 18:
            case 25:
            case 26:
                super.put("target", target);
                break;
            case 5:
                super.put("search_term", target);
                break;
            case 13:
                super.put("url", target);
                break;
            default:
                super.put("target", target);
        }
    }

    /**
     * Target, Target_id設定
     *
     * @param record ゲーム情報
     * @param type   設定種別
     */
    public AnalyticsSettingMap(GameListItemData record, int type) {
        super();

        // Every type, 21 or any other, stores the same two keys from the record, and a null record
        // throws NullPointerException.
        switch (type) {
            case 21:
            default:
                super.put("target_title", record.getGameTitle());
                super.put("target_app_id", record.getContentId());
        }
    }

    /**
     * ログインボーナス用設定
     *
     * @param agent       ログインボーナス
     * @param target      設定値
     * @param isEligible  受取可否
     * @param eligibleDay 日数
     */
    public AnalyticsSettingMap(LoginBonusAgent agent, String target, boolean isEligible, int eligibleDay) {
        super.put("target", target);

        // Day is forced to "0" when not eligible, whatever eligibleDay holds. For example (false,
        // 3) gives day "0" and is_eligible "NO", while (true, 3) gives "3" and "YES".
        String day = isEligible == false ? "0" : Integer.toString(eligibleDay);
        super.put("day", day);

        String isElgibleStr = isEligible == true ? "YES" : "NO";
        super.put("is_eligible", isElgibleStr);

        String fromBanner = agent.mIsFromBanner == true ? "YES" : "NO";
        super.put("is_from_banner", fromBanner);
    }

    /**
     * 検索キーワード設定
     *
     * @param fragment 一覧画面
     * @param type     設定種別
     */
    public AnalyticsSettingMap(AppListFragment fragment, int type) {
        super();

        // Only 15 stores the keyword under "target"; 16 and every other code use "search_term".
        // The fragment's field is read at construction time and may be null.
        switch (type) {
            case 15:
                super.put("target", fragment.firebaseSearchKeyword);
                break;
            case 16:
                super.put("search_term", fragment.firebaseSearchKeyword);
                break;
            default:
                super.put("search_term", fragment.firebaseSearchKeyword);
        }
    }
}
