package com.evvato.sla.volley;

/**
 * Kinds of API failure: one per Volley error class, plus the types a server's "errors" object can
 * name.
 */
public enum ApiErrorType {
    TIMEOUT_ERROR,
    AUTH_FAILURE_ERROR,
    NO_CONNECTION_ERROR,
    NETWORK_ERROR,
    PARSE_ERROR,
    SERVER_ERROR,
    REDIRECT,
    UNKNOWN,
    TOKEN_EXPIRED
}
