package com.galratix.app.store.connection;

import android.app.Activity;
import android.content.Context;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetDocumentAgreementListEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 規約状態取得API接続クラス
 *
 * @param <T> the response entity class.
 */
public final class GetDocumentAgreementListConnection<T> extends StoreWebApiConnection<T> {
    /**
     * site is the only required key.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {"site"};

    /**
     * Constructor.
     *
     * @param context       The context referenced by parent.
     * @param paramMap      The parameters of the request.
     * @param dmmListener   The listener to get response.
     * @param errorListener The listener to handle errors.
     */
    public GetDocumentAgreementListConnection(
            Context context,
            HashMap<String, Object> paramMap,
            StoreWebApiListener<T> dmmListener,
            Response.ErrorListener errorListener) {
        super(context,
                "/document-agreement/get",
                paramMap,
                (Class<T>) GetDocumentAgreementListEntity.class,
                dmmListener,
                errorListener);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * Short form with no param map, response class or listeners. It still sets the required names,
     * so "site" is expected even though no map is given here.
     */
    public GetDocumentAgreementListConnection(Activity activity) {
        // Calls a different parent constructor with three nulls, one argument fewer than the other
        // constructor.
        super(activity,
                "/document-agreement/get",
                null,
                null,
                null);

        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
