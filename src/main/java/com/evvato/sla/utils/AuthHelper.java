package com.evvato.sla.utils;

import android.text.TextUtils;

import com.evvato.sla.comman.AppController;
import com.evvato.sla.comman.AppPreferences;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The device's pairing with the SLA server: MAPPING until the server has given this device a
 * registration id, PAIRING from then on.
 */
public class AuthHelper {

    public enum LOCAL_STATUS {
        MAPPING,
        PAIRING
    }

    public static LOCAL_STATUS getLocalStatus() {
        return TextUtils.isEmpty(AuthManager.getDeviceRegId()) ? LOCAL_STATUS.MAPPING : LOCAL_STATUS.PAIRING;
    }

    public static class AuthManager {

        private static final String HEADER_DEVICE_REG_ID = "x-device-reg-id";
        private static final String DEVICE_REG_ID = "deviceRegId";

        public static String getDeviceRegId() {
            return AppPreferences.getInstance(AppController.getInstance()).getDeviceRegId();
        }

        /**
         * Adds the registration id header once the device has one; returns the same map.
         */
        public static HashMap<String, String> setHeader(HashMap<String, String> params) {
            String deviceRegId = getDeviceRegId();
            if (!TextUtils.isEmpty(deviceRegId)) {
                params.put(HEADER_DEVICE_REG_ID, deviceRegId);
            }
            return params;
        }

        /**
         * Runs on every API response: a registration id in its data is stored, which moves the
         * local status to PAIRING before the caller's listener runs.
         */
        public static void responseHandler(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            String deviceRegId = data == null ? null : data.optString(DEVICE_REG_ID);
            if (!TextUtils.isEmpty(deviceRegId)) {
                AppPreferences.getInstance(AppController.getInstance()).setDeviceRegId(deviceRegId);
            }
        }
    }
}
