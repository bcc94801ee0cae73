/*
 * Configures an API connection for the basket call. Both constructors pass the fixed message name
 * to ApiConnection and then register is_adult, product_id and pay as required parameters. The
 * other constants hold parameter keys, their allowed values and named numeric error codes.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.android.volley.Response;

import java.util.Map;

public class BasketConnection<T> extends ApiConnection<T> {
    public static final String API_KEY_IS_ADULT = "is_adult";
    public static final String API_KEY_PRODUCT_ID = "product_id";
    public static final String API_KEY_PAY = "pay";
    /**
     * exploit_id is a known key but is not in REQUIRED_PARAM_NAMES, so a request may omit it.
     */
    public static final String API_KEY_EXPLOIT_ID = "exploit_id";

    public static final String API_VAL_MESSAGE = "Smartphone_Api_AppStore.Basket";
    /**
     * Values for is_adult: "0" for general content and "1" for adult content.
     */
    public static final String API_GENERAL_CD = "0";
    public static final String API_ADULT_CD = "1";

    public static final String PAY_CREDIT = "credit";
    public static final String PAY_DEPOSIT = "deposit";

    public static final int ERROR_MEMBER_AUTH = 510;
    public static final int ERROR_MAINTENANCE_BUY = 201;
    public static final int ERROR_MAINTENANCE_CREDIT = 202;
    public static final int ERROR_MAINTENANCE_DMM = 203;
    public static final int ERROR_MAINTENANCE_CARDCOMPANY = 1014;
    public static final int ERROR_MAINTENANCE_PAYMENTCOMPANY = 1015;
    public static final int ERROR_EXPIRED = 1012;
    public static final int ERROR_DEPOSIT = 1047;
    public static final int ERROR_SETTLEMENT_FAILED = 1011;
    public static final int ERROR_CARD_EXPIRED = 1016;
    public static final int ERROR_MAINTENANCE_TAX = 1017;
    public static final int ERROR_UNAVAILABLE = 1013;
    public static final int ERROR_ALREADY_PAY = 1049;
    public static final int ERROR_CARD_UNREGISTERED = 1052;

    /**
     * One shared array, handed to setRequiredParamNames by both constructors.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {API_KEY_IS_ADULT, API_KEY_PRODUCT_ID, API_KEY_PAY};

    public BasketConnection(Context context, Map<String, String> params, Class<T> model, DmmListener<T> listener) {
        super(context, API_VAL_MESSAGE, params, model, listener);
        setRequiredParamNames(REQUIRED_PARAM_NAMES);
    }

    public BasketConnection(Context context, Map<String, String> params, Class<T> model, DmmListener<T> listener, Response.ErrorListener errorListener) {
        super(context, API_VAL_MESSAGE, params, model, listener, errorListener);
        setRequiredParamNames(REQUIRED_PARAM_NAMES);
    }
}
