/*
 * Store web API result whose "documents" array Gson parses into document agreement entries.
 * getDocuments returns that list as parsed, or null if the key was missing.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDocumentAgreementListEntity extends StoreWebApiResult {
    @SerializedName("documents")
    private List<DocumentAgreementEntity> documents;

    public List<DocumentAgreementEntity> getDocuments() {
        return documents;
    }
}
