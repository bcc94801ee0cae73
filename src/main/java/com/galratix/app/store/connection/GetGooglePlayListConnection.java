/*
 * Builds the Smartphone_Api_AppStore.GetGooglePlayList call from a fragment activity. is_adult is
 * its one required key, and the reply is decoded as GetGooglePlayListEntity.
 */
package com.galratix.app.store.connection;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmListener;
import com.galratix.app.store.entity.connection.GetGooglePlayListEntity;

import java.util.HashMap;

public final class GetGooglePlayListConnection<T> extends ApiConnection<T> {
    public static final String[] REQUIRED_PARAMETER_NAME = {"is_adult"};

    public GetGooglePlayListConnection(final FragmentActivity activity,
                                       HashMap<String, Object> paramMap,
                                       DmmListener<T> dmmListener) {
        // No error listener is accepted. null is handed to the base constructor in its place, so
        // this class gives callers no way to supply one.
        super(activity, "Smartphone_Api_AppStore.GetGooglePlayList", paramMap, (Class<T>) GetGooglePlayListEntity.class, dmmListener, null);
        requiredParamNames = REQUIRED_PARAMETER_NAME;
    }
}
