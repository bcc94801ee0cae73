/*
 * Serves three endpoints from one V2 connection class, with the choice fixed at construction by
 * classId. The first constructor takes classId directly. The second one adds an error listener and
 * always selects the content download URL. Request building and the JSON body come from
 * V2ApiConnection.
 */
package com.galratix.app.store.connection.v2;

import android.content.Context;

import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.Map;

public final class ResendMakerKeyConnection extends V2ApiConnection {
    /**
     * This key set joins the two smaller sets that follow: content_id and is_adult from the first,
     * exploit_id from the second.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {"content_id", "is_adult", "exploit_id"};
    public static final String[] REQUIRED_PARAM_NAMES_1 = {"content_id", "is_adult"};
    public static final String[] REQUIRED_PARAM_NAMES_2 = {"product_id", "exploit_id"};
    /**
     * 0 selects ResendMakerKey, 1 selects DetailSetProductItems, and any other value selects
     * GET_CONTENT_DOWNLOAD_URL.
     */
    public final int classId;

    @Override
    public final String getEndpointURL(boolean z) {
        // The endpoint enum supplies the full URL, so z is not used here.
        switch (this.classId) {
            case 0:
                return Endpoint.ResendMakerKey.get();
            case 1:
                return Endpoint.DetailSetProductItems.get();
            default:
                return Endpoint.GET_CONTENT_DOWNLOAD_URL.get();
        }
    }

    public ResendMakerKeyConnection(Context context, String str, Map map, Class cls, DmmListener dmmListener, int i) {
        super(context, str, map, cls, dmmListener);
        this.classId = i;
    }

    public ResendMakerKeyConnection(Context context, String str, Map map, Class cls, DmmListener dmmListener, Response.ErrorListener errorListener) {
        super(context, str, map, cls, dmmListener, errorListener);
        // Fixing classId at 2 means a connection built with an error listener always calls the
        // download URL endpoint.
        this.classId = 2;
    }
}
