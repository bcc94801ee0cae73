/*
 * Gson-mapped holder for the common fields of an API response: an error string, an event flag, an
 * execution time and a memory figure. Each field is bound to the JSON key of the same name and
 * exposed through a plain getter and setter, with no validation or conversion.
 */
package com.galratix.app.connection;

import com.google.gson.annotations.SerializedName;

public class ApiResult {
    @SerializedName(value = "error")
    private String error;
    @SerializedName(value = "event")
    private boolean event;
    @SerializedName(value = "exectime")
    private float exectime;
    @SerializedName(value = "memory")
    private String memory;

    public String getError() {
        return this.error;
    }

    public boolean getEvent() {
        return this.event;
    }

    public float getExectime() {
        return this.exectime;
    }

    public String getMemory() {
        return this.memory;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public void setExectime(float exectime) {
        this.exectime = exectime;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }
}
