/*
 * Store web API connection that the Activity constructor points at announcement lists, with two
 * pass-through constructors for other paths. The announcement constructor targets /announcement,
 * or /announcement/ plus the query when the flag is true. It parses the reply into
 * GetAnnouncementListEntity and requires is_adult. The pass-through constructors forward path,
 * parameters, entity class and listeners unchanged and leave requiredParamNames as the superclass
 * set it. These constructors read no parameter-name array other than REQ_PARAM.
 */
package com.galratix.app.store.connection;

import android.app.Activity;
import android.content.Context;


import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetAnnouncementListEntity;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class GetMyGameConnection extends StoreWebApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES = new String[0];
    public static final String[] REQUIRED_PARAM_NAMES_1 = {"coupon_id", "is_sandbox"};
    public static final String[] REQUIRED_PARAM_NAMES_2 = {"ids"};
    public static final String[] REQUIRED_PARAM_NAMES_3 = new String[0];
    public static final String[] REQ_PARAM = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_4 = {"device", "site", "banner_type"};
    public static final String[] REQUIRED_PARAM_NAMES_5 = {"site"};
    public static final String[] REQUIRED_PARAM_NAMES_6 = new String[0];
    public static final String[] REQUIRED_PARAM_NAMES_7 = {"is_adult", "mission_app_type"};
    public static final String[] REQUIRED_PARAM_NAMES_8 = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_9 = {"device", "is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_10 = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_11 = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_12 = {"is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_13 = {"device"};
    public static final String[] REQUIRED_PARAM_NAMES_14 = {"notification", "myapp"};

    public GetMyGameConnection(Activity context, boolean isSimulator, String query, HashMap params, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        // Example: flag true and query "42" give the path /announcement/42; with the flag false
        // the query is ignored and the path is /announcement.
        super(context, isSimulator ? "/announcement/" + query : "/announcement", params, GetAnnouncementListEntity.class, listener, errorListener);
        this.requiredParamNames = REQ_PARAM;
    }

    /**
     * Variant that takes a HashMap and no error listener.
     */
    public GetMyGameConnection(Context context, String path, HashMap params, Class tClass, StoreWebApiListener listener) {
        super(context, path, params, tClass, listener);
    }

    public GetMyGameConnection(Context context, String path, Map params, Class tClass, StoreWebApiListener listener, Response.ErrorListener errorListener) {
        super(context, path, params, tClass, listener, errorListener);
    }
}
