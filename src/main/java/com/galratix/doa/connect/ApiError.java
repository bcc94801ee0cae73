package com.galratix.doa.connect;

/**
 * The error of a failed API call: the code and reason from the API's error body, or one of
 * ApiErrorEnum's when the call itself failed.
 */
public class ApiError {
    private final String errorCode;
    private final String errorMessage;

    /**
     * Either both values come from the API's error body or both from one ApiErrorEnum constant.
     * Neither is checked for null.
     */
    public ApiError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
