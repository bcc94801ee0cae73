/*
 * Resolves the group value of an A/B test. A value forced in the build config wins; otherwise the
 * Firebase string config is used. The first non-empty group seen for each key is reported once, as
 * an analytics event that carries that group.
 */
package com.galratix.app.store.analytics;

import com.galratix.app.store.BuildConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ABテストクラス
 *
 * - ABテスト結果をGoogleAnalyticsに送信する
 */
public class AbTestingAgent {

    /**
     * Keys whose group has already been reported. The list is static, so it lasts for the whole
     * process and is shared by every caller.
     */
    public static final ArrayList<String> initializedKeys = new ArrayList<>();

    /**
     * 動作テスト用 取得値に対する期待値を判定する。
     *
     * @param key 設定項目のキー名
     * @param expected 期待値
     * @return 取得値が期待値と一致する場合true
     */
    public static Boolean assertValue(final String key, final String expected) {
        final String value = getValue(key);
        return value.equals(expected);
    }

    /**
     * 設定値を文字列で取得する。（テスト用に互換性を考慮し、型は文字列で統一）
     *
     * @param key 設定項目のキー名
     * @return 文字列の設定値（ない場合は"default"）
     */
    public static String getValue(final String key) {
        // ABテストをコードで動作できるように無理やり上書き
        final List<String> abTestForce = Arrays.asList(BuildConfig.AB_TEST_FORCE_VALUE);
        String result = "";
        // The forced list is read as a key followed by its value, so {"ab_recommend_ui",
        // "pattern_a"} gives "pattern_a". A key in the last slot has no value after it and yields
        // an empty result.
        final int index = abTestForce.indexOf(key);
        if (index > -1) {
            try {
                result = abTestForce.get(index + 1);
            } catch (IndexOutOfBoundsException e) {
                result = "";
            }
        }

        if ((result == null) || result.isEmpty()) {
            // Firebaseから設定値を取得
            result = FirebaseBridge.getStringConfig(key);
        }

        if ((result != null) && !result.isEmpty()) {
            // 同じkeyに対して同じgroupで複数回GA送信しないよう、リストでキーを管理する
            if (!initializedKeys.contains(key)) {
                //groupが取得されたタイミングでGoogleAnalyticsへabテスト結果を送信する
                FirebaseEvent.create(key).setParam("group", result).send();
                initializedKeys.add(key);
            }
            return result;
        } else {
            // 取得できなかった場合は既定値を返す
            return "default";
        }
    }

}
