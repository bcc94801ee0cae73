/*
 * Sends the point-balance API call as a Volley POST and hands the raw response body, decoded as
 * text, to the listener. Form parameters and the bearer header come from the owning DmmPointUtil's
 * AuthAgent, and the user hash is refreshed each time headers are built. mLock guards the
 * listener, so a cancel on one thread and a delivery on another never both see it half-set.
 */
package com.galratix.app.store.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * ポイント残高取得 API リクエスト.
 *
 */

public final class PointBalanceRequest extends Request {

    public Response.Listener mListener;
    public final Object mLock = new Object();
    public final DmmPointUtil pointUtil;

    public PointBalanceRequest(final DmmPointUtil util, Response.Listener listener, Response.ErrorListener errorListener) {
        // 1: POST
        super(1, "https://api.gamestore.example/emoney/v1/getBalance", errorListener);
        pointUtil = util;
        this.mListener = listener;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        // Volley sends these as the form body of the POST.
        params.put("user_id", pointUtil.mAgent.getUserId());
        params.put("account_type", "dmmpoint");
        params.put("client_type", "gamestore");
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<>();
        // Refreshed before the token is read, so every header build uses current credentials.
        pointUtil.mAgent.refreshUserHash();
        headers.put("Authorization", "Bearer " + pointUtil.mAgent.getAccessToken());
        return headers;
    }

    @Override
    public void cancel() {

        super.cancel();
        synchronized (mLock) {
            // Clearing the listener makes a delivery that arrives after cancellation a no-op.
            mListener = null;
        }
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {

        String parsed;
        byte[] data = response.data;
        try {
            // The charset comes from Content-Type, which Volley defaults to ISO-8859-1 when none
            // is given.
            parsed = new String(data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(data);
        }

        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(Object response) {
        Response.Listener listener;
        synchronized (mLock) {
            // The listener is copied under the lock and called outside it.
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse((String) response);
        }

    }
}
