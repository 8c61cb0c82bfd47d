/*
 * Holds an integer for unknown error codes and an enum of API codes.
 */
package com.evvato.sla.volley;

public class ApiErrorCode {

    public static final int UNKNOWN_CODE = -1;

    public enum API_CODE {
        SUCCESS,
    }
}
