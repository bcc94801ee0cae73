/*
 * Points a connection at the store API's yearly ranking endpoint. The boolean argument picks an
 * HTTPS or HTTP scheme for the returned URL. All other connection behaviour comes from
 * ApiConnection.
 */
package com.galratix.app.store.connection.v2;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;

import java.util.Locale;
import java.util.Map;

public final class GetPaidGameYearRankingConnection extends ApiConnection {
    /**
     * Names two parameter keys: kind and target_year.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {"kind", "target_year"};

    @Override
    public final String getEndpointURL(boolean z) {
        Locale locale = Locale.ENGLISH;
        return (z ? "https://" : "http://").concat("api.store.example/storeapi/get-year-ranking");
    }

    public GetPaidGameYearRankingConnection(Context context, String str, Map map, Class cls, DmmListener dmmListener) {
        super(context, str, map, cls, dmmListener);
    }
}
