/*
 * Encodes name/value pairs as a form body, POSTs it with an optional extra header, and keeps the
 * answer text and an ApiError for the caller to read after request returns. Call setHeader first
 * if needed, then request, then getResponse or getError. A call that gets no status gives E100000.
 * A non-200 answer whose body parses gives the API's own code and reason. A non-200 answer that
 * does not parse gives E999999.
 */
package com.galratix.doa.connect;

import android.content.Context;

import com.galratix.doa.common.ApiErrorEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One POST of form parameters to an API URL. The answer is an envelope
 * {"header":{"result_code","response_id"},"body":{...}}; a failure's body holds "code" and "reason".
 */
public class ApiConnect {
    private final String url;
    private ApiHeader header;
    private String response;
    private ApiError error;

    /**
     * The security exceptions are those a connection's TLS set-up may throw; ApiTask reports each
     * as a failed call.
     */
    public ApiConnect(String url, Context context) throws KeyManagementException, UnrecoverableKeyException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // Only the URL is stored here; no connection is opened until request.
        this.url = url;
    }

    public void setHeader(ApiHeader header) {
        this.header = header;
    }

    /**
     * Sends the parameters; true when the API answered with status 200. Otherwise the answer (if
     * any) is kept in getResponse and the error in getError.
     */
    public boolean request(ArrayList<NameValuePair> params) throws IOException {
        // The pairs (a, "x y") and (b, null) encode to a=x+y&b=. URLEncoder turns the space into +
        // and a null value becomes empty. The ampersand goes only between pairs.
        StringBuilder form = new StringBuilder();
        for (NameValuePair param : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        // Each call opens a fresh connection, and the finally block disconnects it on every path,
        // thrown exceptions included.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Without setHeader, only the content type is sent.
            if (header != null) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int status;
            // Failing to get any status is reported as E100000 rather than thrown. An IOException
            // while writing the body above still reaches the caller.
            try {
                status = connection.getResponseCode();
            } catch (IOException e) {
                error = new ApiError(ApiErrorEnum.E100000.getErrorCode(), ApiErrorEnum.E100000.getErrorMessage());
                return false;
            }
            // HttpURLConnection serves a non-200 body through getErrorStream, which can be null
            // when there is no body; response is then null.
            InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            response = in == null ? null : read(in);
            if (status == HttpURLConnection.HTTP_OK) {
                return true;
            }
            error = errorOf(response);
            return false;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Collects every chunk before decoding once as UTF-8, so a multi-byte character split across
     * two 4096-byte reads still decodes. The stream is closed on return.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /**
     * A null response, bad JSON, or a missing body, code or reason all fall back to E999999.
     */
    private static ApiError errorOf(String response) {
        try {
            JSONObject body = new JSONObject(response).getJSONObject("body");
            return new ApiError(body.getString("code"), body.getString("reason"));
        } catch (JSONException | NullPointerException e) {
            return new ApiError(ApiErrorEnum.E999999.getErrorCode(), ApiErrorEnum.E999999.getErrorMessage());
        }
    }

    public String getResponse() {
        return response;
    }

    public ApiError getError() {
        return error;
    }
}
