/*
 * Reads the meta endpoint with a GET on the configured host and passes the reply to the caller's
 * listener.
 */
package com.evvato.sla.restServices;

import com.evvato.sla.BuildConfig;
import com.evvato.sla.volley.Api;
import com.evvato.sla.volley.ApiClient;
import com.evvato.sla.volley.ApiError;

import org.json.JSONObject;

/**
 * GET meta: the notification topics the app subscribes to.
 */
public class MakeMetaApiCall extends Api {

    private static final String META = "/meta";

    public void call(ApiClient.Listener<JSONObject, ApiError> listener) {
        ApiClient.getInstance().requestApiGet(BuildConfig.HOST + META, deliverTo(listener), true, true);
    }
}
