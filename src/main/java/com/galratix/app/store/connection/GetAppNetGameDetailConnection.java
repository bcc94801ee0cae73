/*
 * Configures an API connection for the free app detail call. It passes the fixed message name to
 * ApiConnection and requires only app_id; exploit_id is a recognised key that may be left out.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.Map;

public class GetAppNetGameDetailConnection<T> extends ApiConnection<T> {
    public static final String API_KEY_APP_ID = "app_id";
    public static final String API_KEY_EXPLOIT_ID = "exploit_id";

    public static final String API_VAL_MESSAGE = "Smartphone_Api_AppStore.GetFreeAppDetail";

    public static final String[] REQUIRED_PARAM_NAMES = {API_KEY_APP_ID};

    public GetAppNetGameDetailConnection(Context context, Map<String, String> params, Class<T> model, DmmListener<T> listener) {
        super(context, API_VAL_MESSAGE, params, model, listener);
        setRequiredParamNames(REQUIRED_PARAM_NAMES);
    }

    public GetAppNetGameDetailConnection(Context context, Map<String, String> params, Class<T> model, DmmListener<T> listener, Response.ErrorListener errorListener) {
        super(context, API_VAL_MESSAGE, params, model, listener, errorListener);
        // Same as the other constructor but with an added error listener; both register the same
        // required names.
        setRequiredParamNames(REQUIRED_PARAM_NAMES);
    }
}
