/*
 * Computes the store banner width in pixels from the screen width, and declares the empty listener
 * interface that the banner callbacks are typed with.
 */
package com.galratix.app.store.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.galratix.app.store.R;

public final class BannerUtil {

	public static int getBannerWidthPx(@NonNull Context context) {

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenWidthPx = metrics.widthPixels;
		float screenWidthDp = screenWidthPx / metrics.density;
		// バナー幅（px）
		int bannerWidthPx;
		// Screens at least the threshold wide in dp use a fixed landscape width, and narrower ones
		// take a fraction of the pixel width, rounded up; with a factor of 0.9, a 1080 px screen
		// gets ceil(972.0) = 972 px.
		if (screenWidthDp >= context.getResources().getInteger(R.integer.rotation_banner_width_change_threshold_dp)) {
			bannerWidthPx = context.getResources().getDimensionPixelSize(R.dimen.rotation_banner_width_landscape);
		} else {
			TypedValue outValue = new TypedValue();
			context.getResources().getValue(R.dimen.rotation_banner_width_percentage, outValue, true);
			bannerWidthPx = (int) Math.ceil(screenWidthPx * outValue.getFloat());
		}
		return bannerWidthPx;
	}

	public interface GetStoreBannerListener {

	}

}
