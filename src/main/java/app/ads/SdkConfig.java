/*
 * Holds the collector base URL plus process-wide statics: the app context and config instance that
 * requests read, and a cached thread pool that runs them.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkConfig {
    public final String baseUrl;
    public static final String[] requiredPermissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"};
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static Context appContext = null;
    public static SdkConfig instance = null;

    /**
     * A null argument falls back to the built-in default. One trailing slash is removed, so "x/"
     * becomes "x" while "x//" keeps one slash.
     */
    public SdkConfig(String str) {
        if (str != null) {
            this.baseUrl = str.endsWith("/") ? str.substring(0, str.length() - 1) : str;
        } else {
            this.baseUrl = "https://collector.example";
        }
    }
}
