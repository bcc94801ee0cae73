/*
 * Callbacks for an HTTP request's loading start and its success, failure or cancellation.
 */
package com.galratix.android.lib.auth.util.network;

/**
 * HTTP処理コールバックinterface
 * 
 */
public interface HttpResultListener<T> {

    void startLoading();

    void onSuccess(T t);

    void onFailed(HttpError error);

    void onCanceled();
}
