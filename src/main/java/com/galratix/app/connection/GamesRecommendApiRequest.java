/*
 * Posts a JSON string body and delivers the reply as an org.json JSONObject to a Volley listener.
 * The listener is held under mLock so cancel and deliverResponse, which can run on different
 * threads, agree on whether to deliver: once cancel clears it, later responses are dropped. When
 * caching is enabled, enforceClientCaching rewrites the response headers so the entry lives
 * mCacheExpiry ms, or one hour when that is 0.
 */
package com.galratix.app.connection;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.apache.http.impl.cookie.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GamesRecommendApiRequest extends Request {
    public final String mRequestBody;
    public Response.Listener mListener;
    public int mCacheExpiry;
    public String mCacheKey;
    public final Object mLock;

    /**
     * Method 1 is Volley's POST; requestBody is sent verbatim as UTF-8.
     */
    public GamesRecommendApiRequest(final String siteid, final String requestBody, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(1, siteid, errorListener);
        mLock = new Object();
        mListener = listener;
        mRequestBody = requestBody;
    }

    @Override
    public final void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    public final void deliverResponse(Object response) {
        // The listener is copied under the lock and called outside it, so the callback never runs
        // while holding mLock.
        Response.Listener localListener;
        synchronized (mLock) {
            localListener = mListener;
        }
        if (localListener != null) {
            localListener.onResponse(response);
        }
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        Cache.Entry entry = null;
        try {
            // Decoded with the platform default charset, not a charset from the headers.
            String str = new String(response.data);
            // Walks long bodies in 4000-character chunks; the chunks themselves are not used
            if (str.length() > 4000) {
                int i = 0;
                while (i <= str.length() / 4000) {
                    if ((i + 1) * 4000 >= str.length()) {
                        str.substring(i * 4000);
                    } else {
                        str.substring(i * 4000, (i + 1) * 4000);
                    }
                    i++;
                }
            }
            if (shouldCache()) {
                entry = enforceClientCaching(HttpHeaderParser.parseCacheHeaders(response), response);
            }
            // Any text that is not a JSON object, including an empty body, becomes a ParseError.
            return Response.success(new JSONObject(str), entry);
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getPostBody() {
        // This POST path returns the same bytes as getBody.
        return this.getBody();
    }

    @Override
    public final byte[] getBody() {
        byte[] bArr = null;
        // A null body means no bytes are sent.
        if (mRequestBody != null) {
            try {
                bArr = mRequestBody.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                // On encoding failure the request goes out with no body.
                return null;
            }
        }
        return bArr;
    }

    @Override
    public final String getCacheKey() {
        if (mCacheKey != null) {
            return mCacheKey;
        }
        return getUrl();
    }

    /**
     * Acts only when Volley's entry is missing or expired: it drops Cache-Control and writes Date
     * and Expires so the reparsed entry expires mCacheExpiry ms from now. Example: 300000 gives
     * five minutes. The response's headers map is changed in place.
     */
    public final Cache.Entry enforceClientCaching(Cache.Entry entry, NetworkResponse response) {
        Integer defaultExpiry = 3600000;
        Map responseHeaders;
        long currentTimeMillis;
        if (entry == null || entry.isExpired()) {
            if (entry == null || (mCacheExpiry == 0 ? defaultExpiry : Integer.valueOf(mCacheExpiry)) > 0) {
                responseHeaders = response.headers;
                currentTimeMillis = System.currentTimeMillis();
                long expiry = currentTimeMillis + ((long) (mCacheExpiry != 0 ? mCacheExpiry : defaultExpiry));
                responseHeaders.remove("Cache-Control");
                responseHeaders.put("Date", DateUtils.formatDate(new Date(currentTimeMillis)));
                responseHeaders.put("Expires", DateUtils.formatDate(new Date(expiry)));
                entry = HttpHeaderParser.parseCacheHeaders(response);
            }
        }
        return entry;
    }

    @Override
    public final Map getHeaders() {
        // No extra headers are sent; the content type comes from getBodyContentType.
        return Collections.emptyMap();
    }
}
