package com.evvato.sla.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Keeps the notification topics the device is subscribed to.
 */
public class PreferenceManager {

    private static final String PREFS_NAME = "sla_preference_manager";
    private static final String SUBSCRIPTION_SET = "subscription_set";

    private static PreferenceManager mInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PreferenceManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application: a new application (as under a test host) gets its own.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new PreferenceManager(appContext);
        }
        return mInstance;
    }

    public void setSubscriptionSet(Set<String> subscriptionSet) {
        mPreferences.edit().putStringSet(SUBSCRIPTION_SET, subscriptionSet).apply();
    }
}
