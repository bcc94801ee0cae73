package com.galratix.app.store.connection;

import com.galratix.app.store.activity.MyAppActivity;
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetMissionEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 達成状況取得API接続クラス
 *
 * @param <T> the response entity class.
 */
public final class GetMissionConnection<T> extends StoreWebApiConnection<T> {
    /**
     * Both is_adult and mission_app_type are required.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult", "mission_app_type"};

    /**
     * Constructor.
     *
     * @param context       The activity referenced by parent.
     * @param paramMap      The parameters of the request.
     * @param dmmListener   The listener to get response.
     * @param errorListener The listener to handle errors.
     */
    public GetMissionConnection(
            MyAppActivity context,
            HashMap<String, Object> paramMap,
            StoreWebApiListener<T> dmmListener,
            Response.ErrorListener errorListener) {
        // Only a MyAppActivity can be passed in as the context for this connection.
        super(context,
                "/mission",
                paramMap,
                (Class<T>) GetMissionEntity.class,
                dmmListener,
                errorListener);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
