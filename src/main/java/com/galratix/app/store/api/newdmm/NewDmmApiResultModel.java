/*
 * Holds the result fields shared by new-DMM API responses, read from the event, exectime, memory
 * and error keys.
 */
package com.galratix.app.store.api.newdmm;

import com.google.gson.annotations.SerializedName;

public class NewDmmApiResultModel {
    @SerializedName("event")
    private boolean event;
    @SerializedName("exectime")
    private float executeTime;
    @SerializedName("memory")
    private String memory;
    @SerializedName("error")
    private String error;

    /**
     * Copies all four fields from another result. With null it returns early, leaving false, 0,
     * null and null.
     */
    public NewDmmApiResultModel(NewDmmApiResultModel resultModel) {
        if (resultModel == null) {
            return;
        }
        event = resultModel.event;
        executeTime = resultModel.executeTime;
        memory = resultModel.memory;
        error = resultModel.error;
    }

    public final String getError() {
        return error;
    }

    public final boolean isEvent() {
        return event;
    }
}
