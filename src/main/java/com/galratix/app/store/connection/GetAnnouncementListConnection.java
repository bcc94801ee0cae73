/*
 * Requests the announcement list from the store web API and decodes the reply as
 * GetAnnouncementListEntity. It chooses between a category-specific path and a general one, and
 * names only is_adult as a required key in the caller's map.
 */
package com.galratix.app.store.connection;

import android.app.Activity;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetAnnouncementListEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class GetAnnouncementListConnection<T> extends StoreWebApiConnection<T> {

    public static final String[] REQ_PARAM = {"is_adult"};

    public GetAnnouncementListConnection(Activity activity,
                                         boolean isOld,
                                         String category,
                                         HashMap<String, Object> paramMap,
                                         StoreWebApiListener<T> listener,
                                         Response.ErrorListener errorListener) {
        // With isOld true and category "news", the path is "/announcement/news". With isOld false,
        // the path is "/announcement" and category is ignored. A null category with isOld true
        // formats as "/announcement/null".
        super(activity,
                isOld ? String.format("/announcement/%s", category) : "/announcement",
                paramMap,
                (Class<T>) GetAnnouncementListEntity.class,
                listener,
                errorListener);

        requiredParamNames = REQ_PARAM;
    }
}
