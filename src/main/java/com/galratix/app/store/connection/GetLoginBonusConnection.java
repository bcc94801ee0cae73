package com.galratix.app.store.connection;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetLoginBonusEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * ログインボーナスAPI接続クラス
 *
 * @param <T> the response entity class.
 */
public final class GetLoginBonusConnection<T> extends StoreWebApiConnection<T> {

    /**
     * Empty: the login bonus request needs no parameters, but paramMap is still forwarded as
     * given.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {};

    /**
     * Constructor.
     *
     * @param activity      The activity referenced by parent.
     * @param paramMap      The parameters of the request.
     * @param listener      The listener to get response.
     * @param errorListener The listener to handle errors.
     */
    public GetLoginBonusConnection(FragmentActivity activity,
                                   HashMap<String, Object> paramMap,
                                   StoreWebApiListener<T> listener,
                                   Response.ErrorListener errorListener) {
        // The FragmentActivity is passed to the parent as its context.
        super(activity,
                "/loginbonus",
                paramMap,
                (Class<T>) GetLoginBonusEntity.class,
                listener,
                errorListener);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
