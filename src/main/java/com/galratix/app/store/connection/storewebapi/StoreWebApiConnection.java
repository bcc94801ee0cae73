/*
 * Validates a request and queues it with Volley against a store web API path. connect checks that
 * every name in requiredParamNames is present with a usable value, then loads the application key
 * from the raw resource application_key. It builds the URL from the environment base URL plus
 * urlPath, with a query string for GET. It picks a GET or body request, adds cache settings and
 * auth headers, and queues the request. connect returns false at any failure before queuing and
 * true once queued. The answer arrives later through listener or errorListener.
 */
package com.galratix.app.store.connection.storewebapi;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.galratix.app.connection.ApplicationKey;
import com.galratix.app.connection.DmmRequestHolder;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.R;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.DataUtil;
import com.galratix.app.store.util.StoreWebEnvUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.DiskBasedCache;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public abstract class StoreWebApiConnection<T> {
    /**
     * connect's toast shows element 1 followed by element 0 in parentheses.
     */
    public static final String[] API_PARAMS_ERR = {"A001", "システムエラーが発生しました。"};
    /**
     * When null, urlPath is used instead. Both connect and clearCache add the "storewebapi_"
     * prefix, so their keys agree.
     */
    public String cacheKey;
    public final Context context;
    public final Response.ErrorListener errorListener;
    public final StoreWebApiListener listener;
    public final RequestQueue mQueue;
    /**
     * Must be non-null before connect runs, because connect iterates it. Subclasses assign it in
     * their constructors.
     */
    public String[] requiredParamNames;
    public final Map params;
    public final Class entity;
    public final String urlPath;

    public StoreWebApiConnection(Context context, String urlPath, HashMap params, Class entity, StoreWebApiListener listener) {
        // This constructor always uses CheckLoginCallback 5 as error listener: a toast of the network message,
        // or of the system message when the answer could not be read.
        this.errorListener = new CheckLoginCallback(this, 5);
        this.context = context;
        this.urlPath = urlPath;
        this.params = params;
        this.entity = entity;
        this.listener = listener;
        this.mQueue = DmmRequestHolder.newRequestQueue(context);
    }

    public StoreWebApiConnection(Context context, String urlPath, Map params, Class entity, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        this.context = context;
        this.urlPath = urlPath;
        this.params = params;
        this.entity = entity;
        this.listener = listener;
        this.errorListener = errorListener;
        this.mQueue = DmmRequestHolder.newRequestQueue(context);
    }

    /**
     * Secure GET. Note that the argument order here, cacheExpiry before shouldCache, differs from
     * connect's order.
     */
    public final boolean getSecure(String token, String openId, boolean isShowApiError, int cacheExpiry, boolean shouldCache) {
        return connect(1, true, token, openId, isShowApiError, shouldCache, cacheExpiry);
    }

    /**
     * Plain GET without the secure headers.
     */
    public final boolean get(boolean isShowApiError, boolean shouldCache, int cacheExpiry) {
        return connect(1, false, null, null, isShowApiError, shouldCache, cacheExpiry);
    }

    public final void clearCache() {
        // Removes the entry under the same key connect builds. For example, urlPath
        // "/update-info/check" with no cacheKey gives "storewebapi_/update-info/check". The cast
        // requires the queue's cache to be a DiskBasedCache.
        DiskBasedCache cache = (DiskBasedCache) this.mQueue.getCache();
        StringBuilder key = new StringBuilder("storewebapi_");
        String str = this.cacheKey;
        if (str == null) {
            str = this.urlPath;
        }
        key.append(str);
        cache.remove(key.toString());
    }

    public final boolean connect(int requestMethod, boolean isSecure, String token, String openId, boolean showApiError, boolean shouldCache, int cacheExpiry) {
        ApplicationKey app;
        String json;
        String apiEndpoint = this.urlPath;
        // Only 1 (GET) and the body methods 2 and 3 are handled. Any other value returns false at
        // once.
        if (requestMethod == 1 || requestMethod == 2 || requestMethod == 3) {
            int i = 0;
            Boolean isValid = true;
            Set<Map.Entry> entrySet = this.params.entrySet();
            // i counts parameters whose key equals a required name. At each match, isValid is
            // reassigned from that entry's value: true for a non-empty string or any other
            // non-null object.
            for (Map.Entry<String, Object> entry : entrySet) {
                for (String key : this.requiredParamNames) {
                    if (entry.getKey().equals(key)) {
                        i++;
                        if (entry.getValue() instanceof String) {
                            isValid = Boolean.valueOf(!CommonUtil.isEmpty(entry.getValue().toString()));
                        } else {
                            isValid = Boolean.valueOf(entry.getValue() != null);
                        }
                    }
                }
            }
            // Catches missing keys. With required names exploit_id and user_hash and only
            // user_hash present, i is 1, which is below 2, so the request is refused.
            if (i < this.requiredParamNames.length) {
                isValid = false;
            }
            if (isValid) {
                Resources resources = this.context.getResources();
                // If the raw resource is absent, res is 0 and app stays null, so the call ends
                // with false below.
                int res = resources.getIdentifier("application_key", "raw", this.context.getPackageName());
                ApplicationKey app2 = null;
                if (res != 0) {
                    String json2 = null;
                    InputStream inputStream = null;
                    try {
                        inputStream = resources.openRawResource(res);
                        // The buffer is sized by available() and filled by read until end of
                        // stream.
                        byte[] buffer = new byte[inputStream.available()];
                        while (inputStream.read(buffer) != -1) {
                        }
                        json2 = new String(buffer);
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        try {
                            inputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    } catch (Throwable th) {
                        try {
                            inputStream.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                        throw th;
                    }
                    // A failed read leaves json2 null, so no key is parsed and the request is not
                    // sent.
                    if (json2 != null) {
                        app2 = (ApplicationKey) new Gson().fromJson(json2, ApplicationKey.class);
                    }
                }
                app = app2;
            } else {
                if (showApiError) {
                    // Toast duration 1 is LENGTH_LONG. The method returns false whether or not the
                    // toast is shown.
                    Toast.makeText(this.context, API_PARAMS_ERR[1] + "(" + API_PARAMS_ERR[0] + ")", 1).show();
                }
                return false;
            }
        } else {
            return false;
        }
        if (app == null) {
            return false;
        }
        boolean isGet = requestMethod == 1;
        String url = null;
        try {
            url = StoreWebEnvUtil.getBaseUrl(this.context) + apiEndpoint;
            if (isGet) {
                // Keys and values are URL-encoded as UTF-8 and joined with "&" in map iteration
                // order. For example, {q="a b"} becomes "?q=a+b". An empty map adds no "?".
                StringBuilder sb = new StringBuilder();
                Set<Map.Entry> entrySet2 = this.params.entrySet();
                for (Map.Entry<String, Object> entry2 : entrySet2) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(URLEncoder.encode(entry2.getKey(), "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(entry2.getValue().toString(), "UTF-8"));
                }
                String query = sb.toString();
                if (!CommonUtil.isEmpty(query)) {
                    url = url + "?" + query;
                }
            }
        } catch (XmlPullParserException | IOException e5) {
            // A failure while building the URL leaves it null, which ends the call with false
            // below.
            url = null;
        }
        if (CommonUtil.isEmpty(url)) {
            return false;
        }
        AbstractStoreWebApiRequest request = null;
        // Method 2 passes 1 and method 3 passes 2 in the position where the GET request passes its
        // Volley method 0. Both body requests send the params serialized as JSON.
        if (requestMethod == 2) {
            StoreWebApiPutRequest request2 = new StoreWebApiPutRequest(url, apiEndpoint, 1, this.entity, this.listener, this.errorListener, 1);
            request = request2;
            json = new Gson().toJson(this.params);
            // The body must be set before getBody is read for the auth hash below, or the hash
            // would not cover it.
            request2.mBody = json;
        } else if (requestMethod == 3) {
            StoreWebApiPutRequest request3 = new StoreWebApiPutRequest(url, apiEndpoint, 2, this.entity, this.listener, this.errorListener, 0);
            request = request3;
            json = new Gson().toJson(this.params);
            request3.mBody = json;
        } else {
            request = new StoreWebApiGetRequest(url, apiEndpoint, 0, this.entity, this.listener, this.errorListener);
        }
        // An expiry of 0 becomes one hour in enforceClientCaching. The key uses the same prefix as
        // clearCache.
        if (shouldCache) {
            request.setShouldCache(shouldCache);
            request.mCacheExpiry = cacheExpiry;
            String str = this.cacheKey;
            if (str == null) {
                str = this.urlPath;
            }
            request.mCacheKey = "storewebapi_" + str;
        }
        HashMap headers = new HashMap();
        // Body requests are signed. The hash of the body text under the application hash key goes
        // in store-api-auth-key, while GET requests carry neither header.
        if (requestMethod == 2 || requestMethod == 3) {
            headers.put("store-api-auth-id", app.getApplicationId());
            try {
                byte[] data = request.getBody();
                String contentStr = new String(data);
                String authKey = DataUtil.getHash(contentStr, app.getHashKey());
                headers.put("store-api-auth-key", authKey);
            } catch (AuthFailureError e6) {
                return false;
            }
        }
        if (isSecure) {
            // A secure call needs both a non-empty token and a non-empty openId. Otherwise it
            // returns false without queuing anything.
            if (!CommonUtil.isEmpty(token) && !CommonUtil.isEmpty(openId)) {
                headers.put("Authorization", "Bearer " + token);
                headers.put("open-id", openId);
            } else {
                return false;
            }
        }
        // Headers are assigned last so that getHeaders returns the full set when Volley sends the
        // request.
        request.headers = headers;
        if (!CommonUtil.isEmpty(null)) {
            request.setTag(null);
        }
        this.mQueue.add(request);
        // true means only that the request was queued. Success or failure comes later through the
        // listeners.
        return true;
    }
}
