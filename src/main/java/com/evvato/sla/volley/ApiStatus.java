/*
 * Plain data holder for an endpoint's status: status and message strings, each paired with a key
 * string, plus a timestamp, a redirect URL and a meta JSON object. Each field has a getter and a
 * setter. Either constructor may be used; the empty one leaves every field null until it is set.
 */
package com.evvato.sla.volley;

import org.json.JSONObject;

/**
 * class to represent API status of an endpoints..
 */

public class ApiStatus {
    private String mStatus;
    private String mStatusKey;
    private String mMessage;
    private String mMessageKey;
    private String mTimeStamp;
    private String redirectUrl;
    /**
     * Held by reference; the constructor and the setter store the given object itself rather than
     * a copy.
     */
    private JSONObject meta ;

    /**
     * parametrized constructor
     */
    public ApiStatus(String status, String statusKey, String message, String messageKey, String timeStamp, String redirectUrl, JSONObject meta) {
        this.mStatus = status;
        this.mStatusKey = statusKey;
        this.mMessage = message;
        this.mMessageKey = messageKey;
        this.mTimeStamp = timeStamp;
        this.redirectUrl = redirectUrl;
        this.meta = meta;
    }


    /**
     * default empty constructor
     */
    public ApiStatus() {
    }


    /**
     * The getters and setters below return and store values exactly as given, with no parsing or
     * validation, so a null stays null.
     */
    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmStatusKey() {
        return mStatusKey;
    }

    public void setmStatusKey(String mStatusKey) {
        this.mStatusKey = mStatusKey;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmMessageKey() {
        return mMessageKey;
    }

    public void setmMessageKey(String mMessageKey) {
        this.mMessageKey = mMessageKey;
    }

    public String getmTimeStamp() {
        return mTimeStamp;
    }

    public void setmTimeStamp(String mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }


    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public JSONObject getMeta() {
        return meta;
    }

    public void setMeta(JSONObject meta) {
        this.meta = meta;
    }
}
