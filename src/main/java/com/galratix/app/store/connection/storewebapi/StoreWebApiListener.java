package com.galratix.app.store.connection.storewebapi;

import com.android.volley.Response;

/**
 * Server-side errors come to the listener as a StoreWebApiError: mErrorCode holds the error code and
 * mErrorMessage holds the message.
 */
public interface StoreWebApiListener<T> extends Response.Listener<T> {
    void onErrorResponse(StoreWebApiError error);
}
