/*
 * Builds display strings: a price label from a numeric string, and package image URLs from a
 * package name.
 */
package com.galratix.app.store.util;

import android.content.Context;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.store.R;

public final class ViewHelperUtil {

    public static String convertPrice(final Context context, final String val) {
        String ret = "";
        if (DmmCommonUtil.isEmpty(val)) {
            // NOP
        } else if ("0".equals(val)) {
            ret = context.getString(R.string.price_free);
        } else {
            // The value must parse as an int, so "1,000" or "12.5" throws NumberFormatException.
            ret = context.getString(R.string.price_format, Integer.parseInt(val));
        }
        return ret;
    }

    public static String getPackageAdultUrl(final String packageName) {
        // Always uses the R18 template at the "m" size.
        return getPackageUrl(true,packageName);
    }

    public static String getPackageUrl(boolean isR18, final String packageName, boolean isLarge) {
        String ret = "";
        String resourceUrlNonR18 = "https://pics.alpha-store.example/digital/appandroid/%s/%sp%s.jpg";
        String resourceUrlR18 = "https://pics.beta-store.example/digital/appandroid/%s/%sp%s.jpg";
        String resourceUrl = isR18 ? resourceUrlR18 : resourceUrlNonR18;
        String access = isLarge ? "l" : "m";
        // The package name fills both the folder and the file name: for "abc" with isLarge true
        // the path ends "/abc/abcpl.jpg", and with false it ends "/abc/abcpm.jpg".
        ret = String.format(
                resourceUrl,
                packageName, packageName, access);
        return ret;
    }

    public static String getPackageUrl(boolean isR18, final String packageName) {
        return getPackageUrl(isR18,packageName,false);
    }
}
