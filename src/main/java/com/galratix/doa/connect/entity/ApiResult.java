package com.galratix.doa.connect.entity;

import com.galratix.doa.connect.ApiError;

/**
 * The header of an API answer (result_code "0" is success) and, for a failure, its error.
 */
public class ApiResult {
    /**
     * All fields start null and are filled only through the setters, so readers must allow null.
     */
    private String resultCode;
    private String responseId;
    private ApiError error;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }
}
