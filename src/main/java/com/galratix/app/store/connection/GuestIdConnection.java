/*
 * Binds the guest id issuing endpoint to an ApiConnection with an empty list of required parameter
 * names, since a new id needs no input.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;

import java.util.HashMap;

/**
 * The issue of a new guest id.
 */
public final class GuestIdConnection<T> extends ApiConnection<T> {
    private static final String ENDPOINT_NAME = "Smartphone_Api_AppStore.GetGuestId";
    /**
     * Empty rather than null, so there is still a list of names, just with nothing in it.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {};

    public GuestIdConnection(Context context, HashMap<String, String> params, Class<T> entity, DmmListener<T> listener) {
        super(context, ENDPOINT_NAME, params, entity, listener);
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
