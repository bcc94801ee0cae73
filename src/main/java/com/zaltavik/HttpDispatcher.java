/*
 * Sends a JSON body by POST to a fixed event endpoint plus a path suffix, and turns the reply into
 * a ResponseModel. It returns null without any request when an argument is empty or no network is
 * connected. It also returns null whenever the request fails or the reply lacks the expected keys;
 * Tasks.SendTask treats null as a reason to retry.
 */
package com.zaltavik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpDispatcher {
    /**
     * POST Request.
     * @param context {@link Context}
     * @param path library function name.
     * @param json json.
     * @return an {@link ResponseModel}.if could not get the response then return null.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Nullable
    public static ResponseModel dispatchPost(@NonNull Context context, @NonNull String path, @NonNull String json) {
        // An empty path or body gives null, the same result as having no network.
        if (path.isEmpty() || json.isEmpty()) {
            return null;
        }

        boolean isNetworkOnline = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            isNetworkOnline = networkInfo.isConnected();
        }

        if (!isNetworkOnline) {
            return null;
        }

        URL url;
        HttpURLConnection conn = null;
        final String baseRequestUrl = "https://clt.a-i-ad.com/api/app/ev";
        // The path is appended as is; for example, "/install" is added straight after the base
        // string.
        String requestUrlStr = baseRequestUrl + path;

        try {
            url = new URL(requestUrlStr);
            conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // A chunk length of 0 selects the default chunk size, and the body is streamed
                // without a Content-Length header.
                conn.setChunkedStreamingMode(0);
                conn.setConnectTimeout(5000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                // getBytes() uses the platform default charset, which on Android is UTF-8 and
                // matches the header.
                os.write(json.getBytes());
                os.flush();

                conn.connect();
                final int responseCode = conn.getResponseCode();
                // getInputStream throws IOException for status codes of 400 and above. A 5xx reply
                // therefore ends in the IOException catch and returns null, so it does not reach a
                // ResponseModel.
                String response = AIADUtil.convertToString(conn.getInputStream());

                try {
                    JSONObject respJson = new JSONObject(response);
                    // The value is discarded; the call only checks the key. A reply without "id"
                    // or "doSync" throws JSONException, and the method then returns null.
                    respJson.getString("id");
                    return new ResponseModel(responseCode, respJson.getBoolean("doSync"));
                } catch (JSONException e) {
                    // an unparsable response is treated as no response
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on every exit from the inner try, including the
                // successful return, so the connection is always released.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            // invalid URL: no response
        } catch (IOException e) {
            // connection could not be opened: no response
        }
        return null;
    }
}
