/*
 * Turns an HTTP response into a typed result for a StaticJsonConnection. A 2xx status has its body
 * decoded with Gson into the connection's entity class, and the decoded value goes to the
 * connection's listener as success. Any other status, a decoding or listener exception, a
 * transport error or a cancellation all reach that same listener as onRetrieveFailure. The
 * callback keeps no state except the connection, whose listener and entity fields it reads on
 * every call. onStart does nothing, so results arrive only through onResponse, onError or
 * onCancel.
 */
package com.galratix.app.store.connection.staticjson;

import com.galratix.app.store.network.HttpCallback;
import com.galratix.app.store.network.HttpResponse;
import com.google.gson.Gson;

/**
 * レスポンスリスナ.
 */
public final class StaticJsonConnectionCallback<T> extends HttpCallback {

    /**
     * 結果を返す接続.
     */
    public final StaticJsonConnection<T> connection;

    /**
     * コンストラクタ.
     * @param connection 結果を返す接続
     */
    public StaticJsonConnectionCallback(StaticJsonConnection<T> connection) {
        // The connection supplies the listener and the target entity type read on every callback.
        this.connection = connection;
    }

    @Override
    public final void onStart() {

        // なにもしない
    }

    @Override
    public final void onResponse(HttpResponse response) {

        // isOk starts false so it has a value before the status check. If the check throws, the
        // method leaves through onError before isOk is read.
        boolean isOk = false;
        try {
            // Any 2xx code counts as success, for example 200 and 204; a null response throws here
            // and is reported as an error.
            isOk = response.responseCode / 100 == 2;
        } catch (Exception ex) {

            // Returning right after onError keeps a null or broken response from reaching the body
            // read below, so only one failure is reported.
            onError();
            return;
        }

        try {
            // 失敗
            if (!isOk) {
                // インスタンスリスナ経由で結果を返す
                this.connection.listener.onRetrieveFailure();
                // Return so a failed status never reaches parsing.
                return;
            }

            // JSONを文字列変換する
            String json = new String(response.body);
            // A body that does not parse as the entity type throws and is routed to onError, which
            // reports failure.
            T entityBase = new Gson().fromJson(json, this.connection.entity);

            // インスタンスリスナ経由で結果を返す
            this.connection.listener.onRetrieveSuccess(entityBase);

        } catch (Exception ex) {

            // Exceptions thrown by onRetrieveSuccess also land here, so the listener may get a
            // failure after the success call.
            onError();
            return;
        }
    }

    @Override
    public final void onError() {
        // インスタンスリスナ経由で結果を返す
        StaticJsonConnectionListener<T> listener = this.connection.listener;
        // The null check guards only this path; onResponse calls the listener without checking it.
        if (listener != null) {
            listener.onRetrieveFailure();
        }
    }

    @Override
    public final void onCancel() {
        // インスタンスリスナ経由で結果を返す
        StaticJsonConnectionListener<T> listener = this.connection.listener;
        // Cancellation is reported to the listener as an ordinary retrieval failure.
        if (listener != null) {
            listener.onRetrieveFailure();
        }
    }
}
