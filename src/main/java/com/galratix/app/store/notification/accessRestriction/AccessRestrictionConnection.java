/*
 * Builds the HTTP request for the age-restriction API. It is a GET with JSON Accept and
 * Content-Type headers and an explicit Host header. The url and domain come from the
 * three-argument constructor or must be set on the fields before createRequest runs.
 */
package com.galratix.app.store.notification.accessRestriction;

import android.content.Context;

import com.galratix.app.store.network.BaseHttpConnection;
import com.galratix.app.store.network.HttpRequest;
import com.galratix.app.store.network.constant.HttpMethod;

import java.util.HashMap;

/**
 * 年齢制限対応関連の api 接続のための設定をまとめた class。
 */
public final class AccessRestrictionConnection extends BaseHttpConnection<AccessRestrictionConnectionCallback> {

    public String url;
    public String domain;

    public AccessRestrictionConnection(Context context) {
        super(context);
    }

    public AccessRestrictionConnection(Context context, String url, String domain) {
        super(context);
        this.url = url;
        this.domain = domain;
    }

    @Override
    public final HttpRequest createRequest() {
        HttpRequest request = new HttpRequest();
        HashMap<String, String> requestHeader = new HashMap<>();
        request.header = requestHeader;
        request.method = HttpMethod.GET.name();
        // A GET sends no body, so output is off and only the response is read.
        request.doOutput = false;
        request.doInput = true;
        request.url = url;
        requestHeader.put("Accept", "application/json");
        requestHeader.put("Content-Type", "application/json");
        // The Host header is taken from domain, separately from the host in url.
        requestHeader.put("Host", domain);
        return request;
    }
}
