package com.evvato.sla.restServices;

import com.evvato.sla.BuildConfig;
import com.evvato.sla.volley.Api;
import com.evvato.sla.volley.ApiClient;
import com.evvato.sla.volley.ApiError;

import org.json.JSONObject;

/**
 * GET device/session: a paired device (known by its registration id header) gets a fresh otp.
 */
public class DeviceSessionApiCall extends Api {

    private static final String DEVICE_SESSION = "/device/session";

    public void call(ApiClient.Listener<JSONObject, ApiError> listener) {
        ApiClient.getInstance().requestApiGet(BuildConfig.HOST + DEVICE_SESSION, deliverTo(listener), true, true);
    }
}
