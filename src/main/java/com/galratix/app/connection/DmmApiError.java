package com.galratix.app.connection;

/**
 * Error of a v1/v2 API call: the code of the answer's "error" field ("E210009" is 510, other text
 * 100) and the message DmmApiRequest picks for it.
 */
public final class DmmApiError {
    /**
     * Fixed when the error is made; only the message can be set afterwards.
     */
    public final int mErrorCode;
    public String mErrorMessage;

    public DmmApiError(int errorCode) {
        mErrorCode = errorCode;
    }
}
