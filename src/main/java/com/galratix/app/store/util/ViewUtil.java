/*
 * Converts between dp and pixels using the display density of the given context, and reports the
 * screen size in dp. Each method returns 0 for a null context.
 */
package com.galratix.app.store.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 画面関連
 */
public class ViewUtil {

    /**
     * dpからpixelへの変換
     *
     * @param context 変換に使う Context
     * @param dp dp数
     * @return
     */
    public static int convertDp2Px(final Context context,final int dp) {
        if (context == null) {
            return 0;
        } else {
            DisplayMetrics metrics =context.getResources().getDisplayMetrics();
            // The product is truncated, not rounded: 10 dp at density 2.625 is 26.25, which gives
            // 26 px.
            return Double.valueOf(dp * metrics.density).intValue();
        }
    }

    /**
     * pixelからdpへの変換
     *
     * @param context 変換に使う Context
     * @param px pixel数
     * @return
     */
    public static int convertPx2Dp(final Context context,final int px) {
        if (context == null) {
            return 0;
        }
        // The int is divided by the float density, so the division keeps its fraction before
        // truncation: 1080 px at 2.625 is 411.43, which gives 411 dp.
        return Double.valueOf(
                px / 
                context.getResources().getDisplayMetrics().density)
                .intValue();
    }

    /**
     * dp換算しての画面幅を取得する
     *
     * @param context 取得に使う Context
     * @return
     */

    public static int getDisplayWidthDp(final Context context) {
        if (context == null) {
            return 0;
        } else {
            // The width passes through convertPx2Dp, so it is truncated the same way.
            return convertPx2Dp(
                    context,
                    context.getResources().getDisplayMetrics().widthPixels);
        }
    }

    /**
     * dp換算しての画面の高さを取得する
     *
     * @param context 取得に使う Context
     * @return
     */
    public static int getDisplayHeightDp(final Context context) {
        if (context == null) {
            return 0;
        } else {
            return convertPx2Dp(
                    context,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
    }
}
