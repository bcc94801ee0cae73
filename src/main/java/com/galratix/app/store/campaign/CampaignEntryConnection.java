/*
 * Builds the HTTP request for a campaign entry from public fields that the caller sets.
 * createRequest chooses POST or GET from isPost and fills the {campaign_id} and {user_id}
 * placeholders in url. It then adds JSON Accept and Content-Type headers and the x-api-key header.
 * Neither constructor sets url or apiKey, so the caller must assign both before createRequest
 * runs.
 */
package com.galratix.app.store.campaign;

import android.content.Context;

import com.galratix.app.store.network.BaseHttpConnection;
import com.galratix.app.store.network.HttpCallback;
import com.galratix.app.store.network.HttpRequest;
import com.galratix.app.store.network.constant.HttpMethod;

import java.util.HashMap;

public final class CampaignEntryConnection extends BaseHttpConnection<HttpCallback> {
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
        // The method name and the doOutput/doInput flags all come from the same HttpMethod
        // constant, so they stay consistent.
        if (this.isPost) {
            httpRequest.method = HttpMethod.POST.name();
            httpRequest.doOutput = HttpMethod.POST.doOutput;
            httpRequest.doInput = HttpMethod.POST.doInput;
        } else {
            httpRequest.method = HttpMethod.GET.name();
            httpRequest.doOutput = HttpMethod.GET.doOutput;
            httpRequest.doInput = HttpMethod.GET.doInput;
        }
        httpRequest.url = this.url;
        // Only the first occurrence of each placeholder is replaced. For example,
        // ".../c/{campaign_id}/u/{user_id}" with ids "7" and "u9" becomes ".../c/7/u/u9".
        // replaceFirst treats $ and \ in an id as replacement syntax.
        httpRequest.url = httpRequest.url.replaceFirst("\\{campaign_id\\}", this.campaignId);
        httpRequest.url = httpRequest.url.replaceFirst("\\{user_id\\}", this.userId);
        hashMap.put("Accept", "application/json");
        hashMap.put("Content-Type", "application/json");
        hashMap.put("x-api-key", this.apiKey);
        return httpRequest;
    }

    public CampaignEntryConnection(Context context) {
        super(context);
    }

    /**
     * This constructor sets only the two ids; isPost stays false, so the request is a GET unless
     * the caller changes it.
     */
    public CampaignEntryConnection(Context context, String userId, String campaignId) {
        super(context);
        this.userId = userId;
        this.campaignId = campaignId;
    }
}
