/*
 * Runs each request on its own new thread: the JSON body is posted, and the answer text is parsed
 * into a JSONObject and then handed to the parser. Transport and parse failures map to fixed
 * status codes, and a non-2xx answer reports its HTTP status. Every listener callback runs on that
 * worker thread.
 */
package com.galratix.android.lib.auth.util.network;

import android.content.Context;

import com.galratix.android.lib.auth.entity.Token;
import com.galratix.android.lib.auth.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * 旧APIの通信: {@link RequestParams#body} (JSON) を {@link RequestParams#name} (URL) に POST し、
 * 結果を {@link ApiResultParser} で解析して {@link HttpResultListener} に通知する（別スレッド）。
 * An answer whose result_code is not "0" is reported through onFailed with status 10005 and its
 * error code.
 */
public final class ApiConnection {

    /**
     * Used as both the connect and the read timeout.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public static String map2json(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    /**
     * @param authorization Basic 認証の資格情報（Base64 済み）。null の場合は付けない
     */
    public static void initConnect(final Context context, final HttpResultListener listener,
            final ApiResultParser parser, final RequestParams params, final String authorization) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // startLoading is called before any network work, on the worker thread.
                listener.startLoading();
                Object result;
                try {
                    result = parser.parser(new JSONObject(post(params, authorization)));
                } catch (HttpStatusException e) {
                    listener.onFailed(error(e.status, "HTTP " + e.status));
                    return;
                } catch (SocketTimeoutException e) {
                    // 10003 is a timeout, 10001 any other I/O failure and 10004 an answer that is
                    // not a JSON object.
                    listener.onFailed(error(10003, e.toString()));
                    return;
                } catch (IOException e) {
                    listener.onFailed(error(10001, e.toString()));
                    return;
                } catch (JSONException e) {
                    listener.onFailed(error(10004, e.toString()));
                    return;
                }
                // Results that are neither Token nor ApiEntity keep failedCode null and always
                // count as success.
                String failedCode = null;
                String reason = null;
                if (result instanceof Token && !((Token) result).success) {
                    failedCode = ((Token) result).code;
                    reason = ((Token) result).reason;
                } else if (result instanceof ApiEntity && !((ApiEntity) result).flagged) {
                    failedCode = ((ApiEntity) result).code;
                    reason = ((ApiEntity) result).message;
                }
                // A failure entity whose code is null is passed to onSuccess.
                if (failedCode != null) {
                    HttpError e = error(10005, reason);
                    e.setApiError(failedCode);
                    listener.onFailed(e);
                } else {
                    listener.onSuccess(result);
                }
            }
        }).start();
    }

    private static HttpError error(int status, String message) {
        HttpError e = new HttpError();
        e.status = status;
        e.message = message;
        return e;
    }

    /**
     * Returns the answer body decoded as UTF-8, or throws HttpStatusException for any status
     * outside 200 to 299.
     */
    private static String post(RequestParams params, String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(params.name).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            // Blank credentials, including null, send no Authorization header.
            if (!StringUtils.isBlank(authorization)) {
                connection.setRequestProperty("Authorization", "Basic " + authorization);
            }
            // A null body is sent as an empty POST.
            byte[] body = params.body == null ? new byte[0] : params.body;
            // The request stream is closed before getResponseCode so that the request is complete
            // before the answer is read.
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 302 gives 3
            // and 404 gives 4 and both throw.
            if (status / 100 != 2) {
                throw new HttpStatusException(status);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int read;
                while ((read = in.read(buf)) != -1) {
                    bytes.write(buf, 0, read);
                }
                // The whole answer is held in memory before decoding, so multi-byte characters
                // split across reads still decode correctly.
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including exceptions, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * Carries the HTTP status so that initConnect can report it instead of an I/O code.
     */
    private static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            this.status = status;
        }
    }
}
