/*
 * Store API connection whose constructors choose a method name, an entity class and the required
 * parameters. Each constructor also records a classId, and getEndpointURL uses that id to return a
 * fixed service URL for ids 1 and 12 and the superclass URL for every other id. The constructors
 * cover GetIniInfo or GetMyApp, PreAppEnroll, GetMyApp with the caller's entity class, and
 * GetFreeAppList or GetAppList. clearCache builds a temporary instance only to find and remove one
 * disk-cache entry.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.GetAppListEntity;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.galratix.app.store.entity.connection.GetMyAppEntity;
import com.galratix.app.store.entity.connection.NetGameListEntity;
import com.galratix.app.store.entity.connection.PreRegistrationEntity;
import com.android.volley.Response;
import com.android.volley.toolbox.DiskBasedCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The class keeps the classId chosen by its constructors.
 */
public final class GetListConnection extends ApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult", "article"};
    public static final String[] REQUIRED_PARAM_NAMES_1 = {"is_adult", "content_id"};
    public static final String[] REQUIRED_PARAM_NAMES_2 = {"exploit_id", "activation_code"};
    public static final String[] REQUIRED_PARAM_NAMES_3 = {"exploit_id", "activation_code"};
    public static final String[] REQUIRED_PARAM_NAMES_4 = {"category_id"};
    public static final String[] REQUIRED_PARAM_NAMES_5 = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_6 = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_7 = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_8 = {"exploit_id"};
    public static final String[] REQUIRED_PARAM_NAMES_9 = {"exploit_id"};
    public static final String[] REQUIRED_PARAM_NAMES_10 = {"app_id", "exploit_id"};
    public static final String[] REQUIRED_PARAM_NAMES_11 = {"exploit_id", "product_id", "pay", "view_total"};
    public static final String[] REQUIRED_PARAMETER_NAME = {"is_adult"};
    /**
     * getEndpointURL is the only code in this class that reads classId; other values are kept for
     * code outside it.
     */
    public final int classId;

    public static void clearCache(Context context) {
        // This temporary connection is used only for its request queue, cacheKey, message and
        // apiVersion.
        GetListConnection connection = new GetListConnection(context, null, null, null);
        // The cast requires the queue's cache to be a DiskBasedCache.
        DiskBasedCache diskBasedCache = (DiskBasedCache) connection.mQueue.getCache();
        // Example: with cacheKey null, message "M" and apiVersion "3", the removed entry is "M_3";
        // with no stored version it is just "M".
        String cacheKey = connection.cacheKey;
        if (cacheKey == null) {
            cacheKey = connection.message;
        }
        String str = connection.apiVersion;
        if (str != null) {
            cacheKey = cacheKey + "_" + str;
        }
        diskBasedCache.remove(cacheKey);
    }

    @Override
    public String getEndpointURL(boolean z) {
        // Ids 1 and 12 give the same fixed URL, and every other id, such as 5, 6, 9 or 11, uses
        // the superclass URL.
        switch (this.classId) {
            case 1:
                return "https://api-gamestore.example/v1/service";
            case 12:
                return "https://api-gamestore.example/v1/service";
            default:
                return super.getEndpointURL(z);
        }
    }

    public GetListConnection(Context context, String path2, Map params2, Class tClass, DmmListener listener) {
        super(context, path2, params2, tClass, listener);
        // This pass-through constructor fixes classId at 5 and leaves requiredParamNames as the
        // superclass set it.
        this.classId = 5;
    }

    public GetListConnection(Context context, String path2, Map params2, Class tClass, DmmListener listener, Response.ErrorListener errorListener, int allowBroadcasts) {
        super(context, path2, params2, tClass, listener, errorListener);
        // The last argument is stored as classId, so passing 1 or 12 switches the request to the
        // fixed endpoint.
        this.classId = allowBroadcasts;
    }

    public GetListConnection(Context context, HashMap params, DmmListener listener, Response.ErrorListener errorListener, int classId2) {
        // Id 9 selects GetMyApp parsed into GetMyAppEntity and requires exploit_id. Any other id
        // selects GetIniInfo parsed into GetIniInfoEntity and requires is_adult. For example, 12
        // gives GetIniInfo on the fixed endpoint.
        super(context, classId2 == 9 ? "Smartphone_Api_AppStore.GetMyApp" : "Smartphone_Api_AppStore.GetIniInfo", params, classId2 == 9 ? GetMyAppEntity.class : GetIniInfoEntity.class, listener, errorListener);
        this.classId = classId2;
        if (classId2 == 9) {
            this.requiredParamNames = REQUIRED_PARAM_NAMES_8;
        } else {
            this.requiredParamNames = REQUIRED_PARAM_NAMES_7;
        }
    }

    public GetListConnection(Context context, HashMap params, DmmListener listener) {
        super(context, "Smartphone_Api_AppStore.PreAppEnroll", params, PreRegistrationEntity.class, listener);
        this.classId = 11;
        // PreAppEnroll requires app_id and exploit_id.
        this.requiredParamNames = REQUIRED_PARAM_NAMES_10;
    }

    /**
     * Same method, id and required parameter as the id 9 case above, except that the caller
     * chooses the entity class.
     */
    public GetListConnection(Context context, HashMap params, Class tClass, DmmListener listener) {
        super(context, "Smartphone_Api_AppStore.GetMyApp", params, tClass, listener);
        this.classId = 9;
        this.requiredParamNames = REQUIRED_PARAM_NAMES_8;
    }

    public GetListConnection(Context context, Map params, DmmListener listener, int allowBroadcasts) {
        // Id 6 selects GetFreeAppList parsed into NetGameListEntity and requires is_adult. Any
        // other value selects GetAppList parsed into GetAppListEntity and requires category_id.
        // For example, 1 gives GetAppList on the fixed endpoint.
        super(context, allowBroadcasts == 6 ? "Smartphone_Api_AppStore.GetFreeAppList" : "Smartphone_Api_AppStore.GetAppList", params, allowBroadcasts == 6 ? NetGameListEntity.class : GetAppListEntity.class, listener);
        this.classId = allowBroadcasts;
        if (allowBroadcasts == 6) {
            this.requiredParamNames = REQUIRED_PARAM_NAMES_6;
        } else {
            this.requiredParamNames = REQUIRED_PARAM_NAMES_4;
        }
    }
}
