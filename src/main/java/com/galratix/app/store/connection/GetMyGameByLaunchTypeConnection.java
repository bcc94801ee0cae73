/*
 * Fetches my-game entries from the store web API, choosing the android-app or browser path by a
 * flag, and decodes both as MyGameEntity. It has no fixed required-key list and instead derives
 * one from whether the caller passed any parameters.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.MyGameEntity;
import com.android.volley.Response;

import java.util.HashMap;

public final class GetMyGameByLaunchTypeConnection<T> extends StoreWebApiConnection<T> {

    public GetMyGameByLaunchTypeConnection(Context context,
                                           boolean isAndroidApp,
                                           HashMap<String, Object> paramMap,
                                           StoreWebApiListener<T> listener,
                                           Response.ErrorListener errorListener) {
        // isAndroidApp true gives "/mygame/android-app", and false gives "/mygame/browser".
        super(context,
                String.format("/mygame/%s", isAndroidApp ? "android-app" : "browser"),
                paramMap,
                (Class<T>) MyGameEntity.class,
                listener,
                errorListener);

        String[] required = {};
        // An empty map requires nothing, while any non-empty map must hold "title". paramMap must
        // not be null, since isEmpty is called on it.
        if (!paramMap.isEmpty()) {
            required = new String[]{"title"};
        }
        requiredParamNames = required;
    }
}
