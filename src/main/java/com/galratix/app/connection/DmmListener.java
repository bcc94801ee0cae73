package com.galratix.app.connection;

import com.android.volley.Response;

/**
 * Adds an error callback that receives the numeric code wrapped in a DmmApiError.
 */
public interface DmmListener<T> extends Response.Listener<T> {
    void onErrorResponse(DmmApiError error);
}
