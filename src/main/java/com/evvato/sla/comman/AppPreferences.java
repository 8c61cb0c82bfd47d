/*
 * Stores and reads app settings in one private SharedPreferences file, with one key per setting,
 * through a shared instance got from getInstance. Each getter returns a fixed default when its key
 * was never written. Each setter writes with apply: the next read sees the value at once, while
 * the disk write happens in the background.
 */
package com.evvato.sla.comman;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences: the app version details read at start-up, the device
 * registration and its TTLs.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "sla_app_preferences";
    private static final String APP_VERSION = "app_version";
    private static final String FORCE_UPDATE = "force_update";
    private static final String REDIRECT_URL = "redirect_url";
    private static final String OTP_TTL = "otp_ttl";
    private static final String REQUEST_TTL = "request_ttl";
    private static final String CIVIL_ID = "civil_id";
    private static final String DEVICE_REG_ID = "device_reg_id";
    // seconds an offline OTP stays valid when the server has given no TTL
    private static final long DEFAULT_OTP_TTL = 60;

    /**
     * The shared instance, read and replaced only inside the synchronized getInstance.
     */
    private static AppPreferences mInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private AppPreferences(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application: a new application (as under a test host) gets its own.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        // Keying on the application context maps every Activity or Service context of one app to
        // the same instance, and the singleton holds no shorter-lived context.
        Context appContext = context.getApplicationContext();
        // Compared by identity: a different application object builds a fresh instance over the
        // same preferences file name.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new AppPreferences(appContext);
        }
        return mInstance;
    }

    /**
     * "0" until a version is stored, so Integer.parseInt always works.
     */
    public String getAppVersion() {
        return mPreferences.getString(APP_VERSION, "0");
    }

    public void setAppVersion(String appVersion) {
        mPreferences.edit().putString(APP_VERSION, appVersion).apply();
    }

    public boolean getForceUpdate() {
        return mPreferences.getBoolean(FORCE_UPDATE, false);
    }

    public void setForceUpdate(boolean forceUpdate) {
        mPreferences.edit().putBoolean(FORCE_UPDATE, forceUpdate).apply();
    }

    public String getRedirectUrl() {
        // Empty string, not null, when no URL has been stored.
        return mPreferences.getString(REDIRECT_URL, "");
    }

    public void setRedirectUrl(String redirectUrl) {
        mPreferences.edit().putString(REDIRECT_URL, redirectUrl).apply();
    }

    public long getOtpTTl() {
        // Falls back to DEFAULT_OTP_TTL, so 60 when the key is absent.
        return mPreferences.getLong(OTP_TTL, DEFAULT_OTP_TTL);
    }

    public void setOtpTTl(long otpTTl) {
        mPreferences.edit().putLong(OTP_TTL, otpTTl).apply();
    }

    public long getRequestTTl() {
        // Zero when no request TTL has been stored.
        return mPreferences.getLong(REQUEST_TTL, 0);
    }

    public void setRequestTTl(long requestTTl) {
        mPreferences.edit().putLong(REQUEST_TTL, requestTTl).apply();
    }

    public String getCivilId() {
        return mPreferences.getString(CIVIL_ID, "");
    }

    public String getDeviceRegId() {
        // An empty result means no registration id has been stored yet.
        return mPreferences.getString(DEVICE_REG_ID, "");
    }

    public void setDeviceRegId(String deviceRegId) {
        mPreferences.edit().putString(DEVICE_REG_ID, deviceRegId).apply();
    }
}
