/*
 * Turns the HTTP result of an access-restriction check into calls on an optional listener. A 2xx
 * response has its body parsed as JSON into an AccessRestrictionModel and passed to
 * onAccessRestrictionCheckSuccess. Every other outcome, including other status codes, parse
 * failures, errors and cancellation, ends in onAccessRestrictionNone.
 */
package com.galratix.app.store.notification.accessRestriction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.store.network.HttpCallback;
import com.galratix.app.store.network.HttpResponse;
import com.google.gson.Gson;


/**
 * アクセス制限レスポンス用コールバック
 */
public final class AccessRestrictionConnectionCallback extends HttpCallback {

    /** お知らせコネクションのリスナー */
    @Nullable
    public AccessRestrictionListener listener = null;

    /**
     * コンストラクタ
     *
     * @param listener リスナー
     */
    public AccessRestrictionConnectionCallback(@Nullable AccessRestrictionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(@NonNull HttpResponse response) {
        boolean isSuccess;
        try {
            // Integer division keeps the hundreds digit: 204 / 100 is 2, so it is a success, while
            // 302 / 100 is 3, so it is not.
            isSuccess = ((response.responseCode / 100) == 2);
        } catch (Exception e) {
            onError();
            return;
        }

        // The listener is not null-checked here; a null listener throws inside the try below and
        // is routed to onError, which checks for null.
        final AccessRestrictionListener l = listener;
        try {
            if (isSuccess) {
                // Decodes the body with the platform default charset.
                String content = new String(response.body);
                AccessRestrictionModel model = (AccessRestrictionModel) new Gson().fromJson(content, AccessRestrictionModel.class);
                l.onAccessRestrictionCheckSuccess(model);
            } else {
                l.onAccessRestrictionNone();
            }
        } catch (Exception e) {
            // Malformed JSON and exceptions thrown by the listener both end here, so a failed
            // success path still reports no restriction.
            onError();
        }
    }

    @Override
    public void onError() {
        final AccessRestrictionListener l = listener;
        if (l != null) {
            l.onAccessRestrictionNone();
        }
    }

    /**
     * Cancellation is reported the same way as an error.
     */
    @Override
    public void onCancel() {
        final AccessRestrictionListener l = listener;
        if (l != null) {
            l.onAccessRestrictionNone();
        }
    }
}
