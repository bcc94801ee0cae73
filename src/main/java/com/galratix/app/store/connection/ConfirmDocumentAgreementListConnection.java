package com.galratix.app.store.connection;

import android.app.Activity;

import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.ConfirmDocumentAgreementEntity;
import com.android.volley.Response;

import java.util.HashMap;

/**
 * 規約同意API接続クラス
 *
 * @param <T> the response entity class.
 */
public final class ConfirmDocumentAgreementListConnection<T> extends StoreWebApiConnection<T> {
    /**
     * The ids of the agreements being confirmed go under the single required key "ids".
     */
    public static final String[] REQUIRED_PARAM_NAMES = {"ids"};

    /**
     * Constructor.
     *
     * @param activity      The activity referenced by parent.
     * @param paramMap      The parameters of the request.
     * @param dmmListener   The listener to get response.
     * @param errorListener The listener to handle errors.
     */
    public ConfirmDocumentAgreementListConnection(
            Activity activity,
            HashMap<String, Object> paramMap,
            StoreWebApiListener<T> dmmListener,
            Response.ErrorListener errorListener) {
        // Takes an Activity rather than a Context; the parent is handed the activity as its
        // context.
        super(activity,
                "/document-agreement/confirm",
                paramMap,
                (Class<T>) ConfirmDocumentAgreementEntity.class,
                dmmListener,
                errorListener);

        // Assigned after super() returns, so the parent constructor cannot yet see these names.
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
