/*
 * Makes every V2 connection send its call as a V2ApiRequest, which puts a JSON body on the
 * request. Subclasses supply only the endpoint. The application key given to getApiRequest
 * provides the id and hash passed into the request.
 */
package com.galratix.app.store.connection.v2;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.ApplicationKey;
import com.galratix.app.connection.DmmApiRequest;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.Map;

public abstract class V2ApiConnection<T> extends ApiConnection<T> {
    public V2ApiConnection(Context context, String str, Map map, Class cls, DmmListener dmmListener, Response.ErrorListener errorListener) {
        super(context, str, map, cls, dmmListener, errorListener);
    }

    @Override
    public final DmmApiRequest getApiRequest(String str, ApplicationKey applicationKey) {
        // The override is final, so every subclass sends V2ApiRequest. The fixed 20000 is passed
        // as the request's last constructor argument.
        return new V2ApiRequest(str, this.message, this.params, applicationKey.getApplicationId(), applicationKey.getHashKey(), this.entity, this.listener, this.errorListener, 20000);
    }

    public V2ApiConnection(Context context, String str, Map map, Class cls, DmmListener dmmListener) {
        super(context, str, map, cls, dmmListener);
    }
}
