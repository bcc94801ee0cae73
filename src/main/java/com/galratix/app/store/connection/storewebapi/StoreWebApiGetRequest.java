/*
 * GET request type that adds nothing to AbstractStoreWebApiRequest. connect builds it with Volley
 * method 0 and the API path as the cache key.
 */
package com.galratix.app.store.connection.storewebapi;

import com.android.volley.Response;

public final class StoreWebApiGetRequest extends AbstractStoreWebApiRequest {
    public StoreWebApiGetRequest(String url, String cacheKey, int method, Class responseObjectClass, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(url, cacheKey, method, responseObjectClass, listener, errorListener);
    }
}
