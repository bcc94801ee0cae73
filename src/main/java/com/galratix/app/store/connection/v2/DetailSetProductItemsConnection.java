/*
 * Requests item information for one content and requires content_id and is_adult. The reply is
 * parsed as GetAppListEntity for the AppListFragment$4 listener, and the URL is fixed to the
 * DetailSetProductItems endpoint.
 */
package com.galratix.app.store.connection.v2;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.entity.connection.GetAppListEntity;
import com.galratix.app.store.fragment.AppListFragment$4;

import java.util.Map;

/**
 * アイテム情報取得APIへのリクエストクラス.
 */
public final class DetailSetProductItemsConnection<T> extends V2ApiConnection<T> {

    /**
     * リクエストパラメータ.
     */
    public static final String[] REQUIRED_PARAM_NAMES = {
            "content_id",
            "is_adult"
    };

    //----------------------------------------------------------------------
    // public method
    //----------------------------------------------------------------------
    /**
     * コンストラクタ.
     * @param  context      Context
     * @param  params       リクエストパラメータ
     * @param  listener     リスナ
     */
    public DetailSetProductItemsConnection(
            FragmentActivity context, Map<String, Object> params,
            final AppListFragment$4 listener) {

        // The class's own fully qualified name is passed as the second argument, and no error
        // listener is passed on this path.
        super(context, DetailSetProductItemsConnection.class.getName(), params, GetAppListEntity.class, listener);
        requiredParamNames = REQUIRED_PARAM_NAMES;
    }

    /**
     * エンドポイントのURLを取得する.
     *
     * @param  isPost postメソッドか否か
     * @return エンドポイントのURL
     */
    @Override
    public final String getEndpointURL(boolean isPost) {
        // isPost is ignored, and the URL comes from the Endpoint constant either way.
        return Endpoint.DetailSetProductItems.get();
    }
}
