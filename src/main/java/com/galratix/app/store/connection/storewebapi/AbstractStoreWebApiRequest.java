/*
 * Volley request that decodes the body as UTF-8 JSON in two steps. First it parses the body as
 * StoreWebApiResult to detect an error envelope; otherwise it parses the body into
 * responseObjectClass. deliverResponse then routes the result to listener.onResponse, or to
 * listener.onErrorResponse with a StoreWebApiError carrying the server code. Caching is off unless
 * connect turns it on, and then enforceClientCaching rewrites the response headers so the entry
 * expires after mCacheExpiry.
 */
package com.galratix.app.store.connection.storewebapi;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.apache.http.impl.cookie.DateUtils;

public abstract class AbstractStoreWebApiRequest extends Request {
    /**
     * Assigned by connect after construction. While it is null, getHeaders returns an empty map.
     */
    public Map headers;
    public final Gson gson = new Gson();
    public final Class responseObjectClass;
    public final StoreWebApiListener listener;
    public String mCacheKey;
    /**
     * Zero means the one-hour default in enforceClientCaching. connect sets it only when caching
     * is requested.
     */
    public int mCacheExpiry = 0;

    public AbstractStoreWebApiRequest(String url, String cacheKey, int method, Class responseObjectClass, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseObjectClass = responseObjectClass;
        this.listener = listener;
        // 20-second timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        this.mCacheKey = cacheKey;
        // connect turns caching on only when its shouldCache flag is true, so requests are
        // uncached by default.
        setShouldCache(false);
    }

    @Override
    public final Map getHeaders() {
        Map map = this.headers;
        return map != null ? map : Collections.emptyMap();
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        try {
            String responseJson = new String(response.data, "UTF-8");
            // Walks the body in 4000-character chunks; the chunks are not used.
            if (responseJson.length() > 4000) {
                int count = responseJson.length() / 4000;
                for (int k = 0; k <= count; k++) {
                    int max = (k + 1) * 4000;
                    int i = k * 4000;
                    if (max >= responseJson.length()) {
                        responseJson.substring(i);
                    } else {
                        responseJson.substring(i, max);
                    }
                }
            }
            Cache.Entry entry = null;
            // Gson returns null for an empty body, which the null checks below rely on.
            StoreWebApiResult result = (StoreWebApiResult) this.gson.fromJson(responseJson, StoreWebApiResult.class);
            if (result != null && result.getError() != null) {
                // An error envelope is returned as a success with no cache entry. deliverResponse
                // then sees its non-null error and calls onErrorResponse, and the error is never
                // cached.
                return Response.success(result, null);
            }
            if (shouldCache()) {
                entry = enforceClientCaching(HttpHeaderParser.parseCacheHeaders(response), response);
            }
            // An empty body yields a fresh instance through the no-arg constructor.
            // deliverResponse casts whatever is produced to StoreWebApiResult, so
            // responseObjectClass must be a StoreWebApiResult type.
            Object responseObj = result == null ? this.responseObjectClass.newInstance() : this.gson.fromJson(responseJson, this.responseObjectClass);
            return Response.success(responseObj, entry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (JsonSyntaxException e2) {
            ParseError error2 = new ParseError(e2);
            return Response.error(error2);
        } catch (Exception e3) {
            // Any other failure, including a failed newInstance, also becomes a ParseError and
            // reaches the error listener.
            ParseError error3 = new ParseError(e3);
            return Response.error(error3);
        }
    }

    public final Cache.Entry enforceClientCaching(Cache.Entry entry, NetworkResponse networkResponse) {
        // Falls back to one hour when no cache expiry is set.
        int cacheExpiry = this.mCacheExpiry == 0 ? 3600000 : this.mCacheExpiry;
        // An unexpired entry is kept as the server sent it. An expired entry is kept only when the
        // expiry is not positive. A null entry always falls through to the rewrite.
        if (entry != null) {
            if (!entry.isExpired()) {
                return entry;
            }
            if (cacheExpiry <= 0) {
                return entry;
            }
        }
        long now = System.currentTimeMillis();
        long newExpire = now + cacheExpiry;
        Map headers = networkResponse.headers;
        // Cache-Control is removed so that Volley computes expiry from the Date and Expires
        // headers. With mCacheExpiry 60000, Expires is set to one minute after now.
        headers.remove("Cache-Control");
        headers.put("Date", DateUtils.formatDate(new Date(now)));
        headers.put("Expires", DateUtils.formatDate(new Date(newExpire)));
        return HttpHeaderParser.parseCacheHeaders(networkResponse);
    }

    @Override
    public final void deliverResponse(Object response) {
        StoreWebApiResult result = (StoreWebApiResult) response;
        if (result.getError() == null) {
            this.listener.onResponse(response);
            return;
        }
        int errorCode = result.getError().getCode();
        StoreWebApiError error = new StoreWebApiError(errorCode);
        this.listener.onErrorResponse(error);
    }

    @Override
    public final String getCacheKey() {
        String str = this.mCacheKey;
        return str != null ? str : getUrl();
    }
}
