/*
 * Loads the special-feature list from the static file const/special_feature.json through
 * StaticJsonConnection and decodes it as NetGameSpecialFeatureListEntity for the listener. There
 * is no parameter map or required-key list.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.store.connection.staticjson.StaticJsonConnection;
import com.galratix.app.store.connection.staticjson.StaticJsonConnectionListener;
import com.galratix.app.store.entity.connection.NetGameSpecialFeatureListEntity;

public final class GetSpecialFeatureDataConnection<T> extends StaticJsonConnection<T> {

    public GetSpecialFeatureDataConnection(final Context context, StaticJsonConnectionListener<T> staticJsonConnectionListener) {
        super(
                context,
                "const/special_feature.json",
                (Class<T>) NetGameSpecialFeatureListEntity.class,
                staticJsonConnectionListener);
    }
}
