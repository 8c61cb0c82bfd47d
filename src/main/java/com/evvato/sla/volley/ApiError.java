package com.evvato.sla.volley;

import org.json.JSONObject;

/**
 * class to represent a failed API call: its type, message and code.
 */
public class ApiError {

    private ApiErrorType mType;
    private String mMessage;
    private int mCode = ApiErrorCode.UNKNOWN_CODE;
    // the server's "errors" object, when the failure came with one
    public JSONObject data;

    public ApiError(ApiErrorType type, String message) {
        this.mType = type;
        this.mMessage = message;
    }

    public ApiError(ApiErrorType type, String message, int code) {
        this(type, message);
        this.mCode = code;
    }

    /**
     * Error from a server's "errors" object. A type string that names no ApiErrorType, null
     * included, gives UNKNOWN.
     */
    public ApiError(String type, String description, int code) {
        this(toType(type), description, code);
    }

    private static ApiErrorType toType(String type) {
        for (ApiErrorType errorType : ApiErrorType.values()) {
            if (errorType.name().equalsIgnoreCase(type)) {
                return errorType;
            }
        }
        return ApiErrorType.UNKNOWN;
    }

    public ApiErrorType getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getCode() {
        return mCode;
    }
}
