package com.galratix.app.connection;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.galratix.app.store.connection.v2.Endpoint;
import com.galratix.app.store.util.CommonUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the store's v1 "service" API calls (v2 through V2ApiConnection): checks the required
 * parameters, loads the application key from the raw resource application_key, and queues a signed
 * DmmApiRequest to getEndpointURL. Answers are cached under (cacheKey or message) + "_" + apiVersion.
 */
public abstract class ApiConnection<T> {
    /**
     * Code and text of the missing-parameter toast, shown as text + "(" + code + ")".
     */
    public static final String[] API_PARAMS_ERR = {"A001", "システムエラーが発生しました。"};
    public final Context context;
    public final String message;
    public final Map params;
    public final Class entity;
    public DmmListener listener;
    public final Response.ErrorListener errorListener;
    public final RequestQueue mQueue;
    public String cacheKey;
    public String apiVersion;
    /**
     * Empty by default, so no parameter is required until setRequiredParamNames is called.
     */
    public String[] requiredParamNames = new String[0];
    public int timeoutMs;

    public ApiConnection(Context context, String message, Map params, Class entity, DmmListener listener) {
        this(context, message, params, entity, listener, null);
    }

    public ApiConnection(Context context, String message, Map params, Class entity, DmmListener listener, Response.ErrorListener errorListener) {
        this.context = context;
        this.message = message;
        this.params = params;
        this.entity = entity;
        this.listener = listener;
        this.errorListener = errorListener;
        this.mQueue = DmmRequestHolder.newRequestQueue(context);
        // the API version the version check saved
        this.apiVersion = context.getSharedPreferences("com.galratix.app.store.api.version.pref", 0).getString("api_version", null);
    }

    public void setRequiredParamNames(String[] requiredParamNames) {
        this.requiredParamNames = requiredParamNames;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Gives the v1 endpoint whatever isSecure is; override to choose another endpoint.
     */
    public String getEndpointURL(boolean isSecure) {
        return Endpoint.getV1();
    }

    public DmmApiRequest getApiRequest(String url, ApplicationKey applicationKey) {
        return new DmmApiRequest(url, this.message, this.params, applicationKey.getApplicationId(), applicationKey.getHashKey(), this.entity, this.listener, this.errorListener, this.timeoutMs);
    }

    public String getCacheKey() {
        // For example, cacheKey null, message "list" and apiVersion "2" give "list_2"; with no
        // version the key is just "list".
        String key = this.cacheKey != null ? this.cacheKey : this.message;
        return this.apiVersion != null ? key + "_" + this.apiVersion : key;
    }

    /** The cache key of a call by its key or message and the API version (null: none). */
    public static String getCacheKey(String key, String apiVersion) {
        return apiVersion != null ? key + "_" + apiVersion : key;
    }

    /** The API version that the version check stored, or null. */
    public static String getApiVersionFromPreference(Context context) {
        return context.getSharedPreferences("com.galratix.app.store.api.version.pref", 0).getString("api_version", null);
    }

    public Boolean connection() {
        return connect(false, null, false, false, 0);
    }

    /** An unsigned call whose answer may be cached for cacheExpiry milliseconds. */
    public final Boolean connection(Boolean shouldCache, int cacheExpiry) {
        return connect(false, null, false, shouldCache, cacheExpiry);
    }

    /** The same; a call in the foreground (background false) shows an API error as a toast. */
    public final Boolean connection(Boolean shouldCache, Boolean background, int cacheExpiry) {
        // The Boolean arguments are unboxed, so passing null for shouldCache or background throws
        // NullPointerException.
        return connect(false, null, !background, shouldCache, cacheExpiry);
    }

    public final boolean connectSecure(String token) {
        return connect(true, token, false, false, 0);
    }

    public final boolean connectSecure(int cacheExpiry, String token, boolean showApiError, boolean shouldCache) {
        return connect(true, token, showApiError, shouldCache, cacheExpiry);
    }

    /**
     * Returns true only when the request is queued: every required parameter has a value, the
     * application key is there and, for a secure call, the token is not empty.
     */
    private boolean connect(boolean isSecure, String token, boolean showApiError, boolean shouldCache, int cacheExpiry) {
        int found = 0;
        boolean isValid = true;
        // Unchecked cast: a non-String key throws ClassCastException when compared, and a null
        // params throws NullPointerException.
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) this.params).entrySet()) {
            for (String key : this.requiredParamNames) {
                // A required name listed twice is counted twice when present, so found still
                // reaches the array length.
                if (entry.getKey().equals(key)) {
                    found++;
                    if (entry.getValue() == null || CommonUtil.isEmpty(entry.getValue().toString())) {
                        isValid = false;
                    }
                }
            }
        }
        // Fails both when a required value is null or empty and when a required key is absent from
        // params.
        if (!isValid || found < this.requiredParamNames.length) {
            if (showApiError) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.context, API_PARAMS_ERR[1] + "(" + API_PARAMS_ERR[0] + ")", 1).show();
            }
            return false;
        }
        // Checked after the parameter check, so an empty token returns false without a toast.
        if (isSecure && CommonUtil.isEmpty(token)) {
            return false;
        }
        ApplicationKey app = applicationKey();
        if (app == null) {
            return false;
        }
        DmmApiRequest request = getApiRequest(getEndpointURL(isSecure), app);
        // Expiry and key are set only when shouldCache is true.
        if (shouldCache) {
            request.setShouldCache(true);
            request.mCacheExpiry = cacheExpiry;
            request.mCacheKey = getCacheKey();
        }
        // A secure call's headers are a new map holding only the bearer token.
        if (isSecure) {
            HashMap headers = new HashMap();
            headers.put("Authorization", "Bearer " + token);
            request.headers = headers;
        }
        this.mQueue.add(request);
        return true;
    }

    private ApplicationKey applicationKey() {
        Resources resources = this.context.getResources();
        // getIdentifier returns 0 when the package has no raw resource named application_key.
        int res = resources.getIdentifier("application_key", "raw", this.context.getPackageName());
        if (res == 0) {
            return null;
        }
        try (InputStream inputStream = resources.openRawResource(res)) {
            byte[] buffer = new byte[inputStream.available()];
            while (inputStream.read(buffer) != -1) {
            }
            // new String(buffer) decodes with the platform default charset.
            return new Gson().fromJson(new String(buffer), ApplicationKey.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
