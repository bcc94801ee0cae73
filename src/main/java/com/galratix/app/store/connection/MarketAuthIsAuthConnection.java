/*
 * Market-auth connection built on ApiConnection rather than StoreWebApiConnection. When the class
 * loads, its static block builds sErrorMap from fourteen MAINTENANCE errors, types 0 to 13, keyed
 * by each error's numeric code. Callers can then turn a returned code such as 510 into its error
 * object and message. The class also declares exploit_id and user_hash as required parameter
 * names, and its constructor forwards everything to ApiConnection.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class MarketAuthIsAuthConnection extends ApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES;
    public static final HashMap sErrorMap;

    static {
        // The order of the array does not matter for the map, since each entry is keyed by its own
        // code. Type 13 goes through the default branch and becomes code 214.
        MarketAuthIsAuthConnection$Error[] errorList = {new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(1), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(2), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(3), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(4), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(0), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(5), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(6), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(7), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(8), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(9), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(10), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(13), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(11), new MarketAuthIsAuthConnection$ErrorImpl$MAINTENANCE(12)};
        sErrorMap = new HashMap(14);
        // The bound 14 is written out rather than taken from the array length, so adding an error
        // means changing both the array and this bound.
        for (int i = 0; i < 14; i++) {
            MarketAuthIsAuthConnection$Error err = errorList[i];
            // The int code is autoboxed to an Integer key. All fourteen codes differ, so no put
            // overwrites another and the map ends with fourteen entries.
            sErrorMap.put(err.getErrorCode(), err);
        }
        REQUIRED_PARAM_NAMES = new String[]{"exploit_id", "user_hash"};
    }

    public MarketAuthIsAuthConnection(Context context, String urlPath, Map params, Class entity, DmmListener listener, Response.ErrorListener errorListener) {
        super(context, urlPath, params, entity, listener, errorListener);
    }
}
