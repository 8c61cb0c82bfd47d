package com.evvato.sla.volley;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Main Holder class for different end points.
 * All the api classes must extend this class as it is parent.
 */
public abstract class Api {

    public static final String SERVER = "Test";

    public static final String SERVER_HOST_NAME = "https://offsite-test.example/offsite";

    protected static final int STATUS_SUCCESS = 200;

    // Query parameter fragments, the first one starting with "?" and the rest with "&".
    ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Logs and tags show the concrete subclass name instead of the default object text.
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * to create URL
     *
     * @param key   key for param.
     * @param value corresponding value
     */
    protected void createUrl(String key, String value) {
        // Null or empty values are skipped entirely, so the key is left out of the URL. Key and
        // value are appended as given, without URL encoding.
        if (!TextUtils.isEmpty(value)) {
            // Only the first kept fragment starts with "?"; e.g. (a,1), (b,""), (c,2) gives
            // "?a=1&c=2".
            if (arrayList.isEmpty()) {
                arrayList.add("?" + key + "=" + value);
            } else {
                arrayList.add("&" + key + "=" + value);
            }
        }
    }

    /**
     * clear array list
     */
    protected void clearParams() {
        // Call this before building a new request, or old fragments stay and the next one starts
        // with "&".
        arrayList.clear();
    }

    /**
     * to add parameters
     *
     * @param builder string builder
     */
    protected void addParams(@NonNull StringBuilder builder) {
        for (String item : arrayList) {
            builder.append(item);
        }
    }

    /**
     * Hands a call's result to its listener: the data object and status on success, the error
     * otherwise.
     */
    protected ApiClient.ApiResponse<ApiClient.ApiResult> deliverTo(final ApiClient.Listener<JSONObject, ApiError> listener) {
        return new ApiClient.ApiResponse<ApiClient.ApiResult>() {
            @Override
            public void onCompletion(ApiClient.ApiResult result) {
                if (result.success) {
                    listener.onResponse(result.getDataAsObject(), result.getStatus());
                } else {
                    listener.onError(result.getError());
                }
            }
        };
    }
}
