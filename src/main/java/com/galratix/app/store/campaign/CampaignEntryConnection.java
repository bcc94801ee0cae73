package com.galratix.app.store.campaign;

import android.content.Context;

import com.galratix.app.store.network.HttpRequest;
import com.urbanairship.android.layout.model.Identifiable$_CC;
import com.urbanairship.iam.DisplayCoordinator;

import java.util.HashMap;

/**
 * Builds the campaign entry request; all fields must be set before createRequest runs.
 */
public final class CampaignEntryConnection extends DisplayCoordinator {
    public String apiKey;
    public String campaignId;
    public boolean isPost;
    public String url;
    public String userId;

    @Override
    public final HttpRequest createRequest() {
        HttpRequest httpRequest = new HttpRequest();
        HashMap hashMap = new HashMap();
        httpRequest.header = hashMap;
        if (this.isPost) {
            httpRequest.method = Identifiable$_CC.name(2);
            httpRequest.doOutput = Identifiable$_CC.getDoOutput(2);
            httpRequest.doInput = Identifiable$_CC.getDoInput(2);
        } else {
            httpRequest.method = Identifiable$_CC.name(1);
            httpRequest.doOutput = Identifiable$_CC.getDoOutput(1);
            httpRequest.doInput = Identifiable$_CC.getDoInput(1);
        }
        httpRequest.url = this.url;
        // Each placeholder is replaced once only, and a null id would throw here.
        httpRequest.url = httpRequest.url.replaceFirst("\\{campaign_id\\}", this.campaignId);
        httpRequest.url = httpRequest.url.replaceFirst("\\{user_id\\}", this.userId);
        hashMap.put("Accept", "application/json");
        hashMap.put("Content-Type", "application/json");
        // A null apiKey is stored as is, because HashMap accepts null values.
        hashMap.put("x-api-key", this.apiKey);
        return httpRequest;
    }

    public CampaignEntryConnection(Context context) {
        super(context);
    }
}
