/*
 * Requests GetMyApp data through Smartphone_Api_AppStore.GetMyApp, keyed by exploit_id, and
 * decodes it as GetMyAppEntity. It also offers clearCache, which builds a throwaway connection
 * only to read its queue, cache key and API version. clearCache then removes the matching entry
 * from the queue's disk cache.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.GetMyAppEntity;
import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.toolbox.DiskBasedCache;

import java.util.HashMap;

public final class GetMyAppConnection<T> extends ApiConnection<T> {
    public static final String[] REQUIRED_PARAM_NAMES = {"exploit_id"};

    public GetMyAppConnection(final Context context, HashMap<String, Object> paramMap, DmmListener<T> dmmListener, Response.ErrorListener errorListener) {
        super(context, "Smartphone_Api_AppStore.GetMyApp", paramMap, (Class<T>) GetMyAppEntity.class, dmmListener, errorListener);
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * Precondition: the queue's cache must be a DiskBasedCache, or the cast below throws
     * ClassCastException.
     */
    public static void clearCache(Context context) {
        // The casts select the constructor that takes a Class as its third argument; with bare
        // nulls the call would be ambiguous between the two four-argument constructors.
        GetMyAppConnection connection = new GetMyAppConnection(context, (HashMap) null, (Class) null, (DmmListener) null);
        Cache cache = connection.mQueue.getCache();
        // The key is cacheKey if set, else the API name. With no cacheKey and apiVersion "2", the
        // removed key is "Smartphone_Api_AppStore.GetMyApp_2".
        String apivalue = connection.cacheKey != null ? connection.cacheKey : "Smartphone_Api_AppStore.GetMyApp";
        if (connection.apiVersion != null) {
            apivalue = String.format("%s_%s", apivalue, connection.apiVersion);
        }
        ((DiskBasedCache) cache).remove(apivalue);
    }

    /**
     * clearCache uses this form. It passes no error listener and takes the response class from the
     * caller instead of fixing it to GetMyAppEntity.
     */
    public GetMyAppConnection(final Context context, HashMap<String, Object> paramMap, Class responseClass, DmmListener<T> dmmListener) {
        super(context, "Smartphone_Api_AppStore.GetMyApp", paramMap, responseClass, dmmListener);
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
