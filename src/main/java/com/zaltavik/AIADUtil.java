/*
 * Builds the JSON body for an event post and supplies helpers around it: request ids,
 * advertising-id lookup, manifest meta-data, the version name, query encoding and reading a stream
 * into a string. createPostParameter assembles a fresh request id, the installation id, the app
 * version and a fixed SDK version, the event id and, when found, the advertising id with its
 * tracking flag, and then overlays the caller's entries. getAdId reads the id from secure settings
 * when the device brand is Amazon and from Google Play services otherwise. No state is kept
 * between calls.
 */
package com.zaltavik;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AIADUtil {


    @SuppressWarnings("SpellCheckingInspection")
    private static final String PACKAGE_NAME = "com.zaltavik";

    public static JSONObject createPostParameter(Context context, long eventId, Map<String, Object> param) throws JSONException {
        JSONObject json = new JSONObject();
        String appVersion;
        String sdkVersion = "1.3.0";
        // The request id joins the current time and a random UUID, so every call gets a new id,
        // even for the same event.
        json.put("id", generateRequestId())
                .put("uuid", AIADInstallation.id(context));
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to "1.0.0", the same default that getVersionName uses.
            appVersion = "1.0.0";
        }
        json.put("appVersion", appVersion)
                .put("sdkVersion", sdkVersion);
        json.put("eventId", eventId);
        ADIDParam adidParam = getAdId(context);
        // With no advertising id available, both keys are left out entirely rather than sent as
        // empty values.
        if (adidParam != null) {
            json.put("advertisingIdentifier", adidParam.adid)
                    .put("advertisingIdentifierEnable", adidParam.enabled);
        }
        // Caller entries are written last, so a key such as "id" or "eventId" in param replaces
        // the value set above.
        if (param != null) {
            for (String key : param.keySet()) {
                json.put(key, param.get(key));
            }
        }
        return json;
    }

    public static ADIDParam getAdId(Context context) {
        try {
            // The brand comparison is case-sensitive, so only the exact string "Amazon" takes the
            // settings path.
            if ("Amazon".equals(Build.BRAND)) {
                ContentResolver resolver = context.getContentResolver();
                try {
                    // A limit_ad_tracking value of 0 means tracking is allowed, so enabled is
                    // true; any non-zero value makes it false. If the setting is absent, getInt
                    // throws and null is returned.
                    int nAdTracking = Settings.Secure.getInt(resolver, "limit_ad_tracking");
                    boolean enabled = nAdTracking == 0;
                    String adid = Settings.Secure.getString(resolver, "advertising_id");
                    ADIDParam adidParam = new ADIDParam(adid, enabled);
                    return adidParam;
                } catch (Settings.SettingNotFoundException e) {
                    return null;
                }
            } else {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null) {
                    String adid = adInfo.getId();
                    // Inverted so that enabled means tracking is permitted on both branches.
                    boolean enabled = !adInfo.isLimitAdTrackingEnabled();
                    return new ADIDParam(adid, enabled);
                } else {
                    return null;
                }
            }
        } catch (IOException e) {
            // Every failure on either branch, whether I/O, Play services missing or repairable, or
            // anything else, ends in null, so callers only need a null check.
            e.getMessage();
            return null;
        } catch (GooglePlayServicesNotAvailableException e) {
            e.getMessage();
            return null;
        } catch (GooglePlayServicesRepairableException e) {
            e.getMessage();
            return null;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Reads the "com.zaltavik.url_scheme" meta-data entry from the manifest; returns null when that
     * key is absent.
     */
    public static String getUrlScheme(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data.
            if (appInfo.metaData == null) {
                return null;
            }
            return appInfo.metaData.getString(PACKAGE_NAME + ".url_scheme");
        } catch (PackageManager.NameNotFoundException nnfe) {
            return null;
        }
    }

    /**
     * タイムスタンプとUUIDからリクエストIdを生成する
     * @return タイムスタンプとUUIDを「_」区切りで連結した文字列
     */
    public static String generateRequestId() {
        String unixTime = String.valueOf(System.currentTimeMillis());
        String uuid = UUID.randomUUID().toString();
        // The result is the millisecond timestamp, an underscore, then the 36-character UUID text.
        return unixTime + "_" + uuid;
    }

    /**
     * InputStream型のレスポンスデータをString型に変換する
     * @param response サーバーから受け取ったレスポンスデータ
     * @return String型に変換した文字列
     * @throws IOException
     */
    public static String convertToString(InputStream response) throws IOException {
        // A null stream is reported the same way as a read failure.
        if (response == null) {
            throw new IOException();
        }

        StringWriter writer = new StringWriter();

        // ストリームを読み込む(ストリームがUTF-8でencodeされていないと文字化けする)
        char cbuf[] = new char[10240];
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(response));
            int length;
            // Reads up to 10240 chars at a time and appends only the count actually read, so a
            // short final chunk adds no stale characters.
            while(-1 != (length = br.read(cbuf))) {
                writer.write(cbuf, 0, length);
            }
            writer.flush();
        } finally {
            // The caller's stream is closed here whether reading succeeds or throws, so it cannot
            // be read again afterwards.
            writer.close();
            response.close();
        }

        return writer.toString();
    }

    /** The app's versionName, or "1.0.0" when its package cannot be looked up. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0.0";
        }
    }

    /** The entries as a URL query, key=value joined by "&", each part URL-encoded in UTF-8. */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An ampersand goes before every entry but the first; entries follow the map's
            // iteration order. For example, {a=1, b=x y} becomes a=1&b=x%20y.
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return query.toString();
    }

    /** 広告Id保持用クラス */
    public static final class ADIDParam {
        /**
         * enabled is true when ad tracking is allowed, matching how getAdId derives it. The two
         * constructors store the same values and differ only in parameter order.
         */
        public final String adid;
        public final boolean enabled;

        public ADIDParam(String adid, boolean enabled) {
            this.adid = adid;
            this.enabled = enabled;
        }

        public ADIDParam(boolean enabled, String adid) {
            this.enabled = enabled;
            this.adid = adid;
        }

    }
}
