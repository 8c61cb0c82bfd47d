/*
 * Builds the pairing URL from the host, the path, and the app type and civil id as parameters,
 * then posts it with no body. The reply goes to the caller's listener.
 */
package com.evvato.sla.restServices;

import com.evvato.sla.BuildConfig;
import com.evvato.sla.volley.Api;
import com.evvato.sla.volley.ApiClient;
import com.evvato.sla.volley.ApiError;

import org.json.JSONObject;

/**
 * POST device/pair: pairs this device with a civil id. Success carries the device registration id
 * and the TTLs.
 */
public class DevicePairApiCall extends Api {

    private static final String DEVICE_PAIR = "/device/pair";

    private final String mAppType;
    private final String mCivilId;

    public DevicePairApiCall(String appType, String civilId) {
        mAppType = appType;
        mCivilId = civilId;
    }

    public void call(ApiClient.Listener<JSONObject, ApiError> listener) {
        // Clearing before adding means a second call on the same object starts over from these two
        // parameters.
        clearParams();
        createUrl("appType", mAppType);
        createUrl("civilId", mCivilId);
        StringBuilder builder = new StringBuilder(BuildConfig.HOST).append(DEVICE_PAIR);
        addParams(builder);
        // The body argument is null; the data travels only in the URL.
        ApiClient.getInstance().requestApiPost(builder.toString(), null, deliverTo(listener), true, true);
    }
}
