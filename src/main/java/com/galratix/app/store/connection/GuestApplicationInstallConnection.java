/*
 * Binds the guest install endpoint name and its required parameter names, app_id and user_id, to
 * an ApiConnection built from the caller's params, entity class and listener.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;

import java.util.HashMap;

/**
 * A guest's install of an application: its OAuth token for the game.
 */
public final class GuestApplicationInstallConnection<T> extends ApiConnection<T> {
    private static final String ENDPOINT_NAME = "Smartphone_Api_AppStore.GuestApplicationInstall";
    public static final String[] REQUIRED_PARAM_NAMES = {"app_id", "user_id"};

    public GuestApplicationInstallConnection(Context context, HashMap<String, String> params, Class<T> entity, DmmListener<T> listener) {
        super(context, ENDPOINT_NAME, params, entity, listener);
        // The inherited field is assigned after super() returns, so the base constructor runs
        // before it holds these names.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
