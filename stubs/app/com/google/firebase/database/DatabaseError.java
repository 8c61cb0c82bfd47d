package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError: why a read was cancelled.
 */
public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + mMessage;
    }
}
