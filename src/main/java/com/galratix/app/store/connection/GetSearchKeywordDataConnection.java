package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.staticjson.StaticJsonConnection;
import com.galratix.app.store.connection.staticjson.StaticJsonConnectionListener;
import com.galratix.app.store.network.HttpClient;
import com.galratix.app.store.network.HttpRequest;
import com.galratix.app.store.network.constant.HttpMethod;
import com.galratix.app.util.XmlParseUtil;

import java.util.HashMap;

public final class GetSearchKeywordDataConnection extends StaticJsonConnection {
    public Class entity = null;
    public HttpClient httpClient = null;
    public StaticJsonConnectionListener listener = null;
    public final String urlPath;

    /**
     * The fields keep their own copies of the arguments that were also passed to the superclass,
     * and the constructor creates a new HttpClient for each connection.
     */
    public GetSearchKeywordDataConnection(Context context, String urlPath2, Class entity2, StaticJsonConnectionListener listener2) {
        super(context, urlPath2, entity2, listener2);
        this.urlPath = urlPath2;
        this.httpClient = new HttpClient(context);
        this.listener = listener2;
        this.entity = entity2;
    }

    @Override
    public final HttpRequest createRequest() {
        try {
            // The asset is opened and parsed again on every createRequest call.
            String str = (String) XmlParseUtil.getElements(this.context.getResources().getAssets().open("setting.xml")).get("store_static_file_domain");
            String str2 = "https://" + str + "/" + this.urlPath;
            HttpRequest httpRequest = new HttpRequest();
            HashMap hashMap = new HashMap();
            httpRequest.header = hashMap;
            httpRequest.method = HttpMethod.GET.name();
            // This is a plain GET with no request body, so output is off and input is on.
            httpRequest.doOutput = false;
            httpRequest.doInput = true;
            httpRequest.url = str2;
            hashMap.put("Accept", "application/json");
            hashMap.put("Content-Type", "application/json");
            hashMap.put("Host", str);
            return httpRequest;
        } catch (Exception e) {
            // Callers get null, not an exception, when setting.xml cannot be opened or parsed.
            return null;
        }
    }
}
