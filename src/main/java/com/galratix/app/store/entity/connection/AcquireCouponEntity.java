/*
 * A response type that adds no fields or behavior to StoreWebApiResult.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;

public class AcquireCouponEntity extends StoreWebApiResult {
}
