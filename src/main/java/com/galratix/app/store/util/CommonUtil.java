/*
 * Static helpers shared across the store screens: converting between Unix seconds and Japan-time
 * date strings or calendars, joining genre names for display, building an image loader and the
 * terms text, making cache keys, resolving intents to this app's own activities, and the isEmpty
 * test that other utilities use. The class is declared abstract and holds only static members.
 */
package com.galratix.app.store.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.text.Spanned;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.ArticleEntity;
import com.galratix.app.store.entity.connection.NetGameArticleEntity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/***********************************************************************************************************************
 * 汎用ユーティリティ
 *
 *
 **********************************************************************************************************************/

public abstract class CommonUtil {

    // region Datetime


    /* ******************************************************************************************************************
     * Datetime
     */

    public static final Pattern DATE_TIME_PATTERN = Pattern.compile("([0-9]+)[^0-9]+([0-9]+)[^0-9]+([0-9]+)[^0-9]+([0-9]+)[^0-9]+([0-9]+)");

    /**
     * unixTime is in seconds and is multiplied by 1000 for Date; a null format falls back to
     * "yyyy/MM/dd HH:mm:ss", and output is always in Asia/Tokyo time.
     */
    public static String convertUnixTimeToJapanTimeZoneDateString(long unixTime, String formatString) {

        if (formatString == null) {
            formatString = "yyyy/MM/dd HH:mm:ss";
        }

        Date date = new Date(unixTime * 1000);
        SimpleDateFormat aDateFormat = new SimpleDateFormat(formatString);
        aDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return aDateFormat.format(date);
    }

    public static long convertJapanTimeZoneDateStringToUnixTime(String dateString) {

        // Dash then slash formats are tried in turn, and the first that parses wins; if neither
        // parses, including on null input, the result is 0.
        List<String> formatStrings = Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss");

        long unixTime = 0;
        for (String formatString : formatStrings) {
            try {
                SimpleDateFormat aFormat = new SimpleDateFormat(formatString);
                aFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
                // Milliseconds are divided by 1000 and truncated to whole seconds.
                unixTime = aFormat.parse(dateString).getTime() / 1000;
                break;
            } catch (Exception e) {
                unixTime = 0;
            }
        }
        return unixTime;
    }

    public static GregorianCalendar convertJapanTimeZoneDateStringToCalendar(String dateString) {

        // The pattern takes the first five digit runs separated by non-digits as year, month, day,
        // hour and minute; any seconds are ignored, and null is returned when there is no match.
        Matcher matcher = DATE_TIME_PATTERN.matcher(dateString);

        GregorianCalendar calendar = null;
        if (matcher.find()) {
            calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+9"), Locale.JAPAN);
            // Calendar months start at 0, hence the minus one.
            calendar.set(Integer.parseInt(matcher.group(1)),
                         Integer.parseInt(matcher.group(2)) - 1,
                         Integer.parseInt(matcher.group(3)),
                         Integer.parseInt(matcher.group(4)),
                         Integer.parseInt(matcher.group(5)));
        }

        return calendar;
    }


    // endregion

    // region View


    /* ******************************************************************************************************************
     * View
     */
    public static String getNamesNetGame(List<NetGameArticleEntity> entities) {
        // Several names are joined with two spaces and the trailing pair is cut, e.g. A and B give
        // "A  B"; a single name is used only if non-empty; null or empty lists give "".
        StringBuilder names = new StringBuilder();
        if (entities != null) {
            if (entities.size() > 1) {
                for (NetGameArticleEntity aside : entities) {
                    names.append(aside.getName()).append("  ");
                }
                return names.substring(0, names.length() - 2);
            } else if (entities.size() == 1 && entities.get(0).getName().length() > 0) {
                return entities.get(0).getName();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Same joining rule as getNamesNetGame, for paid-game genres.
     */
    public static String getNamesPaidGame(List<ArticleEntity> entities) {
        StringBuilder names = new StringBuilder();
        if (entities != null) {
            if (entities.size() > 1) {
                for (ArticleEntity aside : entities) {
                    names.append(aside.getName()).append("  ");
                }
                return names.substring(0, names.length() - "  ".length());
            } else if (entities.size() == 1 && entities.get(0).getName().length() > 0) {
                return entities.get(0).getName();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /* ******************************************************************************************************************
     * View
     */

    public static ImageLoader createImageLoader(Context context) {

        // Each call creates a new Volley request queue.
        RequestQueue queue = Volley.newRequestQueue(context);

        // maxMemory is in bytes; dividing by 1024 and then by 8 gives one eighth of the heap limit
        // in kilobytes, e.g. 256 MiB gives 32768.
        final int imagesCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;    /* 適当なキャッシュサイズ */
        return new ImageLoader(queue, new ImageCacheLoader(imagesCacheSize, 0));
    }

    public static Spanned getOnlineGameTermOfUse(Context context, boolean isJapan) {

        if (context == null) {
            return null;
        }

        // The domain suffix is chosen by isJapan, filled into the string resource, and the result
        // is parsed as HTML for display.
        String url = String.format("https://terms.%1$s.gamestore.example/onlinegame_service/", isJapan ? "co.jp" : "com");
        String text = context.getString(R.string.online_game_terms_of_use, url);
        return Html.fromHtml(text);
    }

    // endregion

    // region Cache Key


    /* ******************************************************************************************************************
     * Cache Key
     */

    public static String createCacheKey(String key, boolean isAdult) {
        // The key is tagged by audience, e.g. "home" and true give "home_adult".
        return key + "_" + (isAdult ? "adult" : "general");
    }


    // endregion

    // region Utility

    /* ******************************************************************************************************************
     * Utility
     */

    /**
     * 暗黙的なインテントを明示的なインテントに変換する
     *
     * @param context 　コンテキスト
     * @param implicitIntent 暗黙的なインテント
     *
     * @return 明示的なインテント
     */
    public static Intent convertImplicitIntentToExplicitIntent(Context context, Intent implicitIntent) {

        // An intent that already names a component is returned unchanged.
        if (implicitIntent.getComponent() != null) {
            return implicitIntent;
        }

        PackageManager packageManager = context.getPackageManager();
        String name = context.getPackageName();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(implicitIntent, PackageManager.GET_RESOLVED_FILTER);
        if (resolveInfoList == null) {
            return implicitIntent;
        }

        Intent explicitIntent = null;
        // The first resolved activity that belongs to this app's own package wins; the intent is
        // copied with that component set, and the original is returned if none matches.
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo == null) {
                continue;
            }
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null && name.equals(activityInfo.packageName)) {
                explicitIntent = new Intent(implicitIntent);
                explicitIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                break;
            }
        }

        return (explicitIntent != null) ? explicitIntent : implicitIntent;
    }

    /**
     * 空であるか否か
     *
     * @param string 文字
     *
     * @return true 空
     * 　　　　　 false 値がある
     */
    public static boolean isEmpty(String string) {

        // The literal text "null" also counts as empty, as well as null and "".
        return string == null || "".equals(string) || "null".equals(string);
    }

    // endregion
}
