/*
 * Collects device and app identifiers for event payloads: a per-install random UUID saved in the
 * app's files directory and cached in memory, an advertising identifier, the app's version name,
 * and a URL scheme from manifest meta-data. On devices whose brand is "Amazon" the advertising
 * identifier comes from secure settings, and on other devices from a provider. buildEventJson
 * combines these values with caller parameters into the JSON body that requests send.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.adid.AdvertisingIdProvider;
import app.services.ResolvableException;
import app.services.ServiceUnavailableException;

public abstract class AdUtils {
    /**
     * Cached after the first successful read. It stays null while creating or reading the file
     * fails, so later calls try again.
     */
    public static String installationId = null;
    /**
     * Shared by the write and read helpers so one cannot read the file while the other is writing
     * it.
     */
    public static final Object fileLock = new Object();

    /**
     * Overwrites the file with a fresh random UUID string, encoded in the platform default
     * charset.
     */
    public static void writeInstallationFile(File file) throws IOException {
        synchronized (fileLock) {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(UUID.randomUUID().toString().getBytes());
            fileOutputStream.close();
        }
    }

    /**
     * Reads the whole file into a buffer sized from its length and decodes it with the default
     * charset, so the file must be small enough for an int length.
     */
    public static String readInstallationFile(File file) throws IOException {
        String str;
        synchronized (fileLock) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
            randomAccessFile.close();
            str = new String(bytes);
        }
        return str;
    }

    /**
     * Drains the stream into a string in 10240-char chunks and closes the stream in the finally
     * block even if reading fails. A null stream raises IOException instead of returning.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            StringWriter stringWriter = new StringWriter();
            char[] buffer = new char[10240];
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read != -1) {
                        stringWriter.write(buffer, 0, read);
                    } else {
                        stringWriter.flush();
                        return stringWriter.toString();
                    }
                }
            } finally {
                stringWriter.close();
                inputStream.close();
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Synchronized so concurrent first calls cannot both create the file. The first call writes a
     * new UUID file if none exists and then reads it back. Any exception is swallowed and null is
     * returned.
     */
    public static synchronized String getInstallationId(Context context) {
        if (installationId != null) {
            return installationId;
        }
        File file = new File(context.getFilesDir(), "AIAD_INSTALLATION");
        try {
            if (!file.exists()) {
                writeInstallationFile(file);
            }
            installationId = readInstallationFile(file);
        } catch (Exception e) {
        }
        return installationId;
    }

    /**
     * Returns the current millis, an underscore and a random UUID, which gives a fresh id on every
     * call.
     */
    public static String createRequestId() {
        return String.valueOf(System.currentTimeMillis()) + "_" + UUID.randomUUID().toString();
    }

    /**
     * Puts a fresh request id, the installation id, the app version, a fixed SDK version, the
     * event id and, when available, the advertising fields into the object. The app version falls
     * back to "1.0.0" if the package lookup fails. A null installation id leaves "uuid" out,
     * because JSONObject.put with a null value removes the key. Caller params go in last, so a key
     * such as "id" in params replaces the built-in value.
     */
    public static JSONObject buildEventJson(Context context, long eventId, Map params) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", createRequestId()).put("uuid", getInstallationId(context));
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String str = "1.0.0";
        try {
            str = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        jSONObject.put("appVersion", str).put("sdkVersion", "1.3.0");
        jSONObject.put("eventId", eventId);
        AdvertisingInfo advertisingInfo = getAdvertisingInfo(context);
        if (advertisingInfo != null) {
            jSONObject.put("advertisingIdentifier", advertisingInfo.advertisingId).put("advertisingIdentifierEnable", advertisingInfo.advertisingIdEnabled);
        }
        if (params != null) {
            for (String key : (Set<String>) params.keySet()) {
                jSONObject.put(key, params.get(key));
            }
        }
        return jSONObject;
    }

    /**
     * Returns null when the identifier cannot be read. On the "Amazon" branch, a nonzero
     * limit_ad_tracking value sets the enabled flag to false, and a missing setting yields null.
     * On the provider branch, every failure is caught and also yields null.
     */
    public static AdvertisingInfo getAdvertisingInfo(Context context) {
        AdvertisingInfo advertisingInfo = null;
        try {
            if ("Amazon".equals(Build.BRAND)) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    boolean enabled = true;
                    if (Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0) {
                        enabled = false;
                    }
                    advertisingInfo = new AdvertisingInfo(0, Settings.Secure.getString(contentResolver, "advertising_id"), enabled);
                } catch (Settings.SettingNotFoundException e) {
                }
            } else {
                try {
                    AdvertisingInfo providerInfo = AdvertisingIdProvider.fetch(context);
                    return new AdvertisingInfo(0, providerInfo.advertisingId, !providerInfo.advertisingIdEnabled);
                } catch (IOException e) {
                    e.getMessage();
                } catch (ResolvableException e2) {
                    e2.getMessage();
                } catch (ServiceUnavailableException e3) {
                    e3.getMessage();
                } catch (Exception e4) {
                    e4.getMessage();
                }
            }
        } catch (Exception e) {
        }
        return advertisingInfo;
    }

    /**
     * Reads a URL scheme string from the application's manifest meta-data. Returns null if there
     * is no meta-data bundle, if the key is absent, or if the package lookup fails.
     */
    public static String getUrlScheme(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app.metaData == null) {
                return null;
            }

            String urlScheme = app.metaData.getString("com.zaltavik.url_scheme");
            return urlScheme;

        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
