/*
 * Checks that every required parameter is present and non-empty, then, if an application_key raw
 * resource parses and setting.xml supplies a base URL, queues a GamesRecommendApiRequest that
 * posts the params as JSON. Callers must fill params, requiredParamNames, context, mQueue, path
 * and the listeners before calling connection. Any failed check ends the call quietly, with
 * nothing queued and no callback.
 */
package com.galratix.app.connection;

import android.content.Context;
import android.content.res.Resources;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.util.XmlParseUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GamesRecommendApiConnection {
    public Response.ErrorListener errorListener;
    public Response.Listener listener;
    public RequestQueue mQueue;
    public Context context;
    public String apiVersion;
    public String path;
    public String cacheKey;
    public Map params;
    public String[] requiredParamNames;

    /**
     * Validation counts each params key that equals a required name, and one empty value fails it.
     * Example: required {"a","b"} with params {"a":"1"} gives match 1, below 2, so nothing is
     * sent.
     */
    public final void connection() {
        Boolean isValid = Boolean.TRUE;
        int match = 0;
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            for (int i = 0; i < requiredParamNames.length; i++) {
                if (((String) entry.getKey()).equals(requiredParamNames[i])) {
                    match++;
                    // The check runs on the entry's value as a string.
                    if (DmmCommonUtil.isEmpty(entry.getValue() == null ? null : entry.getValue().toString())) {
                        isValid = Boolean.FALSE;
                    }
                }
            }
        }
        if (match < requiredParamNames.length) {
            isValid = Boolean.FALSE;
        }
        if (isValid) {
            String packageName = context.getPackageName();
            Resources r = context.getResources();
            // Looked up by name at run time; a 0 id means no such resource, which leaves appKey
            // null and stops the request.
            int resid = r.getIdentifier("application_key", "raw", packageName);
            ApplicationKey appKey = null;
            if (resid != 0) {
                String jsonStr = null;
                InputStream is = null;
                try {
                    is = r.openRawResource(resid);
                    // The buffer is sized from available(), so the whole resource is expected to
                    // fit in it.
                    byte[] buffer = new byte[is.available()];
                    while (is.read(buffer) != -1) {
                    }
                    jsonStr = new String(buffer);
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    try {
                        is.close();
                    } catch (IOException e22) {
                        e22.printStackTrace();
                    }
                } catch (Throwable th) {
                    try {
                        is.close();
                    } catch (IOException e222) {
                        e222.printStackTrace();
                    }
                    throw th;
                }
                if (jsonStr != null) {
                    // The parsed key only gates the request; its fields are not read here.
                    appKey = (ApplicationKey) new Gson().fromJson(jsonStr, ApplicationKey.class);
                }
            }
            if (appKey != null) {
                String id = null;
                try {
                    // Parse and I/O errors are swallowed, leaving id null so nothing is queued.
                    id = (String) XmlParseUtil.getElements(context.getResources().getAssets().open("setting.xml")).get("games_recommend_api_url");
                } catch (XmlPullParserException e3) {
                } catch (IOException e4) {
                }
                if (!DmmCommonUtil.isEmpty(id)) {
                    // The URL is the configured base followed by path.
                    String siteid = new StringBuilder(id).append(path).toString();
                    Response.Listener operationImpl = listener;
                    JSONObject jSONObject = new JSONObject(params);
                    final GamesRecommendApiRequest req = new GamesRecommendApiRequest(siteid, jSONObject.toString(), operationImpl, this.errorListener);
                    new Gson();
                    req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                    req.setShouldCache(true);
                    // Replies are cached for 300000 ms (five minutes) under getCacheKey, through
                    // the request's enforceClientCaching.
                    req.mCacheExpiry = 300000;
                    req.mCacheKey = getCacheKey();
                    if (!DmmCommonUtil.isEmpty(null)) {
                        req.setTag(null);
                    }
                    mQueue.add(req);
                }
            }
        }
    }

    /**
     * The key is cacheKey, or path when that is null, plus "_" and apiVersion when set. Example:
     * path "/list" and apiVersion "2" give "/list_2".
     */
    public final String getCacheKey() {
        String key = cacheKey != null ? cacheKey : path;
        if (apiVersion != null) {
            return key + "_" + apiVersion;
        }
        return key;
    }
}
