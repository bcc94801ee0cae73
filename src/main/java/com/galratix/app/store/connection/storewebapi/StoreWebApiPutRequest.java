/*
 * Builds a store web API request whose body is the text held in mBody and whose declared content
 * type is UTF-8 JSON. The classId passed at construction is stored, but every branch of both
 * overrides gives the same result.
 */
package com.galratix.app.store.connection.storewebapi;

import com.android.volley.Response;

public final class StoreWebApiPutRequest extends AbstractStoreWebApiRequest {
    /**
     * getBody reads this field, so it has to be assigned before the request body is built.
     */
    public String mBody;
    public final int classId;

    public StoreWebApiPutRequest(String str, String str2, int i, Class cls, StoreWebApiListener storeWebApiListener, Response.ErrorListener errorListener, int i2) {
        super(str, str2, i, cls, storeWebApiListener, errorListener);
        this.classId = i2;
    }

    @Override
    public final byte[] getBody() {
        // Case 0 and the default return the same bytes, so classId has no effect on the body.
        switch (this.classId) {
            case 0:
                return this.mBody.getBytes();
            default:
                return this.mBody.getBytes();
        }
    }

    @Override
    public final String getBodyContentType() {
        switch (this.classId) {
            case 0:
                return "application/json; charset=utf-8";
            default:
                return "application/json; charset=utf-8";
        }
    }
}
