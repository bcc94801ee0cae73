/*
 * Performs a single blocking HTTP exchange with HttpURLConnection and turns each failure into a
 * NetworkException with a numeric code. connect validates the request, opens the connection,
 * applies optional TLS settings and setRequest's configuration, checks connectivity, then lets
 * createResponse read status, headers and body before the connection is closed. Timeouts and the
 * TLS switch come from NetworkConfigProperty values looked up through the context.
 */
package com.galratix.app.store.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galratix.app.store.network.constant.NetworkConfigProperty;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class HttpConnection {
    public final Context context;
    public HttpConnection(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public final HttpResponse connect(@NonNull final HttpRequest request) throws NetworkException {
        final Context context = this.context;
        HttpURLConnection conn = null;
        // A missing request, URL or method fails with code 1 before any connection is opened.
        if (null == request) {
            throw NetworkException.makeParameterError("request", "null", null);
        }
        if (CommonUtil.isEmpty(request.url)) {
            throw NetworkException.makeParameterError("url", "null", null);
        } else if (CommonUtil.isEmpty(request.method)) {
            throw NetworkException.makeParameterError("method", "null", null);
        }
        try {
            String url = request.url;
            try {
                // openConnection does not contact the server yet; any failure here is reported as
                // a bad URL.
                conn = (HttpURLConnection) new URL(url).openConnection();
            } catch (MalformedURLException e) {
                throw NetworkException.makeParameterError("url", url, e);
            } catch (IOException e2) {
                throw NetworkException.makeParameterError("url", url, e2);
            }
            // The TLS settings apply only when the config value parses as true and the URL is
            // https.
            if (Boolean.parseBoolean(NetworkConfigProperty.NETWORK_SSL_IGNORE.getValue(context))) {
                if (conn instanceof HttpsURLConnection) {
                    setSslIgnore((HttpsURLConnection) conn);
                }
            }
            setRequest(conn, request);
            // An offline device falls through to the no-argument NetworkException, code 2, without
            // connecting.
            if (NetworkUtil.isOnline(context)) {
                try {
                    conn.connect();
                    final HttpResponse response = createResponse(conn, request);
                    return response;
                } catch (SocketTimeoutException e5) {
                    throw new NetworkException(3, e5);
                } catch (IOException e6) {
                    throw new NetworkException(5, e6);
                }
            }
            throw new NetworkException();
        } finally {
            // Disconnect runs only after createResponse has copied the whole body into memory, so
            // the returned response stays usable.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    /**
     * Installs the default hostname verifier and a TLS socket factory whose context uses the
     * default key and trust managers, since init gets null for both. Missing TLS support or an
     * init failure becomes code 8.
     */
    public static void setSslIgnore(@NonNull final HttpsURLConnection httpsConn) throws NetworkException {
        try {
            httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            final SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            httpsConn.setSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e3) {
            throw new NetworkException(8, e3);
        } catch (KeyManagementException e4) {
            throw new NetworkException(8, e4);
        }
    }
    public final void setRequest(@NonNull final HttpURLConnection conn, @NonNull final HttpRequest request) throws NetworkException {
        try {
            conn.setRequestMethod(request.method);
        } catch (final ProtocolException e) {
            throw NetworkException.makeParameterError("method", request.method, e);
        }
        final Context context = this.context;
        // Both timeouts are config strings parsed as milliseconds; a non-integer value fails with
        // code 1, naming whichever field failed.
        String connectTimeout = NetworkConfigProperty.NETWORK_TIMEOUT_CONNECT.getValue(context);
        try {
            conn.setConnectTimeout(Integer.parseInt(connectTimeout));
            String readTimeout = NetworkConfigProperty.NETWORK_TIMEOUT_READ.getValue(context);
            try {
                conn.setReadTimeout(Integer.parseInt(readTimeout));
                // Caching is off, so each call goes to the server.
                conn.setUseCaches(false);
                final Map<String, String> header = request.header;
                if (header != null) {
                    for (final Map.Entry<String, String> entry : header.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // doOutput and doInput come from the HttpMethod chosen in HttpRequestBuilder.
                conn.setDoOutput(request.doOutput);
                conn.setDoInput(request.doInput);
            } catch (NumberFormatException e) {
                throw NetworkException.makeParameterError("readTimeout", readTimeout, e);
            }
        } catch (NumberFormatException e2) {
            throw NetworkException.makeParameterError("connectTimeout", connectTimeout, e2);
        }
    }
    @NonNull
    public static HttpResponse createResponse(@NonNull final HttpURLConnection connection, @NonNull final HttpRequest request) throws NetworkException {
        final HttpResponse response = new HttpResponse();
        InputStream inputStream = null;
        try {
            response.responseCode = connection.getResponseCode();
            connection.getResponseMessage();
            response.header = connection.getHeaderFields();
            if (request.doInput) {

                if ((response.responseCode / 100 == 2)) {
                    try {
                        inputStream = connection.getInputStream();
                    } catch (final FileNotFoundException e) {
                        inputStream = connection.getErrorStream();
                    }
                } else if (response.responseCode / 100 == 5 || response.responseCode / 100 == 4) {
                    inputStream = connection.getErrorStream();
                }
                if (inputStream != null) {
                    int contentLength = connection.getContentLength();
                    // An unknown length (-1) starts the buffer at 1024 bytes; it grows as needed.
                    if (contentLength == -1) {
                        contentLength = 1024;
                    }
                    final ByteArrayOutputStream bos = new ByteArrayOutputStream(contentLength);
                    final byte[] buffer = new byte[256];
                    while (true) {
                        int readSize = inputStream.read(buffer);
                        if (readSize == -1) {
                            break;
                        }
                        bos.write(buffer, 0, readSize);
                    }
                    // An empty body leaves body null rather than a zero-length array.
                    if (bos.size() > 0) {
                        response.body = bos.toByteArray();
                    }
                }
            }
            return response;
        } catch (SocketTimeoutException e2) {
            throw new NetworkException(4, e2);
        } catch (IOException e3) {
            throw new NetworkException(7, e3);
        } finally {
            if (inputStream != null) {
                try {
                    // A close failure is ignored so it cannot replace the result or the exception
                    // already being thrown.
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
        }
    }
}
