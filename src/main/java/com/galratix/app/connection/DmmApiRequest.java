/*
 * Sends a signed POST to an API endpoint and turns the JSON reply into either a typed success
 * object or a coded error. The constructor builds the form parameters, including an authkey
 * derived from the JSON-encoded params and the app key. Volley then calls getParams for the body,
 * parseNetworkResponse on the reply, and deliverResponse with the parsed object. Parsing first
 * reads the reply as ApiResult to check its event flag, and only on success, or for the smartphone
 * login message, parses it again into responseObjectClass. enforceClientCaching rewrites the
 * response's Date and Expires headers when caching is turned on.
 */
package com.galratix.app.connection;

import com.galratix.app.store.util.DataUtil;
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
import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.cookie.DateUtils;

public class DmmApiRequest extends Request {
    /**
     * Target type for successful replies; deliverResponse casts every delivered object to
     * ApiResult, so this class must be ApiResult or a subtype.
     */
    public final Class responseObjectClass;
    public final Gson gson = new Gson();
    public final DmmListener listener;
    public final HashMap mParams;
    public String mCacheKey = null;
    public int mCacheExpiry = 0;

    /**
     * Method 1 is Volley's POST, and siteid is used as the request URL; a timeOut of 0 means the
     * 20000 ms default.
     */
    public DmmApiRequest(final String siteid, final String message, final Map paramsMap, final String appid, final String appkey, final Class responseObjectClass, final DmmListener listener, final Response.ErrorListener errorListener, final int timeOut) {
        super(1, siteid, errorListener);
        this.responseObjectClass = responseObjectClass;

        final HashMap params = new HashMap();
        // The message name doubles as the cache key, so requests with the same message but
        // different params share one key.
        this.mCacheKey = message;
        params.put("message", message);
        params.put("appid", appid);

        final String paramsJson = new Gson().toJson(paramsMap);
        params.put("params", paramsJson);
        // authkey is computed by DataUtil.getHash over the exact JSON string sent as params, so
        // the two values must come from the same string.
        params.put("authkey", DataUtil.getHash(paramsJson, appkey));
        this.mParams = params;

        this.listener = listener;
        int timeout = timeOut;
        if (timeout == 0) {
            timeout = 20000;
        }
        // One retry with a backoff multiplier of 1.0, so the second attempt gets the same timeout
        // as the first.
        setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0f));
        // Caching starts off, so parseNetworkResponse only builds a cache entry if a caller turns
        // it back on.
        setShouldCache(false);
    }

    @Override
    public final void deliverResponse(final Object response) {
        final ApiResult result = (ApiResult) response;
        if (result.getEvent()) {
            listener.onResponse(response);
        } else {
            // A numeric error string is used as the code as is; "E210009" maps to 510; any other
            // text, or null (parseInt throws on null), falls back to 100. Example: "E210009" gives
            // 510, which matches no case below and gets the default message.
            int errorCode;
            try {
                errorCode = Integer.parseInt(result.getError());
            } catch (NumberFormatException e) {
                if ("E210009".equals(result.getError())) {
                    errorCode = 510;
                } else {
                    errorCode = 100;
                }
            }
            // For the smartphone login message, a failed result goes to onResponse as the typed
            // answer instead of the code-to-message switch.
            if (this.mParams.get("message").equals("Auth.LoginSmartPhone")) {
                listener.onResponse(response);
            } else {
                // The numeric error code travels to the error listener in mErrorCode.
                final DmmApiError error = new DmmApiError(errorCode);
                String errorMessage;
                switch (errorCode) {
                    case 100:
                    case 101:
                    case 300:
                    case 301:
                        errorMessage = "システムエラーが発生しました。";
                        break;
                    case 500:
                    case 1000:
                    case 100002:
                        errorMessage = "ユーザーIDまたはパスワードが正しくありません。";
                        break;
                    case 511:
                        errorMessage = "一定の回数のログインに失敗しました。";
                        break;
                    case 100007:
                        errorMessage = "メール認証が必要です。";
                        break;
                    case 100008:
                        errorMessage = "ログインに失敗しました。サポートまでお問い合わせください。";
                        break;
                    case 200:
                    case 200000:
                        errorMessage = "メンテナンス中です。\nしばらく時間をおいてお試し下さい。";
                        break;
                    case 200014:
                        errorMessage = "DMM動画アプリが別IDでログインされています。\n現在のアカウントと同じIDでログインしてください。";
                        break;
                    default:
                        errorMessage = "通信エラーが発生しました。";
                        break;
                }
                // Example: code 511 yields the code line followed by the lockout message on the
                // next line.
                error.mErrorMessage = String.format("エラーコード：%d\n%s", new Object[]{errorCode, errorMessage});
                listener.onErrorResponse(error);
            }
        }
    }

    @Override
    public final Response parseNetworkResponse(final NetworkResponse response) {
        Cache.Entry entry = null;
        try {
            // The body is decoded with the charset named in the response headers.
            final String resultStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Walks long bodies in 4000-character chunks; the chunks themselves are not used
            if (resultStr.length() > 4000) {
                int i = 0;
                while (i <= resultStr.length() / 4000) {
                    if ((i + 1) * 4000 >= resultStr.length()) {
                        resultStr.substring(i * 4000);
                    } else {
                        resultStr.substring(i * 4000, (i + 1) * 4000);
                    }
                    i++;
                }
            }
            // This first pass reads only the common ApiResult fields to decide which type to
            // build.
            ApiResult result = (ApiResult) gson.fromJson(resultStr, ApiResult.class);
            if (result.getEvent() || this.mParams.get("message").equals("Auth.LoginSmartPhone")) {
                if (shouldCache()) {
                    entry = enforceClientCaching(HttpHeaderParser.parseCacheHeaders(response), response);
                }
                // The second pass parses the same text into responseObjectClass; entry stays null
                // unless caching was enabled.
                return Response.success(this.gson.fromJson(resultStr, this.responseObjectClass), entry);
            }
            // Failed results are returned as the plain ApiResult and never cached, so
            // deliverResponse takes its error branch.
            return Response.success(result, (Cache.Entry) null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e2) {
            return Response.error(new ParseError(e2));
        }
    }

    @Override
    public final Map getParams() {
        return this.mParams;
    }

    @Override
    public final String getCacheKey() {
        // Because the constructor sets mCacheKey to the message, the URL fallback applies only if
        // a caller clears it.
        if (this.mCacheKey != null) {
            return this.mCacheKey;
        }
        return getUrl();
    }

    /**
     * Forces a client-side lifetime: when Volley's entry is missing or already expired, the
     * response headers are rewritten and reparsed. The lifetime is mCacheExpiry, or 3600000 ms
     * (one hour) when it is 0. A negative mCacheExpiry leaves an expired non-null entry unchanged.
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
                // Removing Cache-Control lets the new Expires header decide the lifetime when
                // HttpHeaderParser reparses. Example: mCacheExpiry 300000 sets Expires five
                // minutes after Date. The response's headers map is changed in place.
                responseHeaders.remove("Cache-Control");
                responseHeaders.put("Date", DateUtils.formatDate(new Date(currentTimeMillis)));
                responseHeaders.put("Expires", DateUtils.formatDate(new Date(expiry)));
                entry = HttpHeaderParser.parseCacheHeaders(response);
            }
        }
        return entry;
    }

    public Map headers;

    @Override
    public final Map getHeaders() {
        // Null headers yield an empty map rather than null.
        return this.headers != null ? this.headers : Collections.emptyMap();
    }
}
