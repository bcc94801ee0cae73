/*
 * Adds no fields or behavior to StoreWebApiResult, so only the inherited result data is available.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;

public class ConfirmDocumentAgreementEntity extends StoreWebApiResult {
}
