package com.galratix.doa.common;

/**
 * The SDK's own error codes, for failures that come with no error from the API.
 */
public enum ApiErrorEnum {
    /** no result came back from the API */
    E100000("E100000", "No response from the server."),
    /** the web page failed to load */
    E800000("E800000", "The page could not be loaded."),
    /** the user is already a member */
    E800001("E800001", "You are already registered."),
    /** any other failure */
    E999999("E999999", "An unexpected error occurred.");

    private final String errorCode;
    private final String errorMessage;

    /**
     * Each code string equals the constant's name. ApiConnect turns E100000 and E999999 into
     * ApiErrors.
     */
    ApiErrorEnum(String errorCode, String errorMessage) {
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
