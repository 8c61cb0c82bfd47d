package com.hypertrack.hyperlog.error;

/**
 * Stand-in for HyperLog's error answer: the HTTP status (0 when none came) and a message.
 */
public class HLErrorResponse {

    private final int mErrorCode;
    private final String mErrorMessage;

    public HLErrorResponse(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return mErrorCode + ": " + mErrorMessage;
    }
}
