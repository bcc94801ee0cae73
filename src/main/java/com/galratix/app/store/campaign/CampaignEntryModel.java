/*
 * Serializable campaign entry reply whose int result field Gson reads from the JSON key "result".
 */
package com.galratix.app.store.campaign;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CampaignEntryModel implements Serializable {
    @SerializedName("result")
    public int result;
}
